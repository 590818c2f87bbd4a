/*
 * Grid adapter for local photo albums. The constructor reads every image path and album name from
 * the media store once and groups them into ImageBucket objects. getView builds each cell in code,
 * showing the album's first image and its name with a count. Albums keep the order in which they
 * first appear in the newest-first query, and images within each album stay newest first.
 */
package com.quavivex.common.photo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavivex.common.photo.util.ImageBucket;
import com.quavivex.common.photo.util.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册（按文件夹分组）的网格：每格显示文件夹第一张图片和“文件夹名(张数)”。
 * 图片在构造时从系统媒体库读出，没有读取权限或没有图片时为空。
 */
public class FolderAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();

	public FolderAdapter(Context context) {
		mContext = context;
		// Only the path and album name are read, sorted newest first by modification time; a null
		// cursor leaves the list empty.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		// The map finds an album by name while the list keeps display order. HashMap accepts a
		// null name, so images without an album name share one bucket.
		Map<String, ImageBucket> map = new HashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String name = cursor.getString(1);
			ImageBucket bucket = map.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(name, bucket);
				buckets.add(bucket);
			}
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			bucket.imageList.add(item);
			// count grows together with imageList, so it always equals that list's size.
			bucket.count++;
		}
		cursor.close();
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are the LinearLayouts built below, so child 0 is the image and child 1 is
		// the label.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			// Converts 100 dp to pixels; for example, a density of 3.0 gives 300 px.
			int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(iv, new LinearLayout.LayoutParams(size, size));
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			cell.addView(tv);
		}
		ImageBucket bucket = buckets.get(position);
		ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).getImagePath(), (ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(bucket.bucketName + "(" + bucket.count + ")");
		return cell;
	}
}
