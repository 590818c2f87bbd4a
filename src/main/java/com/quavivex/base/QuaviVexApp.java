/*
 * Application subclass that runs one-time setup when the process starts and then holds state
 * shared across the whole app. onCreate records the running instance and initialises the xUtils
 * framework and its database. It then binds UserInfo to this context, starts the X5 web kernel,
 * configures the image loader and app directories, and, when UserInfo reports a logged-in user,
 * registers locally saved menu screens. The server address and port are stored in
 * SharedPreferences and joined by getFullServerUrl. The login user, XMPP connection and service,
 * and multi-user chats sit in static fields, while conversations, contacts and groups are instance
 * lists.
 */
package com.quavivex.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.quavivex.common.photo.util.Res;
import com.quavivex.common.utils.PathUtil;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.im.Conversation;
import com.quavivex.im.Group;
import com.quavivex.im.service.XMPPService;
import com.quavivex.mine.menu.request.MenuRequest;
import com.quavivex.mine.user.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class QuaviVexApp extends Application{
	private String serverUrl;
	private int serverPort;
    private static QuaviVexApp sInstance;
	/**
	 * Starts as an empty User, so getLoginUser returns a non-null object until setLoginUser
	 * replaces it.
	 */
	private static User user = new User();//用户登陆信息
	public static XMPPConnection xmppConnection;//smack连接对象
	private static XMPPService xmppService;//smack
	private List<Conversation> conversationList = new ArrayList<>();
	private static List<MultiUserChat> multiUserChatList = new ArrayList<MultiUserChat>();//多聊天室聊天
	private List<User> userList = new ArrayList<>();//网络联系人
	private List<Group> groupItemList = new ArrayList<>();//群组
	
	/**
	 * Lookup from a string key to a class, filled through addActivity.
	 */
	private Map<String,Class<?>> mapActivity = new HashMap<String,Class<?>>();
	
	public Map<String, Class<?>> getMapActivity() {
		return mapActivity;
	}
	public void setMapActivity(Map<String, Class<?>> mapActivity) {
		this.mapActivity = mapActivity;
	}
	/**
	 * A key is stored only when it has no non-null class yet, so the first registration wins and
	 * later calls with the same key are ignored.
	 */
	public void addActivity(String keyS,Class<?> clazz){
		Class<?> clazzTmp = getMapActivity().get(keyS);
		if(clazzTmp==null){
	    	 getMapActivity().put(keyS, clazz);
		}
	}
    protected DbManager db;

    /**
     * Once onCreate has run, this returns the live application object assigned there.
     */
    public static QuaviVexApp getInstance() {
        if(sInstance==null) {
            sInstance = new QuaviVexApp();
        }
        return sInstance;
    }

	public String getFullServerUrl(){


		if(getServerPort() == 80){
			System.out.println(String.format("%s%s",  getServerUrl(),"/"));
			return String.format("%s%s",  getServerUrl(),"/");
		}
		System.out.println(String.format("%s:%s%s",  getServerUrl(), getServerPort(),"/"));
		return String.format("%s:%s%s",  getServerUrl(), getServerPort(),"/");
	}

	public String getServerUrl() {
		SharedPreferences preferences = getSharedPreferences("serverUrl", Context.MODE_PRIVATE);
		// The URL is cached in the field after the first read, so preferences are consulted only
		// while the field is null. An empty value falls back to the built-in default.
		if(serverUrl==null){
			serverUrl = preferences.getString("serverUrl", "http://app.server.example");
		}
		if(StringUtils.isNullOrEmpty(serverUrl)){
			serverUrl = "http://app.server.example";
		}
		return serverUrl;

	}

	public void setServerUrl(String serverUrl) {
		SharedPreferences preferences = getSharedPreferences("serverUrl", Context.MODE_PRIVATE);
		if(preferences !=null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("serverUrl",serverUrl);
			// commit writes synchronously, so the value is saved before the in-memory field is
			// updated and the method returns.
			editor.commit();
		}
		this.serverUrl = serverUrl;
	}

	public int getServerPort() {
		SharedPreferences preferences = getSharedPreferences("serverPort", Context.MODE_PRIVATE);
		// Unlike the URL, the port is re-read from its own preferences file on every call, with 80
		// when nothing is stored.
		serverPort = preferences.getInt("serverPort", 80);
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		SharedPreferences preferences = getSharedPreferences("serverPort", Context.MODE_PRIVATE);
		if(preferences !=null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("serverPort",serverPort);
			editor.commit();
		}
		this.serverPort = serverPort;
	}

	/**
	 * 返回应用数据存储跟目录。
	 * @return
	 */
	public String getAppDir(){
		return this.getFilesDir().getAbsolutePath();
	}
	/** 获取缓存数据存储目录*/
	public String getAppCashFileDir() {
		// The trailing slash lets callers append a file name directly. mkdir creates only the last
		// path level.
		String dir = this.getExternalCacheDir().getAbsolutePath() + "/";
		File f = new File(dir);
		if (!f.exists())
			f.mkdir();

		return dir;
	}
	/**
	 * 取得下载图片文件绝对路径
	 * @return
	 */
	public String getAppDeviceImageDir() {
		String dir = this.getExternalFilesDir("/QuaviVexDownload/Image/").getAbsolutePath() + "/";
		File f = new File(dir);
		if (!f.exists())
			f.mkdir();
		return dir;
	}

	/**
	 * 取得下载视频文件绝对路径
	 * @return
	 */
	public String getAppDeviceVideoDir() {
		String dir = this.getExternalFilesDir("/QuaviVexDownload/Video/").getAbsolutePath() + "/";
		File f = new File(dir);
		if (!f.exists())
			f.mkdir();
		return dir;
	}
	/**
	 * 初始化数据库
	 */
	protected void initDb() {
		// Version 1 with transactions enabled. Both callbacks are empty, so table creation and
		// version upgrades run no extra code here.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
				.setDbName("xutils3_db")
				.setDbVersion(1)
				.setAllowTransaction(true)
				.setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {
					}
				})
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					}
				});
		db = x.getDb(daoConfig);
	}
	public DbManager getDb() {
		return db;
	}
	public void setDb(DbManager db) {
		this.db = db;
	}
	/**
	 * 初始化腾讯X5内核
	 **/
	private void initTbs() {
		// These callbacks and the listener below only log the kernel's progress and results.
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean b) {
				LogUtil.i( "View是否初始化完成:" + b);
			}
			@Override
			public void onCoreInitFinished() {
				LogUtil.i("X5内核初始化完成");
			}
		};
		QbSdk.setTbsListener(new TbsListener() {
			@Override
			public void onDownloadFinish(int i) {
				LogUtil.i( "腾讯X5内核 下载结束");
			}
			@Override
			public void onInstallFinish(int i) {
				LogUtil.i( "腾讯X5内核 安装完成");
			}
			@Override
			public void onDownloadProgress(int i) {
				LogUtil.i( "腾讯X5内核 下载进度:%" + i);
			}
		});
		// Starts X5 environment setup with the application context, and reports the outcome
		// through cb.
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}

	@Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance returns this object during every later setup step and
        // afterwards.
        sInstance=this;
        Res.init(this);

        // x.Ext.init must come before initDb, because x.getDb depends on the initialised
        // framework.
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志
		initDb();

		// UserInfo must have a context before the isLogin check below, because isLogin returns
		// false when it has none.
		UserInfo.getInstance().setContext(this);
