/*
 * Activity that shows local photo folders in a grid backed by FolderAdapter, with a back button
 * that simply finishes it. On creation it adds itself to the static PublicWay.activityList shared
 * within the photo package.
 */
package com.quavivex.common.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.common.photo.adapter.FolderAdapter;
import com.quavivex.common.photo.util.Bimp;
import com.quavivex.common.photo.util.PublicWay;
import com.quavivex.common.photo.util.Res;

/**
 * 本地相册选择
 *
 */
public class ImageFileActivity extends Activity {

    private ImageView ivBack;
    private Context mContext;
    private FolderAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_image_file);
        PublicWay.activityList.add(this);
        mContext = this;
        ivBack = ((ImageView) findViewById(R.id.ivBack));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The grid and title views are looked up by name through Res, while the back button uses
        // an R id.
        GridView gridView = (GridView) findViewById(Res.getWidgetID("fileGridView"));
        TextView tv = (TextView) findViewById(Res.getWidgetID("tvWindowTitle"));
        tv.setText("本地相册");
        folderAdapter = new FolderAdapter(this);
        gridView.setAdapter(folderAdapter);
    }


    /**
     * Clears the shared Bimp.tempSelectBitmap selection before finishing, unlike the back button,
     * which leaves the selection intact.
     */
    private class CancelListener implements View.OnClickListener {// 退出监听器
        @Override
        public void onClick(View v) {
            Bimp.tempSelectBitmap.clear();
            ImageFileActivity.this.finish();
        }

    }

}
