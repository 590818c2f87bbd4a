/*
 * Pays for a fixed bus ticket. initData asks the server to create an order at once, and the order
 * reply is kept in simpleSaleOrder. The two option rows set payType and move the check mark. The
 * pay button, with payType 1 and an order present, asks the server for pay parameters. That reply
 * is copied into a PayReq and sent through the WeChat SDK API registered in initData. Both server
 * replies arrive in OnMessageResponse, told apart by URL suffix.
 */
package com.quavivex.app.saleorder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zaltevio.university.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavivex.app.saleorder.model.SimpleSaleOrder;
import com.quavivex.app.saleorder.model.WeChatPayParameter;
import com.quavivex.app.saleorder.request.SaleOrderRequest;
import com.quavivex.app.ticket.model.BusTicket;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bus_buyticketinfopay_list)
public class BuyTicketInfoPayActivity extends QuaviVexActivity {
	@ViewInject(R.id.linear_Alipay)
	private LinearLayout linear_Alipay;//支付宝支付
	@ViewInject(R.id.iv_Alipay)
	private RadioButton  iv_Alipay;//支付宝支付
	@ViewInject(R.id.linear_WeChat)
	private LinearLayout linear_WeChat;//微信支付
	@ViewInject(R.id.iv_WeChat)
	private RadioButton iv_WeChat;//微信支付
	@ViewInject(R.id.btn_pay)
	private Button btn_pay; //去支付
	/**
	 * Created and registered with the app id in initData, before any sendReq call.
	 */
	private IWXAPI api;
	private SaleOrderRequest saleOrderRequest;
	/**
	 * Null until the order reply arrives; the pay button checks it before asking for pay
	 * parameters.
	 */
	private SimpleSaleOrder simpleSaleOrder;
	/**
	 * 1 or 2, set by the option rows; it starts at 1.
	 */
	private int payType;
	@Override
	public void initWidget() {
		setWindowTitle("支 付");
		super.initWidget();
	}

	@Override
	public void initData() {
		payType=1;//默认是微信支付
		saleOrderRequest = new SaleOrderRequest(this);
		saleOrderRequest.addResponseListener(this);
		//初始化票据
		BusTicket busTicket=new BusTicket();
		// The order is made for ticket id 18 as soon as the screen opens; a pay press before the
		// reply arrives shows the "no order" toast.
		busTicket.setId(18);
		busTicket.setName("一类票");
		saleOrderRequest.getSaleOrderSave(busTicket);
		//创建微信API实例
		api = WXAPIFactory.createWXAPI(this, AppConst.APP_ID_WX);
		api.registerApp(AppConst.APP_ID_WX);
		
	}
	
	/**
	 * 微信支付
	 * 
	 * @param view
	 */
	@Event(R.id.linear_WeChat)
	private void clickWeChat(View view) {
		payType=1;
		// The check mark is drawn as a background; clearing the other option's background keeps a
		// single mark shown.
		iv_WeChat.setBackgroundResource(R.drawable.bus_dagou);
		iv_Alipay.setBackground(null);
	}

	/**
	 * 支付宝支付
	 * 
	 * @param view
	 */
	@Event(R.id.linear_Alipay)
	private void clickAlipay(View view) {
		payType=2;
		iv_Alipay.setBackgroundResource(R.drawable.bus_dagou);
		iv_WeChat.setBackground(null);
	}
	/**
	 * 支付
	 * @param view
	 */
	@Event(R.id.btn_pay)
	private void clickPayButton(View view) {
		// Only payType 1 sends a request here; the stored order is passed to ask for its pay
		// parameters.
		if (payType==1) {//微信支付
			if (simpleSaleOrder!=null) {
				saleOrderRequest.getWeChatPayParameter(simpleSaleOrder);
			}else{
				org.kymjs.kjframe.ui.ViewInject.toast("未获取到订单信息");
			}
		}
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		//生成订单
		if (url.endsWith("app/express/open/v1/saleOrderagent/save.do")) {
			final JsonResponse<SimpleSaleOrder> reponse = (JsonResponse<SimpleSaleOrder>) jo;
			if (reponse.getContent() != null) {
				simpleSaleOrder=reponse.getContent();
				org.kymjs.kjframe.ui.ViewInject.toast("订单号="+simpleSaleOrder.getSno());
			}
		}
		//执行微信支付
		if (url.endsWith("app/express/open/v1/saleOrderagent/tenpay.do")) {
			final JsonResponse<WeChatPayParameter> reponse = (JsonResponse<WeChatPayParameter>) jo;
			if (reponse.getContent() != null) {
				WeChatPayParameter wpp=reponse.getContent();
				// Each field is copied one for one from the server reply, including the sign,
				// which is taken as given and not computed here.
				PayReq req = new PayReq();
				req.appId = wpp.getAppId();
				req.partnerId = wpp.getPartnerId();
				req.prepayId = wpp.getPrepayId();
				req.nonceStr = wpp.getNonceStr();
				req.timeStamp = wpp.getTimeStamp();
				req.packageValue = wpp.getPackageValue();
				req.sign = wpp.getSign();
				Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
				api.sendReq(req);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
