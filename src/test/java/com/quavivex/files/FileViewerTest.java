/*
 * Opens remote files through CommonFileViewerActivity and images through ShowBigImageAcivity,
 * served by the test server, and checks both successful and failed downloads. The viewer shows a
 * ZtProgressUpload dialog while downloading, saves the file under its remote name in the app's
 * cache dir and opens that path in a reader view; opening the same file again uses the cached copy
 * with no new dialog. A failed download closes the dialog, shows an error toast, opens nothing and
 * leaves no file behind.
 */
package com.quavivex.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.app.DownloadImageTask;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.common.widget.ZtProgressUpload;
import com.quavivex.main.activity.CommonFileViewerActivity;
import com.quavivex.main.activity.ShowBigImageAcivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaltevio.university.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class FileViewerTest extends AppTest {

	private CommonFileViewerActivity open(String path) {
		// Every viewer gets the same title; only the remote path differs.
		Intent i = new Intent(QuaviVexApp.getInstance(), CommonFileViewerActivity.class)
				.putExtra(CommonFileViewerActivity.EXTRAS_TITLE, "乘车须知")
				.putExtra(CommonFileViewerActivity.EXTRAS_REMOTE_FILE_PATH, url(path));
		return Robolectric.buildActivity(CommonFileViewerActivity.class, i).setup().get();
	}

	private static String shown(Activity viewer) {
		ViewGroup parent = viewer.findViewById(R.id.layout_parent);
		// The reader view is the last child of layout_parent; its text is the path it opened, or
		// empty when nothing was opened.
		return ((TbsReaderView) parent.getChildAt(parent.getChildCount() - 1)).getText().toString();
	}

	/** onFinished logs this after every download, whatever its end. */
	private static void waitForDownloadEnd() {
		// Matches any message under tag "tag" starting with 完成, so a success and a failure both
		// end the wait.
		waitFor(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.startsWith("完成")));
	}

	@Test
	public void downloadsOnceWithProgressThenOpensTheCachedCopy() throws Exception {
		CommonFileViewerActivity viewer = open("files/guide.txt");
		assertEquals("乘车须知", ((TextView) viewer.findViewById(R.id.tvWindowTitle)).getText().toString());
		// The progress dialog appears when the download starts, so it is the latest dialog right
		// after setup.
		ZtProgressUpload progress = (ZtProgressUpload) ShadowDialog.getLatestDialog();
		waitForDownloadEnd();
		File file = new File(QuaviVexApp.getInstance().getAppCashFileDir(), "guide.txt");
		assertEquals(file.getPath(), shown(viewer));
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("滴滴校巴乘车须知"));
		assertFalse(progress.isShowing());
		// The dialog is hidden but keeps its last percentage, 100%.
		assertEquals("100%", ((TextView) progress.findViewById(R.id.tvProgressPercent)).getText().toString());

		CommonFileViewerActivity again = open("files/guide.txt");
		assertEquals(file.getPath(), shown(again));
		// No new dialog means the second open found the cached file and did not download again.
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedDownloadsOpenNothing() {
		CommonFileViewerActivity viewer = open("files/missing.docx");
		ZtProgressUpload progress = (ZtProgressUpload) ShadowDialog.getLatestDialog();
		waitForDownloadEnd();
		assertFalse(progress.isShowing());
		// The toast uses its own view, so its text is read from tvToastMessage.
		assertEquals("网络加载失败，请检查您的网络", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString());
		assertEquals("", shown(viewer));
		assertFalse(new File(QuaviVexApp.getInstance().getAppCashFileDir(), "missing.docx").exists());

		ShowBigImageAcivity big = Robolectric.buildActivity(ShowBigImageAcivity.class,
				new Intent().putExtra("remotepath", url("files/missing.png"))).setup().get();
		// The image viewer's local path for the missing image, checked below to be absent.
		File local = new File(big.getLocalFilePath(url("files/missing.png")));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// With nothing downloaded the image view holds a GradientDrawable instead of a bitmap.
		assertTrue(((ImageView) big.findViewById(R.id.image)).getDrawable() instanceof GradientDrawable);
		assertFalse(local.exists());
		big.onBackPressed();
		// Backing out of a failed image does not report RESULT_OK.
		assertNotEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());

		// got starts as a 1×1 bitmap so the wait can tell a callback not yet run from one run with
		// null.
		Bitmap[] got = { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) };
		new DownloadImageTask(new DownloadImageTask.DownloadFileCallback() {
			public void beforeDownload() {}
			public void afterDownload(Bitmap bitmap) { got[0] = bitmap; }
			public void downloadProgress(int progress) {}
		}).execute(url("files/missing.png"));
		// Ends once the callback has replaced the seed bitmap, then requires that it passed null.
		waitFor(() -> got[0] == null || got[0].getWidth() != 1);
		assertNull(got[0]);
	}
}
