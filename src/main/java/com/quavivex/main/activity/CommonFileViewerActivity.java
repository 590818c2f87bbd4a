/*
 * Opens a remote file, given by the FILE_PATH extra, in a TbsReaderView. The local file name is
 * the last part of the URL. A copy already in the app cache directory is shown at once; otherwise
 * xUtils downloads it there with a progress dialog and shows it on success. onDestroy stops the
 * reader and cancels any download still running.
 */
package com.quavivex.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltevio.university.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtProgressUpload;

import java.io.File;

import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.common_file_viewer)
public class CommonFileViewerActivity extends QuaviVexActivity implements TbsReaderView.ReaderCallback {
	public static final String EXTRAS_TITLE = "TITLE";
	public static final String EXTRAS_REMOTE_FILE_PATH = "FILE_PATH";
	
    private TbsReaderView mTbsReaderView;
    private String mFileUrl = "";
    private org.xutils.common.Callback.Cancelable cancelable;
    private ZtProgressUpload progressDialog;
    /**
     * This one name is used for both the cache path and the format given to preOpen, so a cached
     * file is found only when the URL's last part matches exactly.
     */
    private String mFileName;

	@Override
    public void initWidget() {
    	// 设置title
		setWindowTitle(getResources().getString(R.string.app_name));
		Intent intent = getIntent();
        if (intent.getExtras() != null){
        	String title=intent.getExtras().getString(EXTRAS_TITLE);
        	if(!StringUtils.isNullOrEmpty(title)) setWindowTitle(title);
        }
        super.initWidget();
    }
	
    @Override
	public void initData() {
    	Intent intent = getIntent();
        if (intent.getExtras() != null){
        	mFileUrl=intent.getExtras().getString(EXTRAS_REMOTE_FILE_PATH);
        }
        // A missing or empty path closes the screen at once, so the code below can rely on a
        // non-empty URL.
        if(StringUtils.isNullOrEmpty(mFileUrl)){
        	showToast("文件不存在");
        	finish();
        	return;
        }
        // The reader gets a ZtReaderCallback, whose handler is empty like the activity's own
        // onCallBackAction.
        mTbsReaderView = new TbsReaderView(this, new ZtReaderCallback());
        
        LinearLayout viewLayout = (LinearLayout) findViewById(R.id.layout_parent);
        viewLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFileName = parseName(mFileUrl);
        // The cache is checked by name only; a URL ending in /docs/report.pdf looks for report.pdf
        // in the cache directory.
        if (isLocalExist()) {
            displayFile();
        } else {
            downloadFile();
        }
    }
    
    class ZtReaderCallback implements TbsReaderView.ReaderCallback{
    	@Override
		public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
    		
    	}
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    private void displayFile() {
    	
        Bundle bundle = new Bundle();
        // The reader opens the cached file and gets the external storage root as its temporary
        // folder.
        bundle.putString("filePath", getLocalFile().getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen gets the extension from parseFormat; if it returns false, nothing is opened and
        // no message is shown.
        boolean result = mTbsReaderView.preOpen(parseFormat(mFileName), false);
        if (result) {
            mTbsReaderView.openFile(bundle);
        }
    }

    private String parseFormat(String fileName) {
        // Takes the text after the last dot; "report.pdf" gives "pdf", and a name with no dot,
        // such as "readme", is returned whole because lastIndexOf gives -1.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * A URL ending in "/" gives an empty name, so the current time in milliseconds is used
     * instead. No cached file has that name, so a download always follows.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private boolean isLocalExist() {
        return getLocalFile().exists();
    }

    private File getLocalFile() {
        // getLocalFile joins the directory and the name with File's separator handling.
        return new File(QuaviVexApp.getInstance().getAppCashFileDir(), mFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTbsReaderView!=null)
        	mTbsReaderView.onStop();
        if(cancelable!=null)
        	cancelable.cancel();
    }
    
	private void downloadFile() {
        initProgressDialog();
        
		RequestParams params = new RequestParams(mFileUrl);
        // Auto-resume lets a partly downloaded file carry on rather than start again.
        params.setAutoResume(true);//设置是否在下载是自动断点续传

        // Auto-rename is off so that the saved file keeps mFileName and is found by isLocalExist
        // next time.
        params.setAutoRename(false);//设置是否根据头信息自动命名文件

        // This is plain string joining, so it names the same file as getLocalFile only when
        // getAppCashFileDir() ends with a separator.
        params.setSaveFilePath(QuaviVexApp.getInstance().getAppCashFileDir()+mFileName);
        params.setExecutor(new PriorityExecutor(2, true));//自定义线程池

        // Fast cancel lets the cancel call in onDestroy stop the transfer promptly.
        params.setCancelFast(true);//是否可以被立即停止.

        //上面的params.xxx仅仅是参数的设置

        cancelable = x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {

	        @Override
	        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
		        Log.i("tag", "取消" + Thread.currentThread().getName());
	        }
	
	        @Override
	        public void onError(Throwable arg0, boolean arg1) {//下载失败的时候执行
		        Log.i("tag", "onError: 失败" + Thread.currentThread().getName());
		        // onFinished also dismisses the dialog after this, so an error leads to two
		        // dismiss calls.
		        progressDialog.dismiss();
		        showToast("网络加载失败，请检查您的网络");
	        }
	
	        @Override
	        public void onFinished() {//下载完成后最后肯定会执行的一个方法.
		        Log.i("tag", "完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
		        progressDialog.dismiss();
	        }
	
	        @Override
	        public void onSuccess(File arg0) {//下载成功的时候执行
		        Log.i("tag", "下载成功的时候执行" + Thread.currentThread().getName());
		        // The display reads the file back through getLocalFile and does not use the File
		        // passed in.
		        displayFile();
	        }
	
	        @Override
	        public void onLoading(long arg0, long arg1, boolean arg2) {//下载中,会不断的进行回调
		        if(arg2) {
		        	// The arithmetic is done in long before the division; 512 of 2048 bytes gives
		        	// 25.
		        	progressDialog.setCurrentProgress((int)(100*arg1/arg0));
			        Log.i("tag", "下载中,会不断的进行回调:" + Thread.currentThread().getName());
		        }
	        }
	
	        @Override
	        public void onStarted() {//网络请求开始的时候回调
		        Log.i("tag", "开始下载的时候执行" + Thread.currentThread().getName());
		        progressDialog.show();
	        }
	
	        @Override
	        public void onWaiting() { //在onStarted方法之前执行
		        Log.i("tag", "等待,在onStarted方法之前执行" + Thread.currentThread().getName());
	        }
		});
    }
	
	private void initProgressDialog() {
		// Cancelling the dialog only dismisses it; the download keeps running until it ends or
		// onDestroy cancels it.
		progressDialog = ZtProgressUpload.show(this, "下载文件...", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (progressDialog != null)// 如果点击取消对话框不消失，直接释放
				{
					progressDialog.dismiss();
				}
			}
		});
	}
}
