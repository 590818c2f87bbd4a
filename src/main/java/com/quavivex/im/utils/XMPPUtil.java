/*
 * Static helpers over a connected smack XMPPConnection: sending one chat message and listing the
 * roster's contacts.
 */
package com.quavivex.im.utils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.RosterEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: XMPPUtil</p>
 * <p>Description: smack 收发消息、联系人的辅助类</p>
 */
public class XMPPUtil {

    /**
     * 发送一条单聊消息
     * @param toUser 对方账号；不带 @ 时补上本连接的服务名
     */
    public static void sendMessage(XMPPConnection connection, String body, String toUser) {
        // On a connection whose service name is im, the account 12 becomes 12@im; a value that
        // already contains @ is used unchanged.
        String jid = toUser.contains("@") ? toUser : toUser + "@" + connection.getServiceName();
        try {
            connection.getChatManager().createChat(jid, null).sendMessage(body);
        } catch (XMPPException e) {
            // A failure is rethrown unchecked, so callers need no catch clause but still receive
            // the exception.
            throw new RuntimeException("消息发送失败", e);
        }
    }

    /**
     * 取得花名册中的全部联系人
     */
    public static List<RosterEntry> getAllEntries(XMPPConnection connection) {
        // The entries are copied into a new list, so changing the returned list leaves the roster
        // untouched.
        return new ArrayList<RosterEntry>(connection.getRoster().getEntries());
    }
}
