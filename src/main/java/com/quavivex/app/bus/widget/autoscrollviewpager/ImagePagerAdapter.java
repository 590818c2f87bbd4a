/*
 * Supplies one ImageView per page of the ad carousel, loading each picture with Universal Image
 * Loader and reporting taps with the picture's real index. Pages are built and torn down on
 * demand, so only the views the pager keeps alive exist at any one time.
 */
package com.quavivex.app.bus.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavivex.base.QuaviVexApp;

import java.util.List;

/**
 * 轮播图片适配器。多于一张图时页数不设上限，第 position 页显示 position % size 张图，可以一直往后翻。
 * 图片列表由调用方持有并重新填充，之后重新 setAdapter 即可。
 * 不带协议的路径（如 upload/ad/1.jpg）按服务器地址补全。
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> imageUrls;
	private OnItemClickListener onItemClickListener;

	public ImagePagerAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// With two or more images the count is effectively unlimited, so the pager never reaches
		// an end. With zero or one image it is the real size, which also keeps instantiateItem
		// from taking a modulo by zero.
		return imageUrls.size() > 1 ? Integer.MAX_VALUE : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Maps the unbounded pager position to a list index; for example, 3 images at position 7
		// gives index 1.
		final int index = position % imageUrls.size();
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String url = imageUrls.get(index);
		// The leading slash is dropped before the path is appended, so "/upload/a.jpg" and
		// "upload/a.jpg" produce the same address.
		if (!url.contains("://")) {
			url = QuaviVexApp.getInstance().getFullServerUrl() + (url.startsWith("/") ? url.substring(1) : url);
		}
		ImageLoader.getInstance().displayImage(url, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The listener is read at click time, so one set after this page was built
					// still applies. It receives the index into the list, not the pager position.
					onItemClickListener.onClick(v, index);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView returned by instantiateItem, which isViewFromObject matches
		// by identity.
		container.removeView((View) object);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onClick(View v, int position);
	}
}
