/*
 * Base fragment that injects its layout with xUtils. When a window title has been set, it also
 * puts a shared banner at the top, whose right-hand button icon and click handler come from the
 * window operate type or a custom icon. It also gives subclasses helpers: toasts on the UI thread,
 * slide-in activity launches with a login check, and local broadcasts through one lazily created
 * receiver that forwards to onReceiver. Further helpers cover a progress dialog, storage paths and
 * a network check. Title, operate type and icon must be set before the view is inflated for the
 * banner to reflect them.
 */
package com.quavivex.base.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.listener.CommonOperateListener;
import com.quavivex.base.model.BusinessCallBack;
import com.quavivex.common.widget.ToastView;
import com.quavivex.common.widget.ZtProgress;

import java.io.File;

import org.kymjs.kjframe.ui.KJFragment;
import org.xutils.x;

@SuppressLint("NewApi")
public class QuaviVexFragment extends KJFragment implements BusinessCallBack,CommonOperateListener {
	/**
	 * 普通windown窗体
	 */
	public final int WINDOW_NORMAL=1;
	/**
	 * 窗体显示加号
	 */
	public final int WINDOW_ADD=2;
	/**
	 * 窗体显示保存
	 */
	public final int WINDOW_SAVE=3;
	/**
	 * 窗体显示导出
	 */
	public final int WINDOW_EXPORT=4;
	
	/**
	 * 窗体显示刷新
	 */
	public final int WINDOW_REFLUSH=5;
	
	/**
	 * 窗体显示设置
	 */
	public final int WINDOW_SETTING=6;
	
	/**
	 * 个人中心
	 */
	public final int WINDOW_USERINFO=7;
	
	/**
	 * 窗体显示消息
	 */
	public final int WINDOW_MESSAGE=8;
	
	
	/**
	 * Read only while the banner is built in inflaterView, so changing it afterwards does not
	 * change the button. The default WINDOW_NORMAL hides it.
	 */
	private int windowOperateType=WINDOW_NORMAL;//窗体操作类型
	private TextView tvWindowTitle;
	private ImageView ivBack;
	private ImageView ivOperate;
	/**
	 * Drawable resource id for a custom banner button, where 0 means none. When it is non-zero it
	 * is applied after the type-based setup, replacing that icon and handler with a call to
	 * onIconClick.
	 */
	private int opreateIcon;
	
	protected BroadcastReceiver broadcastReceiver;
	protected LocalBroadcastManager localBroadcastManager;
	
	
	
	public int getOpreateIcon() {
		return opreateIcon;
	}

	public void setOpreateIcon(int opreateIcon) {
		this.opreateIcon = opreateIcon;
	}

	public int getWindowOperateType() {
		return windowOperateType;
	}

	public void setWindowOperateType(int windowOperateType) {
		this.windowOperateType = windowOperateType;
	}

	public void showToast(final String message){
		// getActivity must be non-null. Posting to the UI thread lets showToast be called from
		// background callbacks.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ToastView toast = new ToastView(getActivity(), message);
					
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		
	}
	
	/**
	 * Builds an explicit intent and goes through the overridden startActivity below, so the slide
	 * transition is applied.
	 */
	public void startActivity(final Class<?> clazz){
		Intent intent=new Intent(getActivity(), clazz);
		 startActivity(intent);
	}
	
