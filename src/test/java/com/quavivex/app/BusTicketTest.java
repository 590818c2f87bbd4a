/*
 * Robolectric tests for the bus-ticket flow, run against the local BackendServer that AppTest
 * starts. Each test drives real activities: the home screen's school pickers and ad pager, the
 * search screen's stop list, the pay screen's order and WeChat request, and the WeChat answer
 * activity. The asserts compare screen texts, launched intents and extras with what the server
 * stored, which last() reads back.
 */
package com.quavivex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivex.AppTest;
import com.quavivex.app.saleorder.activity.BuyTicketInfoActivity;
import com.quavivex.app.saleorder.activity.BuyTicketInfoPayActivity;
import com.quavivex.app.saleorder.activity.BuyTicketInfoSearchActivity;
import com.quavivex.app.school.model.School;
import com.quavivex.app.station.model.Station;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.main.activity.MainActivity;
import com.quavivex.server.BackendServer;
import com.quavivex.university.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zaltevio.university.R;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BusTicketTest extends AppTest {

	@Test
	public void busHomeShowsAdsAndSchoolsAndPassesTheChosenSchoolOn() throws Exception {
		signIn("admin", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.re_Project).performClick(); // the 滴滴校巴 tab (FragmentContact)
		checkHome(main);
		// checkHome takes any Activity, so both screens are held to the same ids, texts and
		// intents.
		checkHome(Robolectric.buildActivity(BuyTicketInfoActivity.class).setup().get()); // its twin
	}

	private static void checkHome(Activity a) throws Exception {
		TextView label = a.findViewById(R.id.etSchoolName);
		// School names arrive asynchronously; once the sixth label has text, the quick-pick labels
		// are filled and can be read.
		waitFor(() -> ((TextView) a.findViewById(R.id.ivSixSchool)).getText().length() > 0);
		assertEquals("福建中医药大学", ((TextView) a.findViewById(R.id.ivFiveSchool)).getText().toString());
		// A tap on the second quick pick has to copy that school's name into the label.
		tap(a.findViewById(R.id.linear_two));
		assertEquals("福建师范大学", label.getText().toString());

		ViewPager pager = a.findViewById(R.id.view_pager);
		// The ad pager is also filled from the server, so its first page is clicked only after it
		// exists.
		waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(QuaviVexWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The ad click passes the ad page's address on this server and its title to the web
		// activity.
		assertEquals(url("app/web/ad.do?id=1"), web.getStringExtra("weburl"));
		assertEquals("开学季校巴上线", web.getStringExtra("webtitle"));

		tap(a.findViewById(R.id.linear_school)); // 全部学校
		ListView schools = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoose);
		// The full-list dialog loads asynchronously as well; the test expects nine schools.
		waitFor(() -> schools.getAdapter().getCount() == 9);
		// Position 7 is the eighth entry. Choosing it closes the dialog and sets the label, and
		// the search intent later carries that school's id 8.
		schools.performItemClick(null, 7, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("福州外语外贸学院", label.getText().toString());

		((EditText) a.findViewById(R.id.etStart)).setText("正门");
		// Search passes the chosen school and the typed start stop to the next activity as
		// serializable extras.
		tap(a.findViewById(R.id.ivSearch));
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyTicketInfoSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("8", ((School) search.getSerializableExtra("school")).getId());
		assertEquals("正门", ((Station) search.getSerializableExtra("startStation")).getName());
	}

	@Test
	public void searchShowsTheSchoolsStopsAndBuyOpensPay() throws Exception {
		signIn("admin", "123456");
		School school = new School();
		school.setId("3");
		// Built directly with extras, so no home screen is needed; the empty Station objects leave
		// start and end unset.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketInfoSearchActivity.class)
				.putExtra("school", school).putExtra("startStation", new Station()).putExtra("endStation", new Station());
		BuyTicketInfoSearchActivity search = Robolectric.buildActivity(BuyTicketInfoSearchActivity.class, intent).setup().get();
		ListView list = search.findViewById(R.id.xListView);
		waitFor(() -> list.getAdapter().getCount() == 5); // header + 3 stops + footer
		// Removing the header's hint text leaves the route label, the three stop names in order
		// and the buy button.
		assertEquals("线 路\n正门\n实验田\n食堂\n立即购票\n", texts(search.findViewById(R.id.layout_parent)).replaceAll("点击刷新\n", ""));
		tap(search.findViewById(R.id.btn_buy));
		assertEquals(BuyTicketInfoPayActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payMakesTheOrderAndHandsWeChatTheSignedRequest() throws Exception {
		// WeChat has to appear installed before the pay screen starts, because the screen
		// registers with it on creation.
		installWeChat();
		signIn("user", "123456");
		Application app = RuntimeEnvironment.getApplication();
		BuyTicketInfoPayActivity pay = Robolectric.buildActivity(BuyTicketInfoPayActivity.class).setup().get();
		// That registration is the first broadcast, and its content names this app's WeChat id.
		assertEquals("weixin://registerapp?appid=" + AppConst.APP_ID_WX,
				shadowOf(app).getBroadcastIntents().get(0).getStringExtra("_mmessage_content"));
		// The order is created when the screen opens; its toast signals that the request has
		// finished.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单号="));
		// The toast's number has to match the newest stored order, which belongs to user 2 and
		// ticket 18.
		JsonObject order = last("orders");
		assertEquals("订单号=" + order.get("sno").getAsString(), ShadowToast.getTextOfLatestToast());
		assertEquals("2", order.get("user").getAsString());
		assertEquals("18", order.get("busTicket").getAsString());

		// WeChat starts out selected: its check image uses bus_dagou and Alipay's does not. Each
		// tap then puts the background on the tapped option and clears the other.
		assertEquals(R.drawable.bus_dagou, shadowOf(pay.findViewById(R.id.iv_WeChat).getBackground()).getCreatedFromResId());
		assertFalse(R.drawable.bus_dagou == shadowOf(pay.findViewById(R.id.iv_Alipay).getBackground()).getCreatedFromResId());
		tap(pay.findViewById(R.id.linear_Alipay));
		assertNotNull(pay.findViewById(R.id.iv_Alipay).getBackground());
		assertNull(pay.findViewById(R.id.iv_WeChat).getBackground());
		tap(pay.findViewById(R.id.linear_WeChat));
		assertNull(pay.findViewById(R.id.iv_Alipay).getBackground());
		assertNotNull(pay.findViewById(R.id.iv_WeChat).getBackground());

		tap(pay.findViewById(R.id.btn_pay));
		// This toast shows that the pay request was handed to the SDK.
		waitFor(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
		// The SDK opens a WeChat activity whose extras carry the request fields under
		// _wxapi_payreq_ keys.
		Intent toWeChat = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		Bundle req = toWeChat.getExtras();
		assertEquals(AppConst.APP_ID_WX, req.getString("_wxapi_payreq_appid"));
		assertEquals(last("orders").get("prepayId").getAsString(), req.getString("_wxapi_payreq_prepayid"));
		// A TreeMap keeps the six fields in key order. The package field travels under
		// packagevalue, so it is put back under package before the signature is recomputed with
		// the server's key and compared.
		Map<String, String> p = new TreeMap<>();
		for (String k : new String[] { "appid", "partnerid", "prepayid", "noncestr", "timestamp" }) {
			p.put(k, req.getString("_wxapi_payreq_" + k));
		}
		p.put("package", req.getString("_wxapi_payreq_packagevalue"));
		String key = server.data().getAsJsonObject("wechat").get("key").getAsString();
		assertEquals(BackendServer.sign(p, key), req.getString("_wxapi_payreq_sign"));
	}

	@Test
	public void weChatAnswersAreShown() throws Exception {
		// The arrays run in parallel: answer i should show text i. ERR_COMM and ERR_AUTH_DENIED
		// both show the same failure text.
		String[] shown = { "微信支付成功", "微信支付授权失败", "微信支付取消", "微信支付授权失败" };
		int[] codes = { PayResp.ErrCode.ERR_OK, PayResp.ErrCode.ERR_COMM, PayResp.ErrCode.ERR_USER_CANCEL, PayResp.ErrCode.ERR_AUTH_DENIED };
		for (int i = 0; i < codes.length; i++) {
			PayResp resp = new PayResp();
			resp.errCode = codes[i];
			MMessageActV2.Args answer = new MMessageActV2.Args(); // sent the way WeChat answers
			answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
			answer.targetClassName = WXPayEntryActivity.class.getName();
			answer.content = "weixin://sendresp?appid=" + AppConst.APP_ID_WX;
			answer.bundle = new Bundle();
			resp.toBundle(answer.bundle);
			// send() starts WXPayEntryActivity with the answer in its extras; the captured intent
			// is then built into a real activity.
			assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), answer));
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
			WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
			assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
			// Each answer ends the entry activity after showing its toast.
			assertTrue(entry.isFinishing());
		}
	}

	/** Makes WeChat look installed (its package, with the certificate the SDK checks for). */
	private static void installWeChat() throws Exception {
		// Reads the SDK's expected certificate from its private static field, so the installed
		// package passes the signature check whatever that value is.
		Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		cert.setAccessible(true);
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.signatures = new Signature[] { new Signature((String) cert.get(null)) };
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		wx.applicationInfo.metaData = new Bundle();
		wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
	}

	private static JsonObject last(String kind) {
		// Reads under the server object's lock, so the read does not interleave with other code
		// that locks the same object.
		synchronized (server) {
			// Returns the newest record, the last element of the named array: index 2 when three
			// orders exist.
			return server.data().getAsJsonArray(kind).get(server.data().getAsJsonArray(kind).size() - 1).getAsJsonObject();
		}
	}
}
