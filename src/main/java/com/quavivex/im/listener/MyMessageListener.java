package com.quavivex.im.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.im.MyMessage;
import com.quavivex.im.service.XMPPService;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.xutils.common.util.LogUtil;

/**
 * <p>Title: MyMessageListener</p>
 * <p>Description:    消息处理监听器    </p>
 */
public class MyMessageListener implements MessageListener{

    XMPPService context;

    public MyMessageListener(XMPPService context) {
        this.context = context;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        String msgBody = message.getBody();
        // Messages with no body are dropped without logging or broadcast.
        if (!TextUtils.isEmpty(msgBody)) {
            LogUtil.d(String.format("收到消息%s", message));
            MyMessage myMessage = new MyMessage();
            myMessage.setText(msgBody);
            // Receivers must register for this exact action string to get incoming messages; only
            // this app's own receivers get it.
            Intent intent=new Intent("com.quavivex.im.new_message");
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", myMessage);
            context.sendBroadcast(intent);
        }
    }
}
