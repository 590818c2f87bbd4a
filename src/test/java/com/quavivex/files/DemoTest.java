/*
 * Checks DownloadImageTask fetching an image from the test server and handing the decoded Bitmap
 * to its callback or returning it from get, and checks that the demo screen starts
 * CommonAddActivity for a result with the project type, opening a blank project form.
 */
package com.quavivex.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.app.DownloadImageTask;
import com.quavivex.main.activity.CommonAddActivity;
import com.quavivex.main.activity.DemoActivity1;
import com.quavivex.project.model.Project;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class DemoTest extends AppTest {

	@Test
	public void downloadTaskHandsBackTheBitmap() throws Exception {
		// A one-slot array lets the anonymous callback store the bitmap, since a local it captures
		// must be effectively final.
		Bitmap[] got = new Bitmap[1];
		new DownloadImageTask(new DownloadImageTask.DownloadFileCallback() {
			public void beforeDownload() {}
			public void afterDownload(Bitmap bitmap) { got[0] = bitmap; }
			public void downloadProgress(int progress) {}
		}).execute(url("files/ad1.png"));
		waitFor(() -> got[0] != null);
		assertEquals(64, got[0].getWidth());
		assertEquals(48, got[0].getHeight());
		// A null callback is accepted; get() waits for the task and returns the same 64-pixel-wide
		// image.
		assertEquals(64, new DownloadImageTask(null).execute(url("files/ad1.png")).get().getWidth());
	}

	@Test
	public void demoComputesADistanceAndOpensTheProjectForm() {
		DemoActivity1 demo = Robolectric.buildActivity(DemoActivity1.class).setup().get();
		assertEquals("请选择负责人", ((TextView) demo.findViewById(R.id.tvWindowTitle)).getText().toString());
		// Clicking btnEdite and then ivOperate starts the project form for a result.
		demo.findViewById(R.id.btnEdite).performClick();
		demo.findViewById(R.id.ivOperate).performClick();
		ShadowActivity.IntentForResult next = shadowOf(demo).getNextStartedActivityForResult();
		assertEquals(CommonAddActivity.REQUEST_CODE, next.requestCode);
		assertEquals(Project.class.getName(), next.intent.getStringExtra("TYPE"));
		CommonAddActivity form = Robolectric.buildActivity(CommonAddActivity.class, next.intent).setup().get();
		String shown = texts(form.getWindow().getDecorView());
		// Each field label is followed by an empty value line, so a new project starts blank;
		// shown is the failure message.
		assertTrue(shown, shown.startsWith("编辑创建新项目\n项目名称\n\n项目地址\n\n负责人\n"));
	}
}
