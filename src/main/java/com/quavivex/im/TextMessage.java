/*
 * Text chat message that holds a content string and always reports type 1.
 */
package com.quavivex.im;

/**
 * <p>Title: TextMessage</p>
 * <p>Description: 文本消息      </p>
 */
public class TextMessage extends MyMessage{

    private static final long serialVersionUID = 1L;     // 定义序列化ID

    private String content;     // 定义消息内容

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        // The value is fixed, so every TextMessage reports the same type whatever its content.
        return 1;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
