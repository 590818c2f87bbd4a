/*
 * Builds the screen's top banner from a shared layout, but only when a title was set, and inserts
 * it above the children of the layout_parent view. It wires the banner's back button and one
 * operate button, chosen by the window type or replaced by a custom icon, and pads the content
 * when a navigation bar takes screen height. Starting and finishing screens play slide animations.
 * Local broadcasts all go to one receiver that forwards to onReceiver. Camera and video results
 * become ImageItems appended to Bimp.tempSelectBitmap. Subclasses set the title, window type and
 * icon before initWidget runs, then override the empty hooks such as onAdd, onSave, onReflush or
 * onIconClick.
 */
package com.quavivex.base.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.UserInfo;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.listener.CommonOperateListener;
import com.quavivex.base.model.BusinessCallBack;
import com.quavivex.common.photo.util.Bimp;
import com.quavivex.common.photo.util.FileUtils;
import com.quavivex.common.photo.util.ImageItem;
import com.quavivex.common.utils.FileUtil;
import com.quavivex.common.widget.ToastView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.kymjs.kjframe.KJActivity;
import org.xutils.x;

//基础 activity
public class QuaviVexActivity extends KJActivity implements BusinessCallBack, CommonOperateListener {

	/**
	 * The cast holds only when the application class is QuaviVexApp; otherwise it throws
	 * ClassCastException.
	 */
	public QuaviVexApp getQuaviVexApplication() {
		return (QuaviVexApp) getApplication();
	}

	/**
	 * 自定义界面按钮的逻辑
	 */
	// 只有返回按钮
	public final int WINDOW_NORMAL = 1;
	// 只有添加按钮
	public final int WINDOW_ADD = 2;
	// 只有保存按钮
	public final int WINDOW_SAVE = 3;
	// 只有导出按钮
	public final int WINDOW_EXPORT = 4;
	// 只有刷新按钮
	public final int WINDOW_REFLUSH = 5;
	// 只有设置按钮
	public final int WINDOW_SETTING = 6;
	// 只有用户信息按钮
	public final int WINDOW_USERINFO = 7;
	// 界面逻辑类型
	private int windowOperateType = WINDOW_NORMAL;

	public int getWindowOperateType() {
		return windowOperateType;
	}

	/**
	 * initWidget reads the type once while building the banner, so setting it later does not
	 * change the button.
	 */
	public void setWindowOperateType(int windowOperateType) {
		this.windowOperateType = windowOperateType;
	}

	/**
	 * Drawable resource id for a custom operate button, where 0 means none; when non-zero it is
	 * applied after the window-type branch, so it replaces that branch's image and click handler
	 * with onIconClick.
	 */
	private int opreateIcon;

	public int getOpreateIcon() {
		return opreateIcon;
	}

	public void setOpreateIcon(int opreateIcon) {
		this.opreateIcon = opreateIcon;
	}

