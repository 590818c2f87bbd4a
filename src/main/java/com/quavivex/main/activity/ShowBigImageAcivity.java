/*
 * Shows one image full screen from a local file, a remote path or a default drawable, chosen from
 * the launching intent's extras. An existing local file is taken from ImageCache or loaded in the
 * background by LoadLocalBigImgTask. A remote path is downloaded into the app's cache directory
 * with a progress dialog, then decoded to screen size, shown and cached. Tapping the image or the
 * finish text closes the screen, and the back key reports RESULT_OK only when a download was
 * decoded and shown.
 */
package com.quavivex.main.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevio.university.R;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.utils.ImageCache;
import com.quavivex.common.utils.ImageUtils;
import com.quavivex.common.utils.LoadLocalBigImgTask;
import com.quavivex.common.widget.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShowBigImageAcivity extends QuaviVexActivity {

    private PhotoView image;
    private ProgressBar loadLocalPb;
    /**
     * Shown when no image can be loaded; onCreate replaces it with the intent's "default_image"
     * extra, if one is given.
     */
    private int default_res = R.drawable.default_image;

    /**
     * Where the download is saved; set in downloadImage and read by the callbacks to decode or
     * delete the file.
     */
    private String localFilePath;
    private Bitmap bitmap;
    /**
     * True only after a downloaded file has decoded to a bitmap; onBackPressed turns it into
     * RESULT_OK.
     */
    private boolean isDownloaded;

    private ProgressDialog pd;
    private LinearLayout linearFinish;
    private TextView tvFinish;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main_showbigimage);
        super.onCreate(savedInstanceState);

        image = (PhotoView) this.findViewById(R.id.image);
        loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
        linearFinish = (LinearLayout) findViewById(R.id.linearFinish);
        // Moves the finish bar to the top of its parent's drawing order, so it is drawn over the
        // image.
        linearFinish.bringToFront();
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        default_res = getIntent().getIntExtra("default_image", R.drawable.default_image);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        System.err.println("show big image uri:" + uri + " remotepath:" + remotepath);

        // Branches in priority order: an existing local file, then a remote path, then the default
        // image. A uri whose file is missing falls through to the remote path.
        if (uri != null && new File(uri.getPath()).exists()) {
            System.err.println("showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cache key is the file path, the same kind of key the download branch stores
            // under.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                // Loads in the background with 640 by 960 as the requested size, and passes the
                // image view and progress bar to the task.
                LoadLocalBigImgTask task = new LoadLocalBigImgTask(this, uri.getPath(), image, loadLocalPb, 640, 960);
                // From Honeycomb on, execute runs tasks one at a time on a shared serial executor;
                // the thread pool lets this load run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }

            } else {
                image.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) { // 去服务器下载图片

            System.err.println("download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            // The share-secret header is sent only when a non-empty secret was given; otherwise
            // the map stays empty and no header is added.
            if (!TextUtils.isEmpty(secret)) {
                maps.put("share-secret", secret);
            }
            downloadImage(remotepath, maps);
        } else {
            image.setImageResource(default_res);
        }

        tvFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowBigImageAcivity.this.finish();

            }
        });

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowBigImageAcivity.this.finish();

            }
        });
    }

    /**
     * Builds the save path from the cache directory plus the part after the last slash, so
     * "a/b/pic.jpg" gives the directory followed by "pic.jpg". A name without slashes is appended
     * whole. No separator is inserted, and remote paths ending in the same name map to the same
     * file.
     */
    public String getLocalFilePath(String remoteUrl) {
        String localPath;
        if (remoteUrl.contains("/")) {
            localPath = QuaviVexApp.getInstance().getAppCashFileDir()
                    + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        } else {
            localPath = QuaviVexApp.getInstance().getAppCashFileDir() + remoteUrl;
        }
        return localPath;
    }

    private void downloadImage(String remoteFilePath, Map<String, String> headers) {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("下载图片: 0%");
        pd.show();
        // The target path is stored in the field before the request so that the callbacks can find
        // the file.
        localFilePath = getLocalFilePath(remoteFilePath);

        RequestParams requestParams = new RequestParams(remoteFilePath);
        requestParams.setSaveFilePath(localFilePath);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestParams.addHeader(header.getKey(), header.getValue());
        }
        // Downloads to the save path and reports to this callback; each UI change is posted with
        // runOnUiThread.
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(final long total, final long current, boolean isDownloading) {
                ShowBigImageAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent is current*100/total, so 512 of 2048 bytes shows 25%. When total
                        // is 0 or less, the raw byte count is shown instead.
                        pd.setMessage("下载图片: " + (total > 0 ? current * 100 / total : current) + "%");
                        pd.show();
                        // Max and progress take the byte counts cast to int.
                        pd.setMax((int) total);
                        pd.setProgress((int) current);
                    }
                });
            }

            @Override
            public void onSuccess(File result) {
                ShowBigImageAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {// 主线程刷新UI
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // 在主线程将图片load到内存
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;
                        // Decodes the file scaled to the screen size. A null result shows the
                        // default image and leaves isDownloaded false.
                        bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                        if (bitmap == null) {
                            image.setImageResource(default_res);
                        } else {
                            image.setImageBitmap(bitmap);
                            // Cached under the local path, so a later launch whose uri path equals
                            // this path can reuse the bitmap.
                            ImageCache.getInstance().put(localFilePath, bitmap);
                            isDownloaded = true;
                        }
                        if (pd != null) {

                            Toast.makeText(ShowBigImageAcivity.this, "图片加载完成", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Deletes any partly written file so that a failed download is not left in the
                // cache directory.
                Log.e("###", "offline file transfer error:" + ex);
                File file = new File(localFilePath);
                if (file.exists() && file.isFile())
                    file.delete();
                ShowBigImageAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        image.setImageResource(default_res);
                    }
                });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ShowBigImageAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
            }

            // Also dismisses the dialog after success, error or cancel, whose handlers may already
            // have dismissed it.
            @Override
            public void onFinished() {
                ShowBigImageAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so that the caller learns a download succeeded.
        if (isDownloaded)
            setResult(RESULT_OK);
        finish();
    }

}
