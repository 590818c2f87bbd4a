/*
 * Shows the home page in the shared web-view fragment: inflaterView sets the window title and the
 * full server URL, then lets the base class build the view, with no window action set.
 */
package com.quavivex.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivex.base.fragment.QuaviVexWebViewFragment;
import com.quavivex.base.model.BaseRequestParams;

public class FragmentWork extends QuaviVexWebViewFragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setWindowTitle("这很大学");
		setUrl(BaseRequestParams.bulidFullServerUrl("/app/web/home.do"));
		return super.inflaterView(inflater, container, savedInstanceState);
	}
	
}