	/**
	 * Runs after the parent setup, and with a null title it returns early, so no banner is added
	 * and the banner views stay null; for a container type not handled below, the banner is
	 * inflated but not added.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		if (getWindowTitle() == null) {
			return;
		}
		View viewLayout = findViewById(R.id.layout_parent);
		// Inflated without a parent, so the XML root's layout params are dropped and the
		// WRAP_CONTENT params below are used instead.
		View viewBaseTitle = LayoutInflater.from(this).inflate(
				R.layout.common_banner, null);
		LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		viewBaseTitle.setLayoutParams(paramLayout);
		if (viewLayout instanceof FrameLayout) {
			((FrameLayout) viewLayout).addView(viewBaseTitle, 0, paramLayout);
		}
		// A TableLayout is also a LinearLayout; it takes the banner in its own branch below.
		if (viewLayout instanceof LinearLayout && !(viewLayout instanceof TableLayout)) {
			((LinearLayout) viewLayout).addView(viewBaseTitle, 0, paramLayout);
		}
		if (viewLayout instanceof RelativeLayout) {
			((RelativeLayout) viewLayout).addView(viewBaseTitle, 0, paramLayout);
		}
		if (viewLayout instanceof TableLayout) {
			((TableLayout) viewLayout).addView(viewBaseTitle, 0, paramLayout);
		}
		tvWindowTitle = (TextView) viewBaseTitle
				.findViewById(R.id.tvWindowTitle);
		ivBack = (ImageView) viewBaseTitle.findViewById(R.id.ivBack);
		ivOperate = (ImageView) viewBaseTitle.findViewById(R.id.ivOperate);

		// Each branch compares against a different constant, so at most one runs; a type outside 1
		// to 7 leaves the operate button as the banner layout defines it.
		if (this.getWindowOperateType() == WINDOW_NORMAL) {
			// 只有返回按钮，操作按钮隐藏
			if (ivOperate != null) {
				ivOperate.setVisibility(View.GONE);
			}
		}
		if (this.getWindowOperateType() == WINDOW_ADD) {
			// 只有添加按钮+icon_11.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_11);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onAdd(v);
					}
				});
			}
		}
		if (this.getWindowOperateType() == WINDOW_SAVE) {	
			// 只有保存按钮icon_12.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_12);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onSave(v);
					}
				});
			}
		}
		if (this.getWindowOperateType() == WINDOW_EXPORT) {
			// 只有导出按钮icon_13.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_13);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onExport(v);
					}
				});
			}
		}
		if (this.getWindowOperateType() == WINDOW_REFLUSH) {
			// 只有刷新按钮icon_34.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_34);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onReflush(v);
					}
				});
			}
		}	
		if (this.getWindowOperateType() == WINDOW_SETTING) {
			// 只有设置按钮icon_35.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_35);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onSetting(v);
					}
				});
			}
		}
		if (this.getWindowOperateType() == WINDOW_USERINFO) {
			// 只有用户信息按钮icon_36.png
			if (ivOperate != null) {
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(R.drawable.icon_36);
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onUserInfo(v);
					}
				});
			}
		}	
		if (ivOperate!=null && this.getOpreateIcon() !=0) {
			try {
				
				ivOperate.setVisibility(View.VISIBLE);
				ivOperate.setImageResource(this.getOpreateIcon());
				ivOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onIconClick(v);
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The back button is shown whenever the banner has one, and its onBack finishes the screen
		// unless a subclass overrides it.
		if (ivBack != null) {
			ivBack.setVisibility(View.VISIBLE);
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack(v);
				}
			});
		}
		if (tvWindowTitle != null) {
			tvWindowTitle.setText(this.getWindowTitle());
		}
		// Each call also stores the height in UserInfo; a positive height pads the content's
		// bottom by that many pixels and colours the content background, which shows in the padded
		// strip.
		if (this.checkDeviceHasNavigationBar(this)>0) {
			this.getWindow().getDecorView().findViewById(android.R.id.content)
		    .setPadding(0, 0, 0, this.checkDeviceHasNavigationBar(this));
		    this.getWindow().getDecorView().findViewById(android.R.id.content)
		    .setBackgroundColor(Color.parseColor("#3AB5E9"));
		}
	}

	/**
	 * Uses xUtils injection instead of the parent's root view setup; it reads the class's
	 * ContentView annotation to set the layout and bind annotated fields.
	 */
	@Override
	public void setRootView() {
		x.view().inject(this);
	}

