/*
 * Process-wide singleton that keeps the logged-in user's session and profile in the "userInfo"
 * SharedPreferences file. Each persisted getter re-reads its key into the matching field, and each
 * setter commits the value before setting the field, so the file is what survives restarts. Reads
 * need a context from setContext first; without one the getters return null, false or "-1". The
 * setters for login, admin flag, names, image, password hash and id also return without writing in
 * that case. loginOut resets part of the session and clears web cookies.
 */
package com.quavivex.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

//用户信息：id，name，roleId
public class UserInfo {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully constructed instance.
     */
    private static volatile UserInfo instance=null;
    private Context context;
    public static final String ROLE_ADMIN = "系统超级管理员角色";
    private String userId;
    private String sid;//标识登录会话
    private String userName;//登录账号
    private String userMd5Password;
    private String headImage;//头像
    private String realName;//用户名称
    private boolean login;//0:未登录 1：已登录
    private boolean adminitrator;
    private String roleName;
    /**
     * Kept only in memory, never written to preferences, and 0 until set.
     */
    private int navigationBarHight=0;//可选设备是否带有底部虚拟导航栏高度
    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static UserInfo getInstance(){
        if(instance==null){
            synchronized (UserInfo.class){
                if(instance==null){
                    instance=new UserInfo();
                }
            }
        }
        return instance;
    }

    public int getNavigationBarHight() {
        return navigationBarHight;
    }

    public void setNavigationBarHight(int navigationBarHight) {
        this.navigationBarHight = navigationBarHight;
    }

    public String getRoleName() {
        // Returns an empty string when the key was never written, and null only when there is no
        // context.
        if(getContext()==null)return null;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            roleName = preferences.getString("roleName","");
        }
        return roleName;
    }

    public void setRoleName(String roleName) {
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences !=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("roleName",roleName);
            editor.commit();
        }
        this.roleName = roleName;
    }

    public boolean isAdminitrator() {
        if(getContext()==null)return false;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            // The flag is stored as a string, and any stored value other than "1" reads as false.
            String active = preferences.getString("adminitrator","0");
            if(active.equals("1")){
                adminitrator = true;
            }else{
                adminitrator = false;
            }
        }
        return adminitrator;
    }

    public void setAdminitrator(boolean adminitrator) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            // Written as "1"/"0" so that isAdminitrator can parse it back.
            if(adminitrator){
                editor.putString("adminitrator","1");
            }else{
                editor.putString("adminitrator","0");
            }
            editor.commit();
        }
        this.adminitrator = adminitrator;
    }

    public String getSid() {
        if(getContext()==null){
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            sid = preferences.getString("sid","");
        }
        return sid;
    }

    public void setSid(String sid) {
        // commit writes synchronously, so a following getSid reads the new value.
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences !=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sid",sid);
            editor.commit();
        }
        this.sid = sid;
    }

    public boolean isLogin() {
        if(getContext()==null)return false;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            String active = preferences.getString("login","0");
            //登录状态以字符串"0"/"1"存储
            if(active.equals("1")){
                login = true;
            }else{
                login = false;
            }
        }
        return login;
    }

    public void setLogin(boolean login) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            if(login){
                editor.putString("login","1");
            }else{
                editor.putString("login","0");
            }
            editor.commit();
        }
        this.login = login;
    }

    public String getRealName() {
        if(getContext()==null){
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            realName = preferences.getString("realName","");
        }
        return realName;
    }

    public void setRealName(String realName) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("realName",realName);
            editor.commit();
        }
        this.realName = realName;
    }

    public String getHeadImage() {
        if(getContext()==null){
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            headImage = preferences.getString("headImage","");
        }
        return headImage;
    }

    public void setHeadImage(String headImage) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("headImage",headImage);
            editor.commit();
        }
        this.headImage = headImage;
    }

    public String getUserName() {
        if(getContext()==null){
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            userName = preferences.getString("userName","");
        }
        return userName;
    }

    public void setUserName(String userName) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userName",userName);
            editor.commit();
        }
        this.userName = userName;
    }

    public String getUserMd5Password() {
        if(getContext()==null){
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            userMd5Password = preferences.getString("userMd5Password","");
        }
        return userMd5Password;
    }

    public void setUserMd5Password(String userMd5Password) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userMd5Password",userMd5Password);
            editor.commit();
        }
        this.userMd5Password = userMd5Password;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
            // Keeps the application-wide context rather than the caller's, because the singleton
            // lives for the whole process. Passing null leaves no context, which turns reads into
            // their fallback values.
            this.context = (context != null) ? context.getApplicationContext() : context;
    }

    public void setUserId(String userId) {
        if(getContext()==null)return;
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userId",userId);
            editor.commit();
        }
            getUserId();
            this.userId = userId;
    }

    public String getUserId() {
        if(getContext()==null){
            // "-1" is the no-user value, the same one loginOut writes.
            return "-1";
        }
        SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if(preferences!=null){
            userId = preferences.getString("userId","-1");
        }
        return userId;
    }

    /**
     * Sid, real name, head image, role name and admin flag are not reset here, so their getters
     * still return the last stored values. removeAllCookie clears the WebView cookie store.
     */
    public void loginOut() {
        UserInfo.getInstance().setLogin(false);
        UserInfo.getInstance().setUserId("-1");
        UserInfo.getInstance().setUserMd5Password("");
        UserInfo.getInstance().setUserName("");
        CookieManager.getInstance().removeAllCookie();
    }
}