//		x5内核初始化
		initTbs();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(configuration);
		/**
		 * 创建应用目录,包括应用公用目录和可选目录
		 */
		PathUtil.getInstance().initDirs("quavivex",
				"project", this);
		// 已登录时，登记本地保存的菜单界面，供网页链接打开
		if (UserInfo.getInstance().isLogin()) {
			// Runs only for a logged-in user. It loads the menu list saved locally and hands it to
			// addMenuActivity.
			MenuRequest menuRequest = new MenuRequest(this);
			menuRequest.addMenuActivity(menuRequest.getMenuListFormLocal());
		}

    }

	public static User getLoginUser() {
		return user;
	}

	public static void setLoginUser(User user) {
		QuaviVexApp.user = user;
	}

	public static XMPPConnection getXmppConnection() {
		return xmppConnection;
	}

	public static void setXmppConnection(XMPPConnection xmppConnection) {
		QuaviVexApp.xmppConnection = xmppConnection;
	}

	public XMPPService getXmppService() {
		return xmppService;
	}

	public static void setXmppService(XMPPService xmppService) {
		QuaviVexApp.xmppService = xmppService;
	}
	//清空聊天记录
	public void clearConversation(User user) {
		// getConversation creates a missing conversation, so clearing for a user with no history
		// first adds an empty conversation and then clears it.
		getConversation(user).getWordList().clear();
	}

	public List<Conversation> getConversationList() {
		// Rebuilds an empty list if setConversationList was given null.
		if (conversationList == null) {
			conversationList = new ArrayList<Conversation>();
		}
		return conversationList;
	}

	public void setConversationList(List<Conversation> conversationList) {
		this.conversationList = conversationList;
	}

	public List<MultiUserChat> getMultiUserChatList() {
		return multiUserChatList;
	}

	public static void setMultiUserChatList(List<MultiUserChat> multiUserChatList) {
		QuaviVexApp.multiUserChatList = multiUserChatList;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	public List<Group> getGroupItemList() {
		return groupItemList;
	}

	public void setGroupItemList(List<Group> groupItemList) {
		this.groupItemList = groupItemList;
	}

	/**
	 * Matches on the conversation id against the user id as a string, so a user with id 42 matches
	 * id "42". When nothing matches, a new conversation built from the user's real name, id and
	 * image URL is appended, so later calls for the same user return that same object. The user
	 * must be non-null.
	 */
	public Conversation getConversation(final User user) {
		Conversation conversationTmp = null;
		if(user!=null && getConversationList()!=null){
			for (Conversation con : getConversationList()) {
				if(con.getId().equals("" + user.getId())) {// 已存在此人消息
					conversationTmp = con;
					break;
				}
			}
		}
		if (conversationTmp==null) {// 无和此人的消息记录。
			conversationTmp = new Conversation(user.getRealName(),
					"" + user.getId(), null, user.getImageUrl(), null, 1,
					false,null);
			getConversationList().add(conversationTmp);// 新建conversationTmp并加入集合
		}

		return conversationTmp;
	}
}
