/*
 * Single-method callback receiving the request url and its result.
 */
package com.quavivex.base.model;

public interface BusinessCallBack {

    public void OnMessageResponse(String url, Object result);

}
