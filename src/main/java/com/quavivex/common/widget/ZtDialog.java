/*
 * Builds a centered popup dialog from one inflated layout that holds a title bar, a message and up
 * to three buttons, shown over a parent view. The setters record text, drawables, height and which
 * buttons are wanted, and return this for chaining. show() applies all that stored state to the
 * views, creates a full-display PopupWindow on first use and plays a scale-and-fade entrance.
 * Button clicks and dismiss() run a short exit animation and close the window only when it ends,
 * which then calls the registered dismiss listener. inint() clears the button, title, height and
 * text-size settings so the instance can be set up again.
 */
package com.quavivex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.university.R;

public class ZtDialog {

	private Context mContext = null;
	private LayoutInflater inflate = null;
	private WindowManager mWindowManager = null;

	private PopupWindow mDialog = null;
	private View mContentView = null;
	private View parent = null;
	private RelativeLayout baseLayout = null;
	private RelativeLayout contentLayout = null;
	private LinearLayout buttonPanel = null;
	private LinearLayout titlePanel = null;

	/**
	 * Logical showing state. show() sets it and dismiss() clears it when the exit animation
	 * starts, so it can be false while the window is still on screen for up to 150 ms.
	 */
	private boolean mIsShowing = false;

	/**
	 * Which buttons the caller asked for. checkShowButtonCounts() reads them at show() time to
	 * pick a layout, and inint() resets them.
	 */
	private boolean isShowButton1 = false;
	private boolean isShowButton2 = false;
	private boolean isShowButton3 = false;
	private boolean isShowTitlePan = false;
	private Button button1, button2, button3;
	private TextView mDialogTitle = null;
	private TextView mDialogMessage = null;
	private String mTitle = null;
	private String mMessage = null;
	/**
	 * Passed to TextView.setTextSize, so it is in sp; it is applied on each show().
	 */
	private int mMessageTextsize = 14;

	/**
	 * Optional button backgrounds. Each is applied on show() only when non-null, so a button keeps
	 * its layout background unless one is set.
	 */
	private Drawable mPositiveBgDrawable = null;
	private Drawable mNegativeBgDrawable = null;
	private Drawable mNeutralBgDrawable = null;

	/**
	 * Content-area height in pixels for a dialog with a title; setDialogLayoutHeight() derives the
	 * applied value from it.
	 */
	private int dialog_height = 160;
	private DialogDismissListener mDialogDismissListener;

	/**
	 * Inflates and binds the whole view tree here, so every setter can write to its view before
	 * show() is called; parentview is used later only as the anchor for showAtLocation.
	 */
	public ZtDialog(Context context, View parentview) {
		mContext = context;
		parent = parentview;

		inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		inIntDialogContentView();

	}

	/**
	 * Looks up every child view once, and all later methods use these references, so the layout
	 * must contain each of these ids.
	 */
	private void inIntDialogContentView() {
		mContentView = inflate.inflate(R.drawable.inc_dialog_style, null);
		mDialogTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
		mDialogMessage = (TextView) mContentView
				.findViewById(R.id.dialog_message);

		button1 = (Button) mContentView.findViewById(R.id.dialog_button1);
		button2 = (Button) mContentView.findViewById(R.id.dialog_button2);
		button3 = (Button) mContentView.findViewById(R.id.dialog_button3);

		baseLayout = (RelativeLayout) mContentView
				.findViewById(R.id.layout_dialog_baselayout);
		buttonPanel = (LinearLayout) mContentView
				.findViewById(R.id.dialog_buttonPanel);
		contentLayout = (RelativeLayout) mContentView
				.findViewById(R.id.dialog_content_baselayout);
		titlePanel = (LinearLayout) mContentView
				.findViewById(R.id.dialog_topPanel);

	}

