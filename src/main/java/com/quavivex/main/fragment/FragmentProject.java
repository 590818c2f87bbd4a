/*
 * Shows a forum page in the shared web-view fragment and adds an export action to the window bar.
 * inflaterView sets the title, the export operate type and the full page URL before the base class
 * builds the view. onExport opens the post page in a separate web-view activity.
 */
package com.quavivex.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.fragment.QuaviVexWebViewFragment;
import com.quavivex.base.model.BaseRequestParams;

public class FragmentProject extends QuaviVexWebViewFragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setWindowTitle("购票");
		setWindowOperateType(WINDOW_EXPORT);
		setUrl(BaseRequestParams.bulidFullServerUrl("/app/bbs/web/forum.do"));
		return super.inflaterView(inflater, container, savedInstanceState);
	}

	@Override
	public void onExport(Object v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), QuaviVexWebViewActivity.class);
		intent.putExtra("weburl",BaseRequestParams.bulidFullServerUrl("/app/bbs/usercenter/post.do"));
		startActivity(intent);		
	}
	
}
