/*
 * Group model that adds only a serialization ID to Entity.
 */
package com.quavivex.im;

import com.quavivex.base.model.Entity;

/**
 * <p>Title: Group</p>
 */
public class Group extends Entity{

    private static final long serialVersionUID = 1L;     // 定义序列化ID

}
