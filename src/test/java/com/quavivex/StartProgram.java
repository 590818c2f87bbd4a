package com.quavivex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavivex.main.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: bash start.sh): launches MainActivity against the backend stand-in,
 * prints the texts on the screen and writes a screenshot to target/screenshot-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// An always-true condition still idles the main looper once, so posted work runs before
		// the screen is read.
		waitFor(() -> true);
		View decor = main.getWindow().getDecorView();
		System.out.println("Backend stand-in: " + url(""));
		System.out.println("--- screen texts ---\n" + texts(decor) + "--------------------");
		// Uses the laid-out size. Before layout it is 0, which makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and target/ must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot-main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot-main.png");
	}
}
