package com.quavivex.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavivex.AppTest;
import com.zaltevio.university.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small helpers for the staff admin screens. */
abstract class MineTest extends AppTest {

	/** The row (laid out by the list) whose texts hold the given text. */
	static View row(ListView lv, String text) {
		// Only laid-out children are searched, so rows off screen are not found; rowAtEnd scrolls
		// first.
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).contains(text)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the banner's add/save icon. */
	static void operate(Activity a) {
		a.findViewById(R.id.ivOperate).performClick();
	}

	/** Picks the named item in the chooser that tapping v opens (again, until its list has come). */
	static void choose(View v, String name) {
		waitFor(() -> {
			Dialog before = ShadowDialog.getLatestDialog();
			v.performClick(); // xUtils drops an @Event tap within 300 ms of the last one: then tap again
			Dialog d = ShadowDialog.getLatestDialog();
			// The same dialog as before means the tap was dropped; returning false makes waitFor
			// tap again.
			if (d == before) {
				return false;
			}
			ListView lv = (ListView) d.findViewById(R.id.lvChoose);
			// Idling lets the chooser's list lay out its rows.
			shadowOf(Looper.getMainLooper()).idle();
			View item = row(lv, name);
			if (item == null) {
				// Dismissed so the next try opens a fresh chooser with its list loaded.
				d.dismiss();
				return false;
			}
			lv.performItemClick(item, lv.getPositionForView(item), 0);
			return true;
		});
	}

	/** Scrolls the list to the end and waits for the row holding the text. */
	static View rowAtEnd(ListView lv, String text) {
		waitFor(() -> {
			// Selecting near the end lays out the last rows, so row() can see them.
			lv.setSelection(lv.getCount() - 2);
			// The 50 ms idle lets scheduled work run between tries.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return row(lv, text) != null;
		});
		return row(lv, text);
	}

	/** Taps the row as the list does. */
	static void tap(ListView lv, View row) {
		lv.performItemClick(row, lv.getPositionForView(row), 0);
	}

	/** Taps OK in the latest dialog. */
	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	/** Starts the screen that the intent names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent i) throws Exception {
		// The intent must name an explicit component; the unchecked cast takes T from the caller.
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The server's record of the given kind with the given field value, or null. */
	static JsonObject record(String kind, String field, String value) {
		for (JsonElement e : server.data().getAsJsonArray(kind)) {
			JsonElement f = e.getAsJsonObject().get(field);
			// Missing and JSON-null fields are skipped; values compare as strings, so numbers
			// match their text form.
			if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
