/*
 * A choose dialog over School items that loads its options from the server when it is constructed.
 * The constructor registers the dialog as the listener on its own SchoolRequest and starts
 * getSchoolAll. When the listAll response arrives, each school is copied into schoolList with only
 * its id and name, the list becomes the dialog data if it is non-empty, and the dialog is
 * refreshed.
 */
package com.quavivex.app.school.widget;

import android.content.Context;

import com.quavivex.app.school.model.School;
import com.quavivex.app.school.request.SchoolRequest;
import com.quavivex.base.model.BusinessCallBack;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.widget.ZtChooseDialog;

import java.util.ArrayList;

public class ZtSchoolChooseDialog extends ZtChooseDialog<School> implements BusinessCallBack{

    ArrayList<School> schoolList;
    
    /**
     * Field initializers run after the superclass constructor returns, so getContext already has
     * the context passed to super.
     */
    SchoolRequest schoolRequest = new SchoolRequest(getContext());
    
    public ZtSchoolChooseDialog(Context context) {
        super(context);
        // Registering before getSchoolAll ensures the response has a listener to reach.
        schoolRequest.addResponseListener(this);
        schoolRequest.getSchoolAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnMessageResponse(String url, Object result) {
        if(url.endsWith("app/express/open/v1/schoolagent/listAll.do")){
            JsonResponse<ArrayList<School>> reponse = (JsonResponse<ArrayList<School>>)result;
            if(reponse.getContent() != null){
                for (School item : reponse.getContent()) {
                    // Only id and name are copied; any other School fields in the response are
                    // dropped.
                    School school = new School();
                    school.setId(item.getId());
                    school.setName(item.getName());
                    // Appends to the existing list rather than replacing it.
                    this.getSchoolList().add(school);
                }
            }
            // An empty result leaves the dialog data unchanged, but reflush still runs.
            if(this.getSchoolList() != null && this.getSchoolList().size()>0){
                this.setData(this.getSchoolList());
            }
            super.reflush();
            return;
        }
    }
    /**
     * Creates the list on first use; if setSchoolList stores null, the next call here replaces it
     * with a new empty list.
     */
    public ArrayList<School> getSchoolList() {
        if(schoolList == null){
            schoolList = new ArrayList<School>();
        }
        return schoolList;
    }

    public void setSchoolList(ArrayList<School> schoolList) {
        this.schoolList = schoolList;
    }
}
