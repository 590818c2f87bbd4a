/*
 * Sends a chat message over the app's shared XMPP connection, then stores it in the recipient's
 * conversation. The message gets direct 2, is serialized with toJson, and is addressed by its
 * user's name.
 */
package com.quavivex.im.utils;

import com.quavivex.base.QuaviVexApp;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.im.Conversation;
import com.quavivex.im.MyMessage;

/**
 * <p>Title: QuaviVexXMPPUtil</p>
 */
public class QuaviVexXMPPUtil {

    /**
     * 发送消息
     * @param myMessage
     */
    public static void sendMessage(MyMessage myMessage) {
        if(myMessage == null)
            return;

        // Set before toJson runs and before the message is stored.
        myMessage.setDirect(2);
        String content = myMessage.toJson();
        if(StringUtils.isNullOrEmpty(content)) {
            // Empty JSON content aborts with an unchecked exception, whereas a null message
            // returns quietly.
            throw new RuntimeException("发送内容不能为空");
        }
        XMPPUtil.sendMessage(QuaviVexApp.getXmppConnection(), content, myMessage.getUser().getName());

        // 把消息放入会话中
        Conversation conversation = QuaviVexApp.getInstance().getConversation(myMessage.getUser());
        // Stored only after XMPPUtil.sendMessage returns; if that call throws, the conversation is
        // left unchanged.
        conversation.addMessage(myMessage);
    }
}
