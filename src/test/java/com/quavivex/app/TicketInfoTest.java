/*
 * Drives the ticket screens against the test server set up by AppTest: the list activity pages its
 * tickets, a row opens the detail, and checking a ticket from the detail goes through a confirm
 * dialog to either a success screen or a refusal toast. openList and check wrap the start-up
 * sequences the tests share, text reads a TextView by id, and ticket looks a ticket up in the
 * server's data so a test can see what a check changed there. Tests that use up rides change
 * server data, so each of them works on its own ticket id.
 */
package com.quavivex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.app.ticket.activity.TickeInfotActivity;
import com.quavivex.app.ticket.activity.TicketInfoCheckSuccessActivity;
import com.quavivex.app.ticket.activity.TicketInfoDetailActivity;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TicketInfoTest extends AppTest {

	@Test
	public void listShowsTheTicketsRefreshesAndLoadsMore() throws Exception {
		// openList has already signed in and waited for the first page, so the list starts at 12
		// items.
		TickeInfotActivity list = openList();
		ListView lv = list.findViewById(R.id.xListView);
		assertTrue(texts(lv).contains("月票\n剩余次数：60\n1003\n截止日期：2030.12.31 23:59:59\n"));
		list.findViewById(R.id.xlistview_footer_hint).performClick(); // 加载更多: page 2 holds the last 3
		// The 12 items plus the 3 tickets of page 2 give 15, so there are 13 tickets in all.
		waitFor(() -> lv.getAdapter().getCount() == 15);
		// With every ticket loaded the footer hint is hidden, which is how the list shows there is
		// no further page.
		assertFalse(list.findViewById(R.id.xlistview_footer_hint).isShown());
		list.findViewById(R.id.xlistview_header_hint).performClick(); // 点击刷新: back to page 1
		// Refreshing drops page 2 and reloads page 1 only, so the count falls back to 12 instead
		// of staying at 15.
		waitFor(() -> lv.getAdapter().getCount() == 12);
		assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.xlistview_footer_hint).getVisibility());
		list.findViewById(R.id.xlistview_footer_hint).performClick(); // 加载更多 again after the refresh
		// Reaching 15 again shows that after a refresh the next load asks for page 2 once more.
		waitFor(() -> lv.getAdapter().getCount() == 15);
	}

	@Test
	public void rowOpensTheDetailWithAllItsFields() throws Exception {
		TickeInfotActivity list = openList();
		((ListView) list.findViewById(R.id.xListView)).performItemClick(null, 3, 0); // row 3 under the header
		// The detail is built from the intent the list started, so it gets the extras the row
		// click put there.
		TicketInfoDetailActivity detail = Robolectric.buildActivity(TicketInfoDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The id field is waited on first, so the other fields are read only once the ticket has
		// loaded.
		waitFor(() -> text(detail, R.id.etId).equals("1003"));
		// Expected texts in the same order as the ids below; the detail shows times to the minute,
		// without the seconds the list row shows.
		String[] shown = { "月票", "图书馆", "体育馆", "2030.12.31 23:59", "0", "60", "2024.09.03 08:20" };
		int[] ids = { R.id.etBusTicket, R.id.etBegin, R.id.etEnd, R.id.etUsefTime, R.id.etIsUse, R.id.etNoUse, R.id.etCreateTime };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(detail, ids[i]));
		}
	}

	@Test
	public void checkUsesOneRideAndShowsTheTimeAndRidesLeft() throws Exception {
		signIn("admin", "123456");
		// Ticket 1001 still has rides, so check returns because the detail finished, not because
		// of a refusal toast.
		TicketInfoDetailActivity detail = check(1001);
		assertTrue(detail.isFinishing());
		// The server's remaining-ride count for 1001 ends at 9 once one ride is used.
		assertEquals(9, ticket("1001").get("noUsed").getAsInt());
		// The success screen is built from the intent the detail started on success.
		TicketInfoCheckSuccessActivity done = Robolectric.buildActivity(TicketInfoCheckSuccessActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("2024.09.01 08:00:00", text(done, R.id.time));
		// rest on the success screen repeats the server's new count of 9.
		assertEquals("9", text(done, R.id.rest));
		tap(done.findViewById(R.id.btnSure));
		assertTrue(done.isFinishing());
	}

	@Test
	public void checkIsRefusedAfterTheLastRide() throws Exception {
		signIn("admin", "123456");
		TicketInfoDetailActivity last = check(1002); // the last ride
		// The success intent carries rest as an int extra; 0 here means the ride just used was the
		// last one.
		assertEquals("0", shadowOf(last).getNextStartedActivity().getExtras().getInt("rest") + "");
		assertEquals(0, ticket("1002").get("noUsed").getAsInt());
		// A second check of the same ticket now has no ride left to use.
		TicketInfoDetailActivity again = check(1002);
		assertEquals("数据获取错误!车票已无剩余次数", ShadowToast.getTextOfLatestToast());
		// On refusal the detail stays open and starts nothing.
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Signs in, opens the list and waits for the first page; the count of 12 includes the list's
	 * header and footer rows.
	 */
	private static TickeInfotActivity openList() throws Exception {
		signIn("admin", "123456");
		TickeInfotActivity list = Robolectric.buildActivity(TickeInfotActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xListView);
		waitFor(() -> lv.getAdapter().getCount() == 12); // header + 10 tickets + footer
		return list;
	}

	/** Opens the ticket's detail, taps 验票 and confirms; waits for the success screen or a refusal. */
	private static TicketInfoDetailActivity check(long id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketInfoDetailActivity.class).putExtra("id", id);
		TicketInfoDetailActivity detail = Robolectric.buildActivity(TicketInfoDetailActivity.class, intent).setup().get();
		// Waiting until the id field shows this ticket makes sure the detail has loaded it before
		// the tap.
		waitFor(() -> text(detail, R.id.etId).equals("" + id));
		// Clearing toasts first keeps a refusal from an earlier check from satisfying the wait
		// below.
		ShadowToast.reset();
		tap(detail.findViewById(R.id.tvUpdate));
		// The tap only opens a confirm dialog; the ticket is checked after its OK button is
		// clicked.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定使用该车票么？", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
		// Success finishes the detail, refusal shows a toast starting with 数据获取错误; String.valueOf
		// turns the null text of no toast yet into "null", so startsWith does not throw.
		waitFor(() -> detail.isFinishing() || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("数据获取错误"));
		return detail;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static com.google.gson.JsonObject ticket(String id) {
		// Reads the server's data while holding the server's monitor, so it does not interleave
		// with other code that locks the same object.
		synchronized (server) {
			for (com.google.gson.JsonElement t : server.data().getAsJsonArray("tickets")) {
				// Ids are compared as strings, so a ticket stored with a numeric id still matches;
				// with no match the method returns null and the caller's get throws.
				if (id.equals(t.getAsJsonObject().get("id").getAsString())) {
					return t.getAsJsonObject();
				}
			}
		}
		return null;
	}
}
