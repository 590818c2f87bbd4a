/*
 * Single-field form of the three-field editor: fills one EditText from the CONTENT extra and
 * titles the window "编辑" plus the TITLE extra when one is present. On save it returns the edited
 * text under CONTENT with result code 2 and closes. Both init methods read
 * getIntent().getExtras(), so the launching intent needs an extras bundle.
 */
package com.quavivex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑单项内容并返回结果
 * 
 */
@ContentView(R.layout.common_update_simple)
public class CommonUpdateSimpleActivity extends QuaviVexActivity {
	public final static String EXTRAS_TITLE = "TITLE";
	public final static String EXTRAS_CONTENT = "CONTENT";
	@ViewInject(R.id.etContent)
	private EditText etContent;

	@Override
	public void initWidget() {
		Intent intent = getIntent();
		String title = intent.getExtras().getString(EXTRAS_TITLE);
		if (!StringUtils.isNullOrEmpty(title)) {
			this.setWindowTitle(String.format("编辑%s", title));
		} else {
			this.setWindowTitle("编辑");
		}
		this.setWindowOperateType(WINDOW_SAVE);
		super.initWidget();
	}

	@Override
	public void onSave(Object postData) {
		super.onSave(postData);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Appending "" makes a String from the Editable, so an empty field gives an empty string.
		bundle.putString(EXTRAS_CONTENT, etContent.getText() + "");
		intent.putExtras(bundle);
		this.setResult(2, intent);
		this.finish();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String content = intent.getExtras().getString(EXTRAS_CONTENT);
		etContent.setText(content);

	}
}
