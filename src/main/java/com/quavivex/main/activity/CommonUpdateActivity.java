/*
 * Shows three text fields filled from the launching intent's CONTENT, CONTENT1 and CONTENT2
 * extras, and titles the window from the TITLE extra. On save it hands the three edited texts back
 * to the caller under the same keys with result code 2, then closes. Both initWidget and initData
 * call getIntent().getExtras(), so the caller must always supply an extras bundle.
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
 * 编辑三项内容并返回结果
 * 
 */
@ContentView(R.layout.common_update)
public class CommonUpdateActivity extends QuaviVexActivity {
	public final static String EXTRAS_TITLE = "TITLE";
	public final static String EXTRAS_CONTENT = "CONTENT";
	public final static String EXTRAS_CONTENT1 = "CONTENT1";
	public final static String EXTRAS_CONTENT2 = "CONTENT2";
	@ViewInject(R.id.etContent)
	private EditText etContent;
	@ViewInject(R.id.etContent1)
	private EditText etContent1;
	@ViewInject(R.id.etContent2)
	private EditText etContent2;

	@Override
	public void initWidget() {
		Intent intent = getIntent();
		String title = intent.getExtras().getString(EXTRAS_TITLE);
		// A missing or empty TITLE gives the plain title "编辑"; for example, TITLE "名称" gives
		// "编辑名称".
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
		// Appending "" turns the Editable into a String, so an empty field is returned as an empty
		// string rather than null.
		bundle.putString(EXTRAS_CONTENT, etContent.getText() + "");
		bundle.putString(EXTRAS_CONTENT1, etContent1.getText() + "");
		bundle.putString(EXTRAS_CONTENT2, etContent2.getText() + "");
		intent.putExtras(bundle);
		// Result code 2 is used instead of RESULT_OK (-1), so a caller that tests for RESULT_OK
		// will not pick up these values.
		this.setResult(2, intent);
		this.finish();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String content = intent.getExtras().getString(EXTRAS_CONTENT);
		String content1 = intent.getExtras().getString(EXTRAS_CONTENT1);
		String content2 = intent.getExtras().getString(EXTRAS_CONTENT2);
		// A missing extra yields null, which setText shows as an empty field.
		etContent.setText(content);
		etContent1.setText(content1);
		etContent2.setText(content2);

	}
}
