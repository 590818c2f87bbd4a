/*
 * Recovers a password by SMS code. The user first requests a code for a mobile number, then sends
 * the number, the code and the new password together. Both requests go through one request object
 * built in initData, which reports to OnMessageResponse; replies are matched by URL suffix, and a
 * successful update closes the screen. A Handler-driven runnable counts 60 seconds down on the
 * get-code button and keeps it disabled until the count reaches zero.
 */
package com.quavivex.main.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.main.model.ForgetPasswords;
import com.quavivex.main.request.ForgetPasswordsRequset;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 找回密码
 * 
 */
@ContentView(R.layout.activity_app_forgetpassword)
public class ForgetPasswordActivity extends QuaviVexActivity implements
		XListView.IXListViewListener {

	/**
	 * One model serves both requests, so on submit the mobile number is overwritten with the
	 * field's current value.
	 */
	private ForgetPasswords fp = new ForgetPasswords();
	private ForgetPasswordsRequset forgetPasswordsRequset;
	/**
	 * Seconds left in the resend countdown; set back to 60 when the count reaches zero.
	 */
	private int time = 60;
	/**
	 * Set on the first code request so a later tap does not post a second runnable, which would
	 * decrement time twice per second.
	 */
	private boolean isCountingDown;
	public Handler handler;

	Runnable runnable = new Runnable() {
		public void run() {
			// Each tick decrements and reschedules itself one second later. Starting at 60, the
			// first tick shows 59, the 60th shows 0, and the 61st takes the reset branch about 61
			// seconds after the tap.
			if (time > 0) {
				time--;
				tvGetCode.setClickable(false);
				tvGetCode.setBackgroundResource(R.color.btn_bg_blue_disable);
				tvGetCode.setText("重新获取剩" + time + "秒");
				handler.postDelayed(this, 1000);
			} else {
				handler.removeCallbacks(this);
				tvGetCode.setClickable(true);
				tvGetCode.setBackgroundResource(R.color.btn_bg_blue_normal);
				tvGetCode.setText("获取验证码");
				isCountingDown = false;
				time = 60 ;
			}
		}

	};

	@ViewInject(R.id.etNumber)
	private EditText etNumber;
	@ViewInject(R.id.etCode)
	private EditText etCode;
	@ViewInject(R.id.etNewPassWords)
	private EditText etNewPassWords;
	@ViewInject(R.id.tvGetCode)
	private TextView tvGetCode;
	@ViewInject(R.id.btnSure)
	private EditText btnSure;

	@Event(value = { R.id.btnSure })
	private void getSure(View view) {
		// Fields are checked in the order number, code, new password, so only the first missing
		// one is reported.
		if (etNumber.getText().toString().isEmpty()) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else {
			if (etCode.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else {
				if (etNewPassWords.getText().toString().isEmpty()) {
					Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();
				} else {
					// 输入齐全，提交修改
					fp.setCode(etCode.getText().toString());
					fp.setPassWords(etNewPassWords.getText().toString());
					fp.setMobile(etNumber.getText().toString());
					forgetPasswordsRequset.getUpdate(fp);
				}
			}
		}
	}

	@Event(value = { R.id.tvGetCode })
	private void getGetCode(View view) {
		if (etNumber.getText().toString().isEmpty()) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else {
			// 获取验证码
			fp.setMobile(etNumber.getText().toString());
			// A new code is requested on every tap; only the countdown is guarded by isCountingDown.
			forgetPasswordsRequset.getCheckCode(fp);
			if (!isCountingDown) {
				handler.postDelayed(runnable, 1000);
			}
			isCountingDown = true;
		}
	}

	@Override
	public void initData() {
		forgetPasswordsRequset = new ForgetPasswordsRequset(this);
		forgetPasswordsRequset.addResponseListener(this);
		handler = new Handler();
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
	public void initWidget() {
		this.setWindowTitle("找回密码");
		super.initWidget();
	}

	@Override
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		if (url
				.endsWith("app/express/open/v1/forgetPasswordsagent/sendCheckCode.do")) {
			Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
			tvGetCode.setClickable(false);

		}
		if (url
				.endsWith("app/express/open/v1/forgetPasswordsagent/update.do")) {
			Toast.makeText(this, "密码更改成功", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Stops the resend countdown with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

}
