/*
 * A chat message holding text, a direction and the other user; kinds of message extend it.
 */
package com.quavivex.im;

import com.quavivex.base.model.Entity;
import com.quavivex.mine.user.model.User;

/**
 * <p>Title: MyMessage</p>
 * <p>Description: 聊天消息, 子类按类型区分      </p>
 */
public class MyMessage extends Entity {

    private static final long serialVersionUID = 1L;     // 定义序列化ID

    private String text;     // 消息内容
    private int direct;      // 方向, 2为发出
    private User user;       // 对方用户

    /**
     * 消息类型, 文本消息为1
     */
    public int getType() {
        // An instance of this class itself always reports 0.
        return 0;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
