/*
 * Shows the user's own page in the shared web-view fragment, with a settings action that opens
 * MoreActivity. inflaterView sets the title, settings operate type and page URL, and registers for
 * the login-success broadcast. When that broadcast arrives, onReceiver reloads the page so it
 * shows the newly logged-in state.
 */
package com.quavivex.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivex.base.fragment.QuaviVexWebViewFragment;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.main.activity.MoreActivity;

public class FragmentMine extends QuaviVexWebViewFragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setWindowTitle("我的");
		setWindowOperateType(WINDOW_SETTING);
		setUrl(BaseRequestParams.bulidFullServerUrl("/app/bbs/usercenter/my.do"));
		
		registerBroadcast("com.quavivex.is_login_success");
		return super.inflaterView(inflater, container, savedInstanceState);
	}

	@Override
	protected void onReceiver(Intent intent) {
		super.onReceiver(intent);
		// Other broadcast actions are left to the base class handling above.
		if(intent!=null&&("com.quavivex.is_login_success".equals(intent.getAction()))){
			reflush();
		}
	}
	
	@Override
	public void onSetting(Object v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MoreActivity.class);
		startActivity(intent);
	}
	
}
