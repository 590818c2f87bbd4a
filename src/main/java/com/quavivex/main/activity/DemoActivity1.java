/*
 * Demo screen with a save action and an edit button. Save starts CommonAddActivity for a result,
 * passing a title and a model class name as the TYPE extra. The edit button initializes the map
 * SDK and computes the distance between two fixed coordinates.
 */
package com.quavivex.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.photo.MyPhotoSelectView;
import com.quavivex.common.widget.MyButton;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.demo_common)
public class DemoActivity1 extends QuaviVexActivity {

	@ViewInject(R.id.btnEdite)
	private MyButton btnEdite;

	@Event(value = { R.id.btnEdite })
	@SuppressLint("NewApi")
	private void eventBtnEdite(View view) {

		// Initialization runs again on every tap, always before the distance call.
		SDKInitializer.initialize(getApplicationContext());

		LatLng latLng1 = new LatLng(0.1111111, 0.9999338338);
		LatLng latLng2 = new LatLng(0.1131111, 0.9929338338);

		DistanceUtil.getDistance(latLng1, latLng2);
	}

	@ViewInject(R.id.sv)
	private MyPhotoSelectView mv;

	@Override
	public void initWidget() {
		this.setWindowTitle("请选择负责人");
		this.setWindowOperateType(WINDOW_SAVE);
		super.initWidget();
	}

	@Override
	public void onSave(Object postData) {
		Intent i = new Intent(DemoActivity1.this, CommonAddActivity.class);
		i.putExtra("TITLE", "创建新项目");
		// TYPE carries a fully qualified model class name as a plain string.
		i.putExtra("TYPE",
				"com.quavivex.project.model.Project");
		// CommonAddActivity.REQUEST_CODE tags the reply, but onActivityResult has an empty body,
		// so the returned data is dropped.
		this.startActivityForResult(i, CommonAddActivity.REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}
}
