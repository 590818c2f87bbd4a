/*
 * Keeps one XMPP connection per service instance. When the user is logged in, onStartCommand runs
 * connect() once on a background thread. connect() connects, attaches a message listener to each
 * chat, logs in, then hands the connection to the app unless onDestroy has already run. The
 * connect thread and the main thread share connection and destroyed under this object's lock.
 */
package com.quavivex.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavivex.base.AppConst;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.UserInfo;
import com.quavivex.im.listener.MyMessageListener;

import java.net.URI;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.xutils.common.util.LogUtil;

/**
 * 即时通讯服务：启动后（已登录时）在后台线程用登录账号连上 XMPP 服务器，
 * 每个会话都挂上 MyMessageListener 接收消息；销毁时断开连接。
 * 服务器主机取自应用的服务器地址，端口 AppConst.XMPP_PORT，服务名 AppConst.XMPP_HOST。
 */
public class XMPPService extends Service {

    private volatile XMPPConnection connection;
    private volatile boolean destroyed;
    /**
     * Set only when a connect thread starts, so while the user is not logged in each later start
     * command tries again.
     */
    private boolean started;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started && UserInfo.getInstance().isLogin()) {
            started = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect(UserInfo.getInstance().getUserName(), UserInfo.getInstance().getUserMd5Password());
                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void connect(String userName, String password) {
        String host = URI.create(QuaviVexApp.getInstance().getServerUrl()).getHost();
        ConnectionConfiguration config = new ConnectionConfiguration(host, AppConst.XMPP_PORT, AppConst.XMPP_HOST);
        // 服务器不走 TLS，允许明文 SASL PLAIN
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(true);
        SASLAuthentication.supportSASLMechanism("PLAIN", 0);
        XMPPConnection conn = new XMPPConnection(config);
        try {
            conn.connect();
            // Added before login, so chats opened by messages that arrive right after login
            // already get a MyMessageListener.
            conn.getChatManager().addChatListener(new ChatManagerListener() {
                @Override
                public void chatCreated(Chat chat, boolean createdLocally) {
                    chat.addMessageListener(new MyMessageListener(XMPPService.this));
                }
            });
            conn.login(userName, password);
        } catch (XMPPException e) {
            LogUtil.e("XMPP 登录失败", e);
            conn.disconnect();
            return;
        }
        // Checking destroyed and setting connection under one lock means one of two things
        // happens. Either onDestroy sees the connection and disconnects it, or onDestroy sets
        // destroyed first and this thread disconnects.
        synchronized (this) {
            if (destroyed) {// 连接期间服务已被停止
                conn.disconnect();
                return;
            }
            connection = conn;
        }
        QuaviVexApp.setXmppConnection(conn);
        QuaviVexApp.setXmppService(this);
    }

    @Override
    public void onDestroy() {
        final XMPPConnection conn;
        synchronized (this) {
            destroyed = true;
            conn = connection;
        }
        if (conn != null) {
            // disconnect() does network I/O, so it runs on its own thread and not on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }).start();
        }
        super.onDestroy();
    }
}
