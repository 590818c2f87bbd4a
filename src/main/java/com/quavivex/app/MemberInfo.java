/*
 * Keeps member session data as one process-wide object, created lazily. Name, memberMd5Password
 * and member id are persisted in the private SharedPreferences file "userInfo" and re-read on
 * every getter call. login, sid, realName, headImage, adminitrator and community live only in
 * memory. setContext must be called first: without a context the persisted getters return null or
 * 0 and the persisted setters change nothing. loginOut resets the persisted values and clears the
 * WebView cookie store.
 */
package com.quavivex.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.webkit.CookieManager;

/**
 * 会员实体类
 */
public class MemberInfo{
	
	public static final String ROLE_ADMIN = "系统超级管理员角色";
	
	private static volatile MemberInfo instance;
	
	private boolean login;
	
	private String sid;
	
	private String realName;
	
	private String headImage;
	
	private boolean adminitrator;
	
	private String memberName;
	
	private String memberMd5Password;
	
	private int memberId;

	private Context context;
	
	private String community;
	
	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * object, and the second check inside the lock stops two threads from both creating one.
	 */
	public static MemberInfo getInstance() { 
		if (instance == null) {  
			synchronized (MemberInfo.class) { 
				if (instance == null) {  
					instance = new MemberInfo();
				}  
			} 
		}  
		return instance; 
	}
	
	public boolean isAdminitrator() {
		return adminitrator;
	}

	public void setAdminitrator(boolean adminitrator) {
		this.adminitrator = adminitrator;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	/**
	 * With a context, the stored userName is read on every call, and an absent key yields an empty
	 * string rather than null; null comes back only when no context is set.
	 */
	public String getMemberName() {
		if(getContext() == null) {
			return null;
		}else{
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				memberName = perferences.getString("userName", "");
			}	
		}
		return memberName;
	}

	/**
	 * commit writes synchronously before the field is updated; when no context is set, neither the
	 * file nor the field changes.
	 */
	public void setMemberName(String memberName) {
		if(getContext() != null){
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				Editor editor = perferences.edit();
				editor.putString("userName", memberName);
				editor.commit();
			}
			this.memberName = memberName;
		}
	}

	public String getMemberMd5Password() {
		if(getContext() == null) {
			return null;
		}else{
			// Same read-through as getMemberName, under key userMd5Password, with an empty-string
			// default.
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				memberMd5Password = perferences.getString("userMd5Password", "");
			}	
		}
		return memberMd5Password;
	}

	public void setMemberMd5Password(String memberMd5Password) {
		if(getContext() != null){
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				Editor editor = perferences.edit();
				editor.putString("userMd5Password", memberMd5Password);
				editor.commit();
			}
			this.memberMd5Password = memberMd5Password;
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		// Stores the application context rather than the one passed, so the singleton holds no
		// Activity; passing null clears it.
		this.context = context != null ? context.getApplicationContext() : context;
	}

	/**
	 * After the commit, getMemberId reads the stored value back into the field, and the next line
	 * assigns the same number again; with no context nothing is stored.
	 */
	public void setMemberId(int memberId) {
		if(getContext() != null){
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				Editor editor = perferences.edit();
				editor.putInt("memberId", memberId);
				editor.commit();
			}
			getMemberId();
			this.memberId = memberId;
		}	
	}
	
	/**
	 * Returns 0 both when no context is set and when no memberId has been stored.
	 */
	public int getMemberId() {
		if(getContext() == null) {
			return 0;
		}else{
			SharedPreferences perferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			if(perferences != null){
				memberId = perferences.getInt("memberId", 0);
			}
		}
		return memberId;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}
	
	/**
	 * Works through getInstance, so it resets the shared object whatever reference it is called
	 * on; the id, password and name resets take effect only when a context is set, while login is
	 * cleared and cookies are removed regardless.
	 */
	public void loginOut(){
		getInstance().setLogin(false);
		getInstance().setMemberId(0);
		getInstance().setMemberMd5Password("");
		getInstance().setMemberName("");
		CookieManager.getInstance().removeAllCookie();
	}
}
