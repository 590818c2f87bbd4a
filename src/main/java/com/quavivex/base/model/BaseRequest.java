/*
 * Base for request classes. It holds the Context, two progress dialogs and a de-duplicated list of
 * BusinessCallBack listeners. It is itself a BusinessCallBack, so a call to its OnMessageResponse
 * fans the url and result out to every registered listener in registration order. Subclasses pick
 * a dialog through getProgress and can check connectivity through GetNetype.
 */
package com.quavivex.base.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavivex.common.widget.IProgressDialog;
import com.quavivex.common.widget.MyProgressDialog;
import com.quavivex.common.widget.MyProgressDialogSimple;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class BaseRequest implements BusinessCallBack {

    protected Context mContext;
    private List<BusinessCallBack> businessResponseArrayList = new ArrayList<BusinessCallBack>();
    protected MyProgressDialogSimple progress;
    protected MyProgressDialog progressDialog;

    public static final int PROGRESS_TYPE = 1;
    public static final int PROGRESS_TYPE2 = 2;


    public BaseRequest(Context context) {
        mContext = context;
        this.progress = new MyProgressDialogSimple(context, "请稍后...");
        this.progressDialog = new MyProgressDialog(context, "请稍后");
    }

    protected IProgressDialog getProgress() {
        return getProgress(PROGRESS_TYPE);
    }

    protected IProgressDialog getProgress(int type) {
        // Type 1 yields progressDialog; type 2 and any other value fall back to the simple
        // progress, e.g. getProgress(7) returns the simple dialog.
        return (PROGRESS_TYPE == type ? progressDialog : (PROGRESS_TYPE2 == type ? progress : progress));
    }


    /**
     * Empty hooks that subclasses may override.
     */
    protected void saveCache() {
    }

    protected void cleanCache() {
    }

    /**
     * -1：网络关闭 1：WIFI 2：NET 3：CMNET
     *
     * @Title: GetNetype
     */
    public int GetNetype() {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // A mobile network gives 3 only when its extra info equals cmnet ignoring case,
            // otherwise 2; network types other than mobile and Wi-Fi keep -1.
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }


    public void addResponseListener(BusinessCallBack listener) {
        // The contains check keeps the same listener from being notified twice per response.
        if (!businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void removeResponseListener(BusinessCallBack listener) {
        businessResponseArrayList.remove(listener);
    }

    @Override
    public void OnMessageResponse(String url, Object obj) {
        // Listeners are called in the order they were added, each with the same url and result.
        for (BusinessCallBack listener : businessResponseArrayList) {
            listener.OnMessageResponse(url, obj);
        }
    }
}
