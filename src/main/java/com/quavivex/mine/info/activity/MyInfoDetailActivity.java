/*
 * Shows the signed-in user's profile and lets them edit nickname, phone, email and password.
 * initData asks UserRequest for the user's detail by id, and OnMessageResponse stores the returned
 * User in the user field and fills the labels. Each layout tap opens an edit screen under its own
 * request code. onActivityResult then applies the returned text to the cached User, sends it with
 * InfoRequest and refreshes the label. Edits therefore take effect only after the detail reply has
 * arrived.
 */
package com.quavivex.mine.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.main.activity.CommonUpdateActivity;
import com.quavivex.main.activity.CommonUpdateSimpleActivity;
import com.quavivex.mine.info.request.InfoRequest;
import com.quavivex.mine.user.model.User;
import com.quavivex.mine.user.request.UserRequest;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_info_detail)
public class MyInfoDetailActivity extends QuaviVexActivity {

	@ViewInject(R.id.layoutRealName)
	private RelativeLayout layoutRealName;
	@ViewInject(R.id.layoutPhone)
	private RelativeLayout layoutPhone;

	@ViewInject(R.id.layoutChangePwd)
	private RelativeLayout layoutChangePwd;
	@ViewInject(R.id.layoutEmail)
	private RelativeLayout layoutEmail;

	@ViewInject(R.id.tvCompany)
	private TextView tvCompany;
	@ViewInject(R.id.tvRealName)
	private TextView tvRealName;
	@ViewInject(R.id.tvPhone)
	private TextView tvPhone;

	@ViewInject(R.id.tvPassword)
	private TextView tvPassword;
	@ViewInject(R.id.tvEmail)
	private TextView tvEmail;

	/**
	 * Cached profile from the detail reply. Each edit changes this one object, so later update
	 * requests also carry earlier changes.
	 */
	private User user = null;
	/**
	 * Request codes 1 to 4 pair each edit screen with its branch in onActivityResult.
	 */
	private static int REQUESTCODE_UPDATEPHONE = 1;
	private static int REQUESTCODE_UPDATEREALNAME = 2;
	private static int REQUESTCODE_UPDATEEMAIL = 3;
	private static int REQUESTCODE_UPDATEPASSWORD = 4;

	private InfoRequest infoRequest;
	private UserRequest userRequest;

	@Event({ R.id.layoutCompany })
	private void eventCompany(View v) {

	}

	@Event({ R.id.layoutPhone })
	private void eventLayoutPhone(View v) {
		// Opens CommonUpdateSimpleActivity with an empty CONTENT extra and the title 手机; the
		// CONTENT it returns is read in onActivityResult under REQUESTCODE_UPDATEPHONE.
		Intent intent = new Intent(this, CommonUpdateSimpleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CONTENT", "");
		bundle.putString("TITLE", "手机");
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_UPDATEPHONE);
	}

	@Event({ R.id.layoutRealName })
	private void eventLayoutRealName(View v) {
		Intent intent = new Intent(this, CommonUpdateSimpleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CONTENT", "");
		bundle.putString("TITLE", "昵称");
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_UPDATEREALNAME);

	}

	@Event({ R.id.layoutEmail })
	private void eventLayoutEmail(View v) {
		Intent intent = new Intent(this, CommonUpdateSimpleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CONTENT", "");
		bundle.putString("TITLE", "邮箱");
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_UPDATEEMAIL);

	}

	@Event({ R.id.layoutChangePwd })
	private void eventLayoutChangePwd(View v) {
		// The password edit uses CommonUpdateActivity, whose result is read as CONTENT, CONTENT1
		// and CONTENT2 rather than the single CONTENT used by the other edits.
		Intent intent = new Intent(this, CommonUpdateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CONTENT", "");
		bundle.putString("TITLE", "密码");
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_UPDATEPASSWORD);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// user stays null until the detail response arrives; a result before that is ignored.
		if (null != data && user != null) {
			String content = data.getStringExtra("CONTENT");
			String content1 = data.getStringExtra("CONTENT1");
			String content2 = data.getStringExtra("CONTENT2");

			// The four request codes are distinct, so at most one branch runs. The label is set
			// right after the request is sent, without waiting for the server reply.
			if (requestCode == REQUESTCODE_UPDATEPHONE) {
				user.setPhone(content);
				// Roles are cleared on the cached User before every update, so each update sends
				// the user with roles null.
				user.setRoles(null);
				infoRequest.updateUserInfoPhone(user);
				tvPhone.setText(user.getPhone());
			}

			if (requestCode == REQUESTCODE_UPDATEREALNAME) {
				user.setRealName(content);
				user.setRoles(null);
				infoRequest.updateUserInfoRealName(user);
				tvRealName.setText(user.getRealName());
			}

			if (requestCode == REQUESTCODE_UPDATEPASSWORD) {
				// CONTENT is the old password, CONTENT1/CONTENT2 the new one entered twice
				if (content.equals(user.getPassword())) {
					if (content1.equals(content2)) {
						user.setPassword(content1);
						user.setRoles(null);
						infoRequest.updateUserInfoPassword(user);
					} else {
						org.kymjs.kjframe.ui.ViewInject.toast("新密码不同，请重新输入");
					}
				} else {
					org.kymjs.kjframe.ui.ViewInject.toast("密码错误");
				}

			}

			if (requestCode == REQUESTCODE_UPDATEEMAIL) {
				user.setEmail(content);
				user.setRoles(null);
				infoRequest.updateUserInfoEmail(user);
				tvEmail.setText(user.getEmail());
			}

		}
	}

	@Override
	public void initData() {

		// Only the id from UserInfo is set on this local User; the user field stays null until
		// OnMessageResponse fills it.
		User user = new User();
		user.setId(UserInfo.getInstance().getUserId());
		userRequest = new UserRequest(this);
		// Registering the activity as listener routes the detail reply back through
		// OnMessageResponse.
		userRequest.addResponseListener(this);
		userRequest.getUserDetail(user);

		infoRequest = new InfoRequest(this);
		infoRequest.addResponseListener(this);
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
		setWindowTitle("我的资料");
		super.initWidget();
	}

	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);

		// Only the detail reply is handled here; any other URL is left to the base class call
		// above.
		if (url.endsWith("app/express/open/v1/useragent/detail.do")) {

			// The cast is unchecked, and only the URL match ties this result to
			// JsonResponse<User>.
			JsonResponse<User> reponse = (JsonResponse<User>) result;
			user = reponse.getContent();
			// A reply without content leaves the labels as they are.
			if (user != null) {
				tvRealName.setText(user.getRealName());
				tvPhone.setText(user.getPhone());
				tvEmail.setText(user.getEmail());
			}
		}
	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);
	}
}
