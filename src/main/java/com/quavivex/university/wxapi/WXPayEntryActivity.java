/*
 * Receives payment and authorization results that WeChat returns to the app and reports them as
 * toasts. onCreate builds the IWXAPI with AppConst.APP_ID_WX and passes the launching intent to
 * handleIntent, which calls back onReq or onResp. onNewIntent repeats this for an instance that is
 * reused, so a later result is handled too.
 */
package com.quavivex.university.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavivex.base.AppConst;
import com.quavivex.common.utils.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "com.quavivex.client.community.wxapi.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	// api must exist before handleIntent. onNewIntent also relies on this field being set
    	// here.
    	api = WXAPIFactory.createWXAPI(this, AppConst.APP_ID_WX);

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the result being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        // Requests arriving from WeChat are only logged.
        Log.d(TAG, "onPayFinish, errCode = ");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        String result = "";
        
		// Each branch calls finish, so this transparent activity always closes after one response.
		// Codes other than 0, -1, -2 and -4 close it silently.
		switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK: //支付成功
        	// A success is split by response type: pay and auth results get different toasts,
        	// while any other type closes without one.
        	if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        		result = "微信支付成功"; ToastUtil.showLong(this, result); finish();
        	} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
        		result = "微信支付授权成功"; ToastUtil.showLong(this, result); finish();
        	} else {
        		finish();
        	}
            break;        
        case BaseResp.ErrCode.ERR_USER_CANCEL: //支付取消
        	result = "微信支付取消"; ToastUtil.showLong(this, result); finish();
        	break;        
        case BaseResp.ErrCode.ERR_COMM: //支付错误
        // ERR_COMM falls through into this case, so both codes show the same authorization-failed
        // toast.
        case BaseResp.ErrCode.ERR_AUTH_DENIED: //支付失败
        	result = "微信支付授权失败"; ToastUtil.showLong(this, result); finish();
        	break;        
        default:
        	finish();
        	break;
        }
    }
}
