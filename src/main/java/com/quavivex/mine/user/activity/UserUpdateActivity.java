/*
 * Edits a contact. initData sends three requests: the user's detail, and the full position and
 * organization lists. Every reply comes back to OnMessageResponse, which matches it by the end of
 * its URL. The detail reply fills the form and seeds the selected position and organization. The
 * list replies feed the two choose dialogs, whose picks replace those same selections. onSave
 * checks the required input and sends an update that sets only the id, position, organization,
 * phone and real name; the update reply just shows a toast.
 */
package com.quavivex.mine.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.organization.request.OrganizationRequest;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.position.request.PositionRequest;
import com.quavivex.mine.user.model.User;
import com.quavivex.mine.user.request.UserRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改联系人
 */
@ContentView(R.layout.activity_mine_user_update)
public class UserUpdateActivity extends QuaviVexActivity {
    /**
     * All three request objects are created in initData with this activity as their response
     * listener, so their replies share one handler.
     */
    private UserRequest userRequest;
    private PositionRequest positionRequest;
    private OrganizationRequest organizationRequest;

    @ViewInject(R.id.etRealName)
    private EditText etRealName;

    @ViewInject(R.id.etPhone)
    private EditText etPhone;

    @ViewInject(R.id.etPosition)
    private EditText etPosition;

    @ViewInject(R.id.etOrganization)
    private EditText etOrganization;


    @ViewInject(R.id.tvRoleNames)
    private TextView tvRoleNames;