	/**
	 * The component is set explicitly within this app's package, so the action plays no part in
	 * choosing the screen; an unknown class name is printed and swallowed, and the transition is
	 * set again after the overridden startActivity already set it.
	 */
	public void startActivityByClassName(String className) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(this, className);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bundle's extras are copied into the intent, so the started screen reads them from
	 * getIntent().
	 */
	public void startActivityByClassName(String className, Bundle bundle) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(this, className);
			intent.putExtras(bundle);
			startActivity(intent);
			
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every startActivity(Intent) from this screen or a subclass passes through here, so each
	 * start slides in from the right, and launch exceptions are printed instead of crashing.
	 */
	@Override
	public void startActivity(Intent intent) {
		try {
			super.startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 跳转到指定Activity **/
	public void startActivity(Class<?> clazz) {
		try {
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closing plays the reverse slide, which pairs with the slide-in used when screens start.
	 */
	public void finish(){
		super.finish();
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * 检测手机底部导航栏的高度
	 * 
	 * @return 屏幕真实高度与可用高度之差
	 */
	public int checkDeviceHasNavigationBar(Context context) {
		// Returns the height difference itself, not a flag, and records it in UserInfo on every
		// call.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Example: a real height of 1920 and a usable height of 1794 give 126 pixels for the
		// navigation bar; if getRealHeight fails it returns 0 and the result is negative, so callers only
		// act on values above 0.
		int navigationBarHeight=getRealHeight()-windowManager.getDefaultDisplay().getHeight();
		UserInfo.getInstance().setNavigationBarHight(navigationBarHeight);
		return navigationBarHeight;
	}

	/**
	 * Display.getRealMetrics is reached through reflection; it gives the full display height
	 * including system bars, which getDefaultDisplay().getHeight() leaves out.
	 */
	private int getRealHeight(){
		int realHeight = 0;
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			realHeight=displayMetrics.heightPixels;
		}catch(Exception e){
			e.printStackTrace();
		}
		return realHeight;
	}
	/**
	 * Banner views, set by initWidget only when a title exists; setWindowTitle checks for null
	 * because it can run before the banner exists, or when there is none.
	 */
	private TextView tvWindowTitle;
	private ImageView ivBack, ivOperate;
	private String windowTitle;
	
	/**
	 * Shared by register and send; the send methods fetch it themselves when no broadcast was
	 * registered.
	 */
	protected LocalBroadcastManager localBroadcastManager;
	protected BroadcastReceiver broadcastReceiver;
	
	/**
	 * Each call adds its action to the one stored receiver, which onDestroy unregisters.
	 */
	protected void registerBroadcast(String broadcastName){
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(broadcastName);
		// Created only once, so every registered action reaches the same receiver, and onReceiver
		// must check intent.getAction() to tell them apart.
		if (broadcastReceiver == null) {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiver(intent);
				}
			};
		}
		localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * LocalBroadcastManager.unregisterReceiver removes the receiver from all the filters it was
	 * registered with, so this single call undoes every registerBroadcast.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		}
	}
	
	/**
	 * Default does nothing; subclasses that call registerBroadcast override it to handle the
	 * delivered intent.
	 */
	protected void onReceiver(Intent intent){
		
	}
	protected void sendBroadcasMessage(Bundle bundle){
		// This overload always uses the fixed action com.quavivex.mall, whatever was registered.
		Intent intent = new Intent("com.quavivex.mall");
		intent.putExtras(bundle);
		if(localBroadcastManager ==null){
			localBroadcastManager = LocalBroadcastManager.getInstance(this);
		}
		localBroadcastManager.sendBroadcast(intent);
	}
	/**
	 * Sends the bare action with no extras, for receivers that only need the signal.
	 */
	protected void sendBroadcasMessage(String broadcastName){
		Intent intent = new Intent(broadcastName);
		if(localBroadcastManager ==null){
			localBroadcastManager = LocalBroadcastManager.getInstance(this);
		}
		localBroadcastManager.sendBroadcast(intent);
	}
	protected void sendBroadcasMessage(Intent intent){
		if(localBroadcastManager ==null){
			localBroadcastManager = LocalBroadcastManager.getInstance(this);
		}
		localBroadcastManager.sendBroadcast(intent);
	}
	public String getWindowTitle() {
		return windowTitle;
	}

	/**
	 * Stores the title for initWidget and, once the banner exists, updates it in place; a title
	 * set only after initWidget does not add a banner.
	 */
	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
		if (tvWindowTitle != null) {
			tvWindowTitle.setText(windowTitle);
		}
	}

	/**
	 * Empty default for the BusinessCallBack response; subclasses that make requests override it.
	 */
	@Override
	public void OnMessageResponse(String url, Object jo) {

	}

