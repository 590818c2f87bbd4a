/*
 * Holds one conversation with a contact: the contact's details, the flags and the message list.
 * lastMessage and lastTime follow the newest message added.
 */
package com.quavivex.im;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Title: Conversation</p>
 * <p>Description: 与一个联系人的会话及其消息      </p>
 */
public class Conversation {

    private String name;            // 对方名称
    private String id;              // 对方编号
    private MyMessage lastMessage;  // 最后一条消息
    private String imageUrl;        // 头像
    private Date lastTime;          // 最后消息时间
    private int type;               // 会话类型, 1为单聊
    private boolean top;            // 是否置顶
    private List<MyMessage> wordList;   // 消息列表

    public Conversation(String name, String id, MyMessage lastMessage, String imageUrl, Date lastTime, int type,
            boolean top, List<MyMessage> wordList) {
        this.name = name;
        this.id = id;
        this.lastMessage = lastMessage;
        this.imageUrl = imageUrl;
        this.lastTime = lastTime;
        this.type = type;
        this.top = top;
        // A null list becomes an empty one, so addMessage and getWordList never see null.
        this.wordList = wordList == null ? new ArrayList<MyMessage>() : wordList;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a change made through it changes the conversation.
     */
    public List<MyMessage> getWordList() {
        return wordList;
    }

    public void addMessage(MyMessage message) {
        wordList.add(message);
        lastMessage = message;
        // The time recorded is when addMessage ran, not a time taken from the message.
        lastTime = new Date();
    }
}