    /**
     * The dialog lists whatever the position listAll reply last stored, so the list it gets is
     * null until that reply has arrived.
     */
    @Event(R.id.rlPosition)
    private void getPosition(View view) {

        ZtChooseDialog<Position> ztChooseDialog = new ZtChooseDialog<Position>(this);
        ztChooseDialog.setData(this.getPositionList());
        ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Position>() {
            @Override
            public void onSelect(Position obj) {
                etPosition.setText(obj.getName());
                // Only the id and name are copied into a new Position, so the saved user carries
                // just those two fields of the picked entry.
                Position pos=new Position();
                pos.setId(obj.getId());
                pos.setName(obj.getName());
                setPosition(pos);

            }
        });
        ztChooseDialog.show();
    }

    @Event(R.id.rlOrganization)
    private void getOrganization(View view) {

        // Works like the position picker, but over organizationList and the organization
        // selection.
        ZtChooseDialog<Organization> ztChooseDialog = new ZtChooseDialog<Organization>(this);
        ztChooseDialog.setData(this.getOrganizationList());
        ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Organization>() {
            @Override
            public void onSelect(Organization obj) {
                etOrganization.setText(obj.getName());
                Organization organiza=new Organization();
                organiza.setId(obj.getId());
                organiza.setName(obj.getName());
                setOrganization(organiza);
            }
        });
        ztChooseDialog.show();
    }

    @Override
    public void initWidget() {
        this.setWindowOperateType(WINDOW_SAVE);
        setWindowTitle("编辑员工");
        super.initWidget();
    }

    @Override
    public void initData() {
        userRequest = new UserRequest(this);
        userRequest.addResponseListener(this);

        positionRequest=new PositionRequest(this);
        positionRequest.addResponseListener(this);

        organizationRequest=new OrganizationRequest(this);
        organizationRequest.addResponseListener(this);
        // The same extra is read again in onSave, so the update goes to the user whose detail was
        // loaded.
        String userUuid=this.getIntent().getExtras().getString("userUuid","");
        User user=new User();
        user.setId(userUuid);
        userRequest.getUserDetail(user);

        positionRequest.getPositionListAll();
        organizationRequest.getOrganizationListAll();

    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
    }

    @Override
    protected void threadDataInited() {
        super.threadDataInited();
    }

    /**
     * These lists are null until their listAll replies arrive, and each reply replaces the whole
     * list.
     */
    ArrayList<Position> positionList;
    ArrayList<Organization> organizationList;
    @Override
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
        if (url.endsWith("app/express/open/v1/useragent/detail.do")) {
            // As in the other branches, a reply without content changes nothing; position and
            // organization must be non-null.
            JsonResponse<User> reponse = (JsonResponse<User>) result;
            User user= reponse.getContent();
            if (user != null) {
                etRealName.setText(user.getRealName());
                etPhone.setText(user.getPhone());

                tvRoleNames.setText(user.getRoleNames());

                // The position is seeded only when its name is non-empty; otherwise the selection
                // stays null and onSave refuses to save until one is picked.
                if (!StringUtils.isNullOrEmpty(user.getPosition().getName())) {
                    etPosition.setText(user.getPosition().getName());
                    Position po=new Position();
                    po.setId(user.getPosition().getId());
                    po.setName(user.getPosition().getName());
                    setPosition(po);
                }
                // Organization follows the same rule: an empty name leaves the selection null, and
                // saving is blocked until a choice is made.
                if (!StringUtils.isNullOrEmpty(user.getOrganization().getName())) {
                    etOrganization.setText(user.getOrganization().getName());
                    Organization org=new Organization();
                    org.setId(user.getOrganization().getId());
                    org.setName(user.getOrganization().getName());
                    setOrganization(org);
                }
            }
        }
        if (url.endsWith("app/express/open/v1/positionagent/listAll.do")) {
            JsonResponse<ArrayList<Position>> reponse = (JsonResponse<ArrayList<Position>>) result;
            if (reponse.getContent() != null) {
                // The items are copied into a new ArrayList, so the stored list is a different
                // object from the reply's content.
                ArrayList<Position> tempPositionList = new ArrayList<Position>();
                for (Position po : reponse.getContent()) {
                    tempPositionList.add(po);
                }
                setPositionList(tempPositionList);
            }
        }
        if (url.endsWith("app/express/open/v1/organizationagent/listAll.do")) {
            JsonResponse<ArrayList<Organization>> reponse = (JsonResponse<ArrayList<Organization>>) result;
            if (reponse.getContent() != null) {
                ArrayList<Organization> tempOrganizationList = new ArrayList<Organization>();
                for (Organization or : reponse.getContent()) {
                    tempOrganizationList.add(or);
                }
                setOrganizationList(tempOrganizationList);
            }
        }
        // A successful update only shows a toast; the form stays open and unchanged.
        if (url.endsWith("app/express/open/v1/useragent/update.do")) {
            JsonResponse<User> reponse = (JsonResponse<User>) result;
            if (reponse.getContent() != null) {
                org.kymjs.kjframe.ui.ViewInject.toast("编辑人员成功");
            }
        }
    }


    @Override
    public void onSave(Object result) {
        super.onSave(result);

        // The checks run in order: name, phone, position, organization. The first failure shows
        // its toast and returns before any request is sent. Input is trimmed first, so a phone of
        // "   " counts as empty.
        if (StringUtils.isNullOrEmpty(etRealName.getText().toString().trim())) {
            org.kymjs.kjframe.ui.ViewInject.toast("真实姓名必填");
            return;
        }
        if (StringUtils.isNullOrEmpty(etPhone.getText().toString().trim())) {
            org.kymjs.kjframe.ui.ViewInject.toast("手机号必填");
            return;
        }
        // The position is null when the detail had no position name and no pick was made in the
        // dialog.
        if (this.getPosition()==null) {
            org.kymjs.kjframe.ui.ViewInject.toast("职务必选");
            return;
        }
        if (this.getOrganization()==null) {
            org.kymjs.kjframe.ui.ViewInject.toast("部门必选");
            return;
        }
        // A fresh User is sent, so fields the form does not edit, such as email and role names,
        // are left unset in the update.
        User user=new User();
        String userUuid=this.getIntent().getExtras().getString("userUuid","");
        user.setId(userUuid);
        user.setPosition(this.getPosition());
        user.setOrganization(this.getOrganization());
        user.setPhone(etPhone.getText().toString().trim());
        user.setRealName(etRealName.getText().toString().trim());
        //调用修改接口
        userRequest.getUserUpdate(user);
    }

    public ArrayList<Organization> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(ArrayList<Organization> organizationList) {
        this.organizationList = organizationList;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * The current organization choice, set by the detail reply or the dialog; null means none,
     * which onSave rejects.
     */
    private Organization organization;

    public ArrayList<Position> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<Position> positionList) {
        this.positionList = positionList;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * The current position choice, kept under the same rules as the organization choice.
     */
    private Position position;
}