	/**
	 * 数据目录路径
	 */
	public static String getRootCardPath(){
		// Returns the system data directory from Environment, not external storage.
		return Environment.getDataDirectory().getPath();
	}
	/**
	 * onActivityResult matches these request codes, so a subclass starting a capture must use them
	 * for the result to reach Bimp.tempSelectBitmap.
	 */
	public final static int TAKE_PICTURE = 0x00000001;
	public final static int REQUEST_CODE_Camera = 0x00000004;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the thumbnail bitmap in the data extra is used; the file path is rebuilt from
		// FileUtils.SDPATH, the name and a .JPEG suffix, so it must match what saveBitmap writes.
		if (requestCode == TAKE_PICTURE && data != null
				&& resultCode == RESULT_OK) {
			try {
				if (data.hasExtra("data")) {
					Bitmap bitmap = data.getParcelableExtra("data");
					// Each picture gets its own name, so earlier ImageItems keep their own files.
					String fileName = String.valueOf(System.nanoTime());
					FileUtils.saveBitmap(bitmap, fileName);
					String filePath = FileUtils.SDPATH + fileName + ".JPEG";
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bitmap);
					takePhoto.setImagePath(filePath);
					Bimp.tempSelectBitmap.add(takePhoto);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Expects the capture screen to return a Uri in an extra named uri; that Uri becomes a
		// file path and then a video thumbnail, and if writing the thumbnail gives no file, the
		// bundled default_thumb.jpg asset is copied instead.
		if (requestCode == REQUEST_CODE_Camera && data != null
				&& resultCode == RESULT_OK) {
			try {
				Uri uri = (Uri) data.getExtras().get("uri");
				Bitmap videoThumbBitmp = FileUtil
						.getVideoThumb2(getRealPathFromURI(this, uri));

				File filePath = FileUtil.bitmap2File(videoThumbBitmp);
				if (filePath == null) {
					try {

						InputStream is = getQuaviVexApplication().getAssets()
								.open("default_thumb.jpg");// 拿到流数据 
						filePath = FileUtil.inputStream2File(is);
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(videoThumbBitmp);
				takePhoto.setImagePath(filePath.getAbsolutePath());
				Bimp.tempSelectBitmap.add(takePhoto);
				System.out.println("缩略图路径" + filePath.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 跳转到网页示例
	 * @param url
	 */
	protected void openWebView(String url,String web_title){
		// Sends the url and title under the extra keys that QuaviVexWebViewActivity.initWidget
		// reads.
		Intent intent = new Intent(QuaviVexActivity.this,QuaviVexWebViewActivity.class);
		intent.putExtra(QuaviVexWebViewActivity.WEBURL, url);
		intent.putExtra(QuaviVexWebViewActivity.WEBTITLE, web_title);
		QuaviVexActivity.this.startActivity(intent);
	}
	
	/**
	 * Posts to the UI thread, so callers on any thread can show the toast.
	 */
	public void showToast(final String mess){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastView toast = new ToastView(QuaviVexActivity.this, mess);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();				
			}
		});
	}
	public void onSave(Object jo) {
		
	}
	public void onAdd(Object jo) {
		
	}
	/**
	 * Called by the banner's back button; finish plays the closing slide.
	 */
	public void onBack(Object jo) {
		this.finish();
		
	}
	public void onExport(Object jo) {
		
	}
	public void onUserInfo(Object jo) {
		
	}
	public void onReflush(Object jo) {
		
	}
	public void onSetting(Object jo) {
		
	}
	public void onMessageInfo(Object jo) {
		
	}
	/** 
	 * 获取真实的路径 
	 * @param context 
	 * @param uri 
	 * @return 
	 */ 
	private String getRealPathFromURI(Context context, Uri uri) { 
		// Reads the MediaStore DATA column for the Uri; when the query returns no cursor, the
		// Uri's own path is used instead.
		String result=""; 
	        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
	    if (cursor == null) { 
	       result = uri.getPath(); 
	    } else { 
	       // The first row is read directly; an empty result or a missing column makes getString
	       // throw, which the caller catches. The cursor is closed either way.
	       try {
	           cursor.moveToFirst(); 
	           int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
	           result = cursor.getString(idx); 
	       } finally {
	           cursor.close(); 
	       }
	    } 
	        return result; 
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBackPressed, so a screen can set its result first; finish() plays
		// the closing animation. Other keys get the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty default for the custom icon set through setOpreateIcon.
	 */
	@Override
	public void onIconClick(Object v) {
		
	}
}
