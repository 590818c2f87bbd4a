/*
 * Exercises image viewing and picking: ShowBigImageAcivity stores a remote image in ImageCache
 * under its local path, or shows a local file from the cache or by decoding it; a remote request
 * carries the secret extra as a share-secret header; ImageFileActivity groups media-store images
 * by folder; and camera pictures and a recorded video taken through CommonAddActivity end up in
 * Bimp.tempSelectBitmap. big and capture start screens and deliver results the way the app would,
 * and mediaStore seeds Robolectric's media provider with files.
 */
package com.quavivex.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.quavivex.AppTest;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.photo.activity.ImageFileActivity;
import com.quavivex.common.photo.util.Bimp;
import com.quavivex.common.photo.util.ImageItem;
import com.quavivex.common.utils.ImageCache;
import com.quavivex.common.widget.photoview.PhotoView;
import com.quavivex.main.activity.CommonAddActivity;
import com.quavivex.main.activity.ShowBigImageAcivity;
import com.quavivex.project.model.Project;
import com.zaltevio.university.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageTest extends AppTest {

	private static ShowBigImageAcivity big(String key, Object value) {
		Intent i = new Intent();
		// The extra goes in as a Uri or a String depending on the value; any other type fails the
		// String cast.
		if (value instanceof Uri) i.putExtra(key, (Uri) value); else i.putExtra(key, (String) value);
		return Robolectric.buildActivity(ShowBigImageAcivity.class, i).setup().get();
	}

	private static Bitmap shown(Activity a) {
		// Reads the bitmap behind the PhotoView; a drawable that is not a BitmapDrawable makes
		// this throw.
		return ((BitmapDrawable) ((PhotoView) a.findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	/** Adds a file to the media store (Robolectric's fake media provider) and gives its uri. */
	private static Uri mediaStore(Uri table, String folder, String name) {
		ContentValues v = new ContentValues();
		// RELATIVE_PATH is the folder the album groups by, as the DCIM and Pictures counts in
		// albumListsTheImageFolders show.
		v.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
		v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		return QuaviVexApp.getInstance().getContentResolver().insert(table, v);
	}

	/** Starts the capture as a form would; Robolectric's activity shadow answers for the camera. */
	private static void capture(Activity a, String action, int code, Intent data) {
		a.startActivityForResult(new Intent(action), code);
		// receiveResult pairs the result with the intent just started, so onActivityResult gets
		// the code passed in, RESULT_OK and data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
	}

	@Test
	public void showsARemoteImageThenItsCachedCopyAndATapCloses() throws Exception {
		ShowBigImageAcivity big = big("remotepath", url("files/ad1.png"));
		// The cache key is the local path the viewer derives from the url, not the url itself.
		String local = big.getLocalFilePath(url("files/ad1.png"));
		// The test waits on the cache entry, which appears only once the download is done.
		waitFor(() -> ImageCache.getInstance().get(local) != null);
		assertEquals(64, shown(big).getWidth());
		// The view shows the cached instance itself, not a second decode.
		assertSame(shown(big), ImageCache.getInstance().get(local));
		// Keys other than back are not consumed.
		assertFalse(big.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		big.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(big.isFinishing());
		// Closing with back reports RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());

		// the downloaded copy opened as a local file comes from the cache; an uncached one is decoded

		ShowBigImageAcivity again = big("uri", Uri.fromFile(new File(local)));
		// The downloaded file given as a uri is shown from the cache: the very same instance.
		assertSame(ImageCache.getInstance().get(local), shown(again));
		// A copy under a new path has no cache entry, so the viewer decodes it and then caches it
		// under that path.
		File copy = new File(local + ".copy.png");
		Files.copy(new File(local).toPath(), copy.toPath());
		ShowBigImageAcivity other = big("uri", Uri.fromFile(copy));
		waitFor(() -> ImageCache.getInstance().get(copy.getPath()) != null);
		assertEquals(64, shown(other).getWidth());
		// A tap on the image also closes the viewer.
		again.findViewById(R.id.image).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void aRemoteImageIsAskedForWithItsSecret() throws Exception {
		List<String> secrets = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, read back below through getAddress.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", ex -> {
			// Records the header value, or the text "null" when the request has none.
			secrets.add(String.valueOf(ex.getRequestHeaders().getFirst("share-secret")));
			// A 404 with no body ends the request; only the header matters here.
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		images.start();
		try {
			Intent i = new Intent().putExtra("remotepath", "http://127.0.0.1:" + images.getAddress().getPort() + "/shared.png")
					.putExtra("secret", "s3cret");
			Robolectric.buildActivity(ShowBigImageAcivity.class, i).setup();
			waitFor(() -> !secrets.isEmpty());
			assertEquals("s3cret", secrets.get(0));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			images.stop(0);
		}
	}

	@Test
	public void albumListsTheImageFolders() {
		// Two images in DCIM and one in Pictures give the counts 2 and 1.
		mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/", "a.jpg");
		mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/", "b.jpg");
		mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/", "s.png");
		ImageFileActivity album = Robolectric.buildActivity(ImageFileActivity.class).setup().get();
		// Waits until the Pictures folder is listed, then checks the whole text.
		waitFor(() -> texts(album.getWindow().getDecorView()).contains("Pictures(1)"));
		// The title comes first, then one line per folder as name(count).
		assertEquals("本地相册\nDCIM(2)\nPictures(1)\n", texts(album.getWindow().getDecorView()));
		album.findViewById(R.id.ivBack).performClick();
		assertTrue(album.isFinishing());
	}

	@Test
	public void cameraPicturesAndAVideoJoinTheSelectedPictures() throws Exception {
		// tempSelectBitmap is static, so items left by other tests are cleared for the count of 3
		// to hold.
		Bimp.tempSelectBitmap.clear();
		CommonAddActivity form = Robolectric.buildActivity(CommonAddActivity.class,
				new Intent().putExtra("TYPE", Project.class.getName())).setup().get();
		// Two different sizes make the saved pictures differ in content as well as in path.
		for (int size : new int[] { 16, 24 }) {
			Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			// Each picture comes back as a Bitmap in the result's data extra under TAKE_PICTURE.
			capture(form, MediaStore.ACTION_IMAGE_CAPTURE, QuaviVexActivity.TAKE_PICTURE, new Intent().putExtra("data", picture));
		}
		Uri video = mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "v.mp4");
		// The video comes back as a media-store uri under REQUEST_CODE_Camera.
		capture(form, MediaStore.ACTION_VIDEO_CAPTURE, QuaviVexActivity.REQUEST_CODE_Camera, new Intent().putExtra("uri", video));

		List<ImageItem> items = Bimp.tempSelectBitmap;
		assertEquals(3, items.size());
		byte[] first = Files.readAllBytes(new File(items.get(0).getImagePath()).toPath());
		byte[] second = Files.readAllBytes(new File(items.get(1).getImagePath()).toPath());
		// Each picture gets its own file.
		assertNotEquals(items.get(0).getImagePath(), items.get(1).getImagePath());
		assertFalse(Arrays.equals(first, second));
		// no video decoder here, so the thumbnail is the app's default picture
		byte[] thumb = QuaviVexApp.getInstance().getAssets().open("default_thumb.jpg").readAllBytes();
		assertArrayEquals(thumb, Files.readAllBytes(new File(items.get(2).getImagePath()).toPath()));
	}
}