	/**
	 * Activity加入特效
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void startActivityByClassName(String className){
		Intent intent=new Intent(Intent.ACTION_MAIN);
		intent.setClassName(getActivity(), className);
		 startActivity(intent);
		 getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
	}
	
	/**
	 * Hook for subclasses; it receives every intent that matches any filter passed to
	 * registerBroadcast.
	 */
	protected void onReceiver(Intent intent) {
			
	}
	/**
	 * 注册接收广播消息
	 */
	protected void registerBroadcast(IntentFilter intentFilter){
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// The receiver is created once and reused, so every registered filter feeds the same
		// onReceiver.
		if (broadcastReceiver == null) {
			broadcastReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiver(intent);
						
				}
			};
		}
			
		// Each call adds its filter to the one stored receiver, which onDestroy unregisters.
		localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	} 
	/**
	 * 注册动作接收广播消息
	 */
	protected void registerBroadcast(String action){
		IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction(action);
			registerBroadcast(intentFilter);
	} 

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if registerBroadcast ran at least once; that method sets
		// localBroadcastManager whenever it sets broadcastReceiver.
		if (broadcastReceiver != null) {
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * 发送动作消息
	 */
	protected void sendBroadcasMessage(String action){
		Intent intent=new Intent(action);
		// Sending needs no receiver, so the manager is fetched here in case registerBroadcast was
		// never called.
		if(localBroadcastManager==null){
			localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		}
		localBroadcastManager.sendBroadcast(intent);
			
	}
	/**
	 * 发送Intent消息
	 */
	protected void sendBroadcasMessage(Intent intent){
		if(localBroadcastManager==null){
			localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		}
		localBroadcastManager.sendBroadcast(intent);
			
	}
	
	
	public static String getRootCardPath(){
		// Returns the path of the system data directory, not of external storage.
		return Environment.getDataDirectory().getPath();
	}
	
	
	protected File getSdcardDir() {
       File sdDir = null;
        // Returns null unless external storage is in the mounted state, so callers must check
        // before building paths on it.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
        }
        return sdDir;
    }

    protected String getSdcardDir2Str() {
        // Same check as getSdcardDir, but compared without regard to case and returned as a
        // String, or null when not mounted.
        if (Environment.getExternalStorageState()
                .equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
	
	/**
	 * 网络
	 * 
	 * @return
	 */
	protected boolean networkState() {
		// Returns true as soon as any network reported by the manager is CONNECTED. It returns
		// false when the service is missing, the list is null or empty, or none is connected. Each
		// state and type scanned is printed to standard output.
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
			if (allNetworkInfo != null) {
				if (allNetworkInfo.length > 0) {

					for (int i = 0; i < allNetworkInfo.length; i++) {
						System.out.println(i + "===状态===" + allNetworkInfo[i].getState());
						System.out.println(i + "===类型===" + allNetworkInfo[i].getTypeName());
						// 判断当前网络状态是否为连接状态
						if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}
	
	private ZtProgress dialog = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The field keeps its reference after dismissal; the next showDialog dismisses it
			// again before replacing it.
			if(dialog != null){
				dialog.dismiss();
				dialog.cancel();
			}
		};
	};

	protected void cancelDialog() {
		handler.sendEmptyMessage(0);
	}

	protected void showDialog(String message) {
		 // Only the most recent dialog is kept; one still showing is closed first.
		 if (dialog != null) dialog.dismiss();
		 dialog = ZtProgress.show(getActivity(), message, false, null);

	}


	/**
	 * 开启带用户登录验证的Activity
	 * @param intent
	 * @param securityIntent
	 */
	public void startActivityForSecurity(Intent intent,Intent securityIntent){
		// When not logged in, securityIntent is launched instead of intent. super.startActivity
		// bypasses the override, so the transition is applied once here.
		if(UserInfo.getInstance().isLogin()==false){
			//未登录,跳转到登录界面
			super.startActivity(securityIntent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else{
			super.startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
		
	}
	
	/**
	 * 开启带用户登录验证的Activity
	 * @param intent
	 * @param securityIntent
	 * @param requestCode
	 */
	public void startActivityForSecurityOnResult(Intent intent,Intent securityIntent,int requestCode){
		// Only the logged-in path uses startActivityForResult, so a result with requestCode comes
		// back only if the user was already logged in.
		if(UserInfo.getInstance().isLogin()==false){
			//未登录,跳转到登录界面
			super.startActivity(securityIntent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else{
			super.startActivityForResult(intent,requestCode);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		}
		
		
	}
	
	@Override
	protected  View inflaterView(LayoutInflater inflater,ViewGroup container, Bundle arg2) {
			// xUtils inflates the layout declared for this class and binds its annotated views.
			View mainView = x.view().inject(this, inflater, container);
			
			/**
			 * 显示标题
			 */
			if(getWindowTitle()!=null){
					
					// The banner becomes child 0 of the view with id layout_parent. If that view
					// is none of the four layout types, the banner is inflated but not added, yet
					// its title and buttons are still set below.
					View viewLayout = mainView.findViewById(R.id.layout_parent);
					View buttonBanner = inflater.inflate(R.layout.common_banner, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					buttonBanner.setLayoutParams(lp);
					
					if(viewLayout instanceof FrameLayout){
						((FrameLayout)viewLayout).addView(buttonBanner, 0,lp);
					}
					// A TableLayout is also a LinearLayout; it takes the banner in its own branch below.
					if(viewLayout instanceof LinearLayout && !(viewLayout instanceof TableLayout)){
						((LinearLayout)viewLayout).addView(buttonBanner, 0,lp);
					}
					if(viewLayout instanceof RelativeLayout){
						((RelativeLayout)viewLayout).addView(buttonBanner, 0,lp);
					}
					if(viewLayout instanceof TableLayout){
						((TableLayout)viewLayout).addView(buttonBanner, 0,lp);
					}
					tvWindowTitle=(TextView) buttonBanner.findViewById(R.id.tvWindowTitle);
					ivBack=(ImageView) buttonBanner.findViewById(R.id.ivBack);
					ivOperate=(ImageView) buttonBanner.findViewById(R.id.ivOperate);
					// Each type check below is independent. A type with no branch, or a missing
					// ivOperate, leaves the button as the layout defines it. Example: WINDOW_SAVE
					// shows icon_12 and calls onSave on click.
					if(getWindowOperateType()==WINDOW_NORMAL&&ivOperate!=null){
						ivOperate.setVisibility(View.GONE);
					}
					if(getWindowOperateType()==WINDOW_MESSAGE&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_41);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onMessageInfo(arg0);
							}
						});
					}
					if(getWindowOperateType()==WINDOW_ADD&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_11);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onAdd(arg0);
							}
						});
					}
					if(getWindowOperateType()==WINDOW_SAVE&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_12);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onSave(arg0);
							}
						});
						//导出
					}
					if(getWindowOperateType()==WINDOW_EXPORT&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_13);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onExport(arg0);
							}
						});
					}
					//刷新
					if(getWindowOperateType()==WINDOW_REFLUSH&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_34);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onReflush(arg0);
							}
						});
					}
					if(getWindowOperateType()==WINDOW_SETTING&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_35);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onSetting(arg0);
							}
						});
					}
					if(getWindowOperateType()==WINDOW_USERINFO&&ivOperate!=null){
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(R.drawable.icon_36);
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onUserInfo(arg0);
							}
						});
					}
					// Runs after the type branches, so a non-zero custom icon overrides them; the
					// try keeps a bad resource id from failing view creation.
					if(ivOperate!=null&&getOpreateIcon()!=0){
						try{
						ivOperate.setVisibility(View.VISIBLE);
						ivOperate.setImageResource(getOpreateIcon());
						ivOperate.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onIconClick(arg0);
							}
						});
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					if(ivBack!=null){
						// The back button is hidden even though it gets a listener; a subclass
						// must make it visible before onBack can be reached.
						ivBack.setVisibility(View.GONE);
						ivBack.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								onBack(arg0);
							}
						});
					}
					if(tvWindowTitle!=null){
						tvWindowTitle.setText(getWindowTitle());
					}
					
			}
			
		   return mainView;
	}
	/**
	 * 获取Window标题
	 */
	private String windowTitle;
	/**
	 * A non-null value here is what makes inflaterView add the banner.
	 */
	public String getWindowTitle() {
		return windowTitle;
	}
	/**
	 * 设置Window标题
	 * @param windowTitle
	 */
	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
		// Before the view exists only the field is stored and the banner applies it when built;
		// afterwards the title on screen is updated in place.
		if(tvWindowTitle!=null){
			tvWindowTitle.setText(windowTitle);
		}
	}
	
	
	protected void openWebView(String url,String title){
		// Goes through the overridden startActivity, so the web page opens with the same slide
		// transition.
		Intent intent=new Intent(getActivity(),QuaviVexWebViewActivity.class);
		// QuaviVexWebViewActivity receives the page address under "weburl" and its title under
		// "webtitle".
		intent.putExtra("weburl", url);
		intent.putExtra("webtitle", title);
		startActivity(intent);
	}

	/**
	 * Empty hooks from BusinessCallBack and CommonOperateListener. The banner buttons call the
	 * operate ones, and subclasses override those they need.
	 */
	@Override
	public void OnMessageResponse(String url, Object obj) {
		
	}

	@Override
	public void onBack(Object obj) {
		
	}

	@Override
	public void onSetting(Object obj) {
		
	}

	@Override
	public void onUserInfo(Object obj) {
		
	}

	@Override
	public void onMessageInfo(Object obj) {
		
	}

	@Override
	public void onAdd(Object obj) {
		
	}

	@Override
	public void onSave(Object obj) {
		
	}

	@Override
	public void onExport(Object obj) {
		
	}

	@Override
	public void onReflush(Object obj) {
		
	}

	@Override
	public void onIconClick(Object obj) {
		
	}

}
