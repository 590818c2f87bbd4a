package com.quavivex.im;

/**
 * <p>Title: NewFriendMessage</p>
 * <p>Description: 申请与通知消息       </p>
 */
public class NewFriendMessage extends MyMessage{

    /**
     * Fixed ID so serialized messages stay compatible across builds.
     */
    private static final long serialVersionUID = 1L;     // 定义序列化ID

}
