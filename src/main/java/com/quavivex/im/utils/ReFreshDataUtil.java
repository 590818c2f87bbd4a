/*
 * Rebuilds, in place, the app-wide contact and group lists held by QuaviVexApp. reFreshPeopleList
 * replaces every user with one per XMPP roster entry, keeping the part of the address before '@'.
 * reFreshGroupList appends one named group without checking for duplicates.
 */
package com.quavivex.im.utils;

import com.quavivex.base.QuaviVexApp;
import com.quavivex.im.Group;
import com.quavivex.mine.user.model.User;

import java.util.List;

import org.jivesoftware.smack.RosterEntry;

/**
 * <p>Title: ReFreshDataUtil</p>
 * <p>Description: 重新加载关于信息的辅助类   </p>
 */
public class ReFreshDataUtil {

    /**
     * 重新刷新联系人列表
     */
    public static void reFreshPeopleList(){
        List<User> userList = QuaviVexApp.getInstance().getUserList();
        List<RosterEntry> rosterEntryList =  XMPPUtil.getAllEntries(QuaviVexApp.xmppConnection);
        // The list is cleared only after the roster fetch returns, so a fetch that throws leaves
        // the old users in place.
        userList.clear();
        for(RosterEntry rosterEntry : rosterEntryList){
            User user = new User();
            // For example name@host/res becomes name; an address without @ is kept whole.
            user.setName(rosterEntry.getUser().split("@")[0]);
            userList.add(user);
        }
    }
    /**
     * 重新刷新群组列表
     */

    public static void reFreshGroupList(String groupName){
        List<Group> groupList = QuaviVexApp.getInstance().getGroupItemList();
        Group group = new Group();
        group.setName(groupName);
        // Calling this twice with the same name adds two groups.
        groupList.add(group);
    }
}