	/**
	 * A null listener makes the button only dismiss. Otherwise the dialog closes only when
	 * handleClick() returns true, so the caller can keep it open. The negative and neutral buttons
	 * follow the same rule.
	 */
	public ZtDialog setPositiveButton(String text,
			final ButtonClickListener clickListener) {
		isShowButton1 = true;
		button1.setText(text);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener == null) {
					dismiss();
					return;
				}
				if (clickListener.handleClick()) {
					dismiss();
				}
			}
		});
		return this;
	}

	public ZtDialog setNegativeButton(String text,
			final ButtonClickListener clickListener) {
		isShowButton2 = true;
		button2.setText(text);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener == null) {
					dismiss();
					return;
				}
				if (clickListener.handleClick()) {
					dismiss();
				}
			}
		});
		return this;
	}

	public ZtDialog setNeutralButton(String text,
			final ButtonClickListener clickListener) {
		isShowButton3 = true;
		button3.setText(text);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener == null) {
					dismiss();
					return;
				}
				if (clickListener.handleClick()) {
					dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * Takes effect on the next show(), not at once.
	 */
	public ZtDialog setDialogHeight(int height) {
		dialog_height = height;
		return this;
	}

	/**
	 * Any call, even with null, turns the title bar on; only inint() turns it off again.
	 */
	public ZtDialog setTitle(String title) {
		mTitle = title;
		mDialogTitle.setText(mTitle);
		isShowTitlePan = true;
		return this;
	}

	public ZtDialog setMessage(String message) {
		mMessage = message;
		mDialogMessage.setText(mMessage);
		return this;
	}

	/**
	 * The styled text goes straight to the view, and mMessage is left as it was.
	 */
	public ZtDialog setMessage(Spanned htmlMessage) {
		mDialogMessage.setText(htmlMessage);
		return this;
	}

	public ZtDialog setMessageTextSize(int tsize) {
		mMessageTextsize = tsize;
		return this;
	}

	/**
	 * Only stores the drawable; setButtonBgDrawable() applies it on show().
	 */
	public ZtDialog setPozitiveDrawable(int resid) {
		mPositiveBgDrawable = mContext.getResources().getDrawable(resid);
		return this;
	}

	public ZtDialog setNegativeDrawable(int resid) {
		mNegativeBgDrawable = mContext.getResources().getDrawable(resid);
		return this;
	}

	public ZtDialog setNeutralDrawable(int resid) {
		mNeutralBgDrawable = mContext.getResources().getDrawable(resid);
		return this;
	}

	/**
	 * Reports mIsShowing rather than the PopupWindow's own state, so it turns false as soon as the
	 * exit animation starts.
	 */
	public boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * Runs on every show(). LayoutParams.height is in pixels, so the default 160 gives 160 px with
	 * a title and 120 px without one.
	 */
	private void setDialogLayoutHeight() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// A dialog without a title is 40 lower; the stored height stays, so each show() is alike.
		layoutParams.height = isShowTitlePan ? dialog_height : dialog_height - 40;
		contentLayout.setLayoutParams(layoutParams);
	}

	private void setButtonBgDrawable() {
		if (mPositiveBgDrawable != null) {
			button1.setBackgroundDrawable(mPositiveBgDrawable);
		}
		if (mNegativeBgDrawable != null) {
			button2.setBackgroundDrawable(mNegativeBgDrawable);
		}
		if (mNeutralBgDrawable != null) {
			button3.setBackgroundDrawable(mNeutralBgDrawable);
		}
	}

	/**
	 * Resets the chosen buttons, the title flag, the height and the text size to their defaults,
	 * but keeps texts, listeners and background drawables. A showing popup is closed at once,
	 * without the exit animation.
	 */
	public void inint() {
		isShowButton1 = false;
		isShowButton2 = false;
		isShowButton3 = false;
		dialog_height = 160;
		mMessageTextsize = 14;
		isShowTitlePan = false;
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Picks one of three button layouts from the flags, with sizes and margins in pixels. Any case
	 * other than all three buttons or button 1 alone shows buttons 1 and 2 and hides 3, so a
	 * dialog given only a negative button still shows button 1.
	 */
	private void checkShowButtonCounts() {
		System.out.println("isShowButton1:" + isShowButton1
				+ "|isShowButton2:" + isShowButton2 + "|isShowButton3:"
				+ isShowButton3);
		// All three buttons: button 1 gets a 30 px right margin and the panel is fixed at 310 px
		// wide.
		if (isShowButton1 && isShowButton2 && isShowButton3) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button1
					.getLayoutParams();
			RelativeLayout.LayoutParams params_bp = (RelativeLayout.LayoutParams) buttonPanel
					.getLayoutParams();
			params.rightMargin = 30;
			button1.setLayoutParams(params);
			params_bp.width = 310;
			buttonPanel.setLayoutParams(params_bp);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button3.setVisibility(View.VISIBLE);
		} else if (isShowButton1 && !isShowButton2 && !isShowButton3) {
			button1.setWidth(130);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button1
					.getLayoutParams();
			params.rightMargin = 0;
			params.weight = 0;
			button1.setLayoutParams(params);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);
			button3.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button1
					.getLayoutParams();
			params.rightMargin = 50;
			button1.setLayoutParams(params);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button3.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-applies every stored setting on each call, so changes made between shows take effect. The
	 * window is shown and animated in only when it is not already showing and a parent exists.
	 */
	public void show() {
		if (mDialog == null) {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			// Created once and reused, sized to the full display width and height.
			mDialog = new PopupWindow(mContentView, wm.getDefaultDisplay()
					.getWidth(), wm.getDefaultDisplay().getHeight());
			// A fully transparent background: a non-null background lets the PopupWindow
			// handle outside touches and the back key.
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			mDialog.setBackgroundDrawable(dw);
		}

		setButtonBgDrawable();
		checkShowButtonCounts();
		checkDialogTitle();
		setDialogLayoutHeight();

		mDialogMessage.setTextSize(mMessageTextsize);
		// The OnDismissListener is rebuilt here from the current mDialogDismissListener, so a
		// listener set after show() takes effect only from the next show().
		setMyDialogDismissListn(mDialogDismissListener);
		if (mDialog != null && !mDialog.isShowing() && parent != null) {
			mDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
			setDialogInAnimation();
		}
		mIsShowing = true;

	}

	private void checkDialogTitle() {
		if (!isShowTitlePan) {
			titlePanel.setVisibility(View.GONE);
		} else {
			titlePanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scales the content from 80% to full size around its center while fading from 0.6 to 1 over
	 * 300 ms. Focus is turned on afterwards, and update() is needed because a focus change on a
	 * showing PopupWindow applies only after it.
	 */
	private void setDialogInAnimation() {
		AnimationSet anim_in = new AnimationSet(true);
		anim_in.setInterpolator(new DecelerateInterpolator());
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(300);

		AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
		alpha.setDuration(300);

		anim_in.addAnimation(scale);
		anim_in.addAnimation(alpha);
		contentLayout.startAnimation(anim_in);
		mDialog.setFocusable(true);
		mDialog.update();
	}

	/**
	 * Shrinks the content to half size and fades it out over 150 ms. animend runs in
	 * onAnimationEnd, so its work happens only after the animation has finished.
	 */
	private void setDialogOutAnimation(final IAnimEnd animend) {
		AnimationSet anim_out = new AnimationSet(true);
		anim_out.setInterpolator(new AccelerateInterpolator());
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(150);

		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(150);

		anim_out.addAnimation(scale);
		anim_out.addAnimation(alpha);
		anim_out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animend != null) {
					animend.handlerAnimEnd();
				}
			}
		});
		contentLayout.startAnimation(anim_out);

	}

	/**
	 * Does nothing unless the popup is showing. The window is closed from the animation's end
	 * callback, which in turn fires the OnDismissListener set in show().
	 */
	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			setDialogOutAnimation(new IAnimEnd() {

				@Override
				public void handlerAnimEnd() {
					mDialog.dismiss();
				}
			});
			mIsShowing = false;
		}

	}

	public ZtDialog setDialogDismissListn(DialogDismissListener dismissListn) {
		mDialogDismissListener = dismissListn;
		return this;
	}

	/**
	 * On each dismissal it calls the caller's listener, ignoring its boolean result, and then
	 * turns focus back off, undoing setDialogInAnimation().
	 */
	private void setMyDialogDismissListn(final DialogDismissListener dismissListn) {
		if (mDialog != null) {
			mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (dismissListn != null) {
						dismissListn.handleDismiss();
					}
					mDialog.setFocusable(false);
					mDialog.update();
				}
			});
		}
	}

	/**
	 * Return true to close the dialog after the click, false to keep it open.
	 */
	public interface ButtonClickListener {
		public boolean handleClick();
	}

	/**
	 * This class does not read the returned value.
	 */
	public interface DialogDismissListener {
		public boolean handleDismiss();
	}

	public interface IAnimEnd {
		public void handlerAnimEnd();
	}

}
