/*
 * Shows one department's name. The id comes from the "organizationUuid" extra set by
 * OrganizationActivity's item click. initData requests the detail, and OnMessageResponse writes
 * the name into tvName when the reply has content.
 */
package com.quavivex.mine.organization.activity;

import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.organization.request.OrganizationRequest;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_organization_detail)
public class OrganizationDetailActivity extends QuaviVexActivity {
	@ViewInject(R.id.tvName)
	private TextView tvName;
	private OrganizationRequest organizationRequest;

	@Override
	public void initData() {
		organizationRequest = new OrganizationRequest(this);
		organizationRequest.addResponseListener(this);
		// getExtras is null when the activity starts without extras, so it must be launched with
		// them; a missing key gives an empty id.
		String organizationUuid = getIntent().getExtras().getString("organizationUuid", "");
		Organization organization = new Organization();
		// Only the id is set, since the detail request looks the department up by it alone.
		organization.setId(organizationUuid);
		organizationRequest.getOrganizationDetail(organization);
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
		super.initWidget();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		if (url.endsWith("app/express/open/v1/organizationagent/detail.do")) {
			// A detail reply without content leaves the name as it is.
			JsonResponse<Organization> reponse = (JsonResponse<Organization>) result;
			Organization organization = reponse.getContent();
			if (organization != null) {
				tvName.setText(organization.getName());
			}
		}
	}

}
