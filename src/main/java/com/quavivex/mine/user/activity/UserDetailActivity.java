/*
 * Shows one contact's details. initData reads the "userUuid" extra, wraps it in a User that
 * carries only that id and asks UserRequest for the detail. The activity registers itself as the
 * listener, so the reply comes back through OnMessageResponse, which fills the
 * organization-position label and the name, phone and email fields.
 */
package com.quavivex.mine.user.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.mine.user.model.User;
import com.quavivex.mine.user.request.UserRequest;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人详细
 */
@ContentView(R.layout.activity_mine_user_detail)
public class UserDetailActivity extends QuaviVexActivity {
    private UserRequest userRequest;

    @ViewInject(R.id.etRealName)
    private EditText etRealName;

    @ViewInject(R.id.etPhone)
    private EditText etPhone;

    @ViewInject(R.id.etEmail)
    private EditText etEmail;

    @ViewInject(R.id.tvCompany)
    private TextView tvCompany;

    @ViewInject(R.id.tvOrg)
    private TextView tvOrg;

    @Override
    public void initWidget() {
        setWindowTitle("联系人资料");
        super.initWidget();
    }

    @Override
    public void initData() {
        userRequest = new UserRequest(this);
        userRequest.addResponseListener(this);

        // A missing "userUuid" extra yields an empty id rather than null, and the request is still
        // sent.
        String userUuid=this.getIntent().getExtras().getString("userUuid","");
        User user=new User();
        user.setId(userUuid);
        userRequest.getUserDetail(user);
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
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
        // Replies are told apart only by the end of the request URL; other replies go to the base
        // handler alone.
        if (url.endsWith("app/express/open/v1/useragent/detail.do")) {
            JsonResponse<User> reponse = (JsonResponse<User>) result;
            // A reply without content leaves every field as the layout set it.
            if (reponse.getContent() != null) {
                User user= reponse.getContent();
                // The two names are joined by a hyphen: organization "Sales" and position
                // "Manager" show "Sales-Manager".
                tvOrg.setText(user.getOrganization().getName()+"-"+user.getPosition().getName());
                etRealName.setText(user.getRealName());
                etPhone.setText(user.getPhone());
                etEmail.setText(user.getEmail());
            }
        }
    }
}
