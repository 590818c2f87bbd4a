/*
 * Shows an image whose every touch goes through a GestureDetector. A confirmed single tap becomes
 * performClick(). A double tap toggles, tracked by zoomed, between fit-center and a 2x zoom about
 * the tapped point.
 */
package com.quavivex.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放的图片：双击在 2 倍（以点击处为中心）与适应屏幕之间切换，单击交给 OnClickListener。
 */
public class PhotoView extends ImageView {
	private final GestureDetector detector;
	private boolean zoomed;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming ACTION_DOWN keeps the detector receiving the rest of the gesture;
				// without it no tap would be recognized.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only once the detector rules out a second tap, so a double tap never also
				// clicks.
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoomed) {
					setScaleType(ScaleType.FIT_CENTER);
				} else {
					// Scales the current fit-center matrix about the touch point, so the point
					// under the finger stays put, for example (100, 200), while the image doubles
					// around it.
					Matrix matrix = new Matrix(getImageMatrix());
					matrix.postScale(2f, 2f, e.getX(), e.getY());
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(matrix);
				}
				zoomed = !zoomed;
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
