/*
 * Callback contract for screen-level actions; each method receives an untyped Object whose meaning
 * is left to the implementer.
 */
package com.quavivex.base.listener;

public interface CommonOperateListener {

	public void onBack(Object obj);
	
	public void onAdd(Object obj);
	public void onSave(Object obj);
	public void onExport(Object obj);
	public void onReflush(Object obj);
	public void onSetting(Object obj);
	
	

	public void onIconClick(Object obj);
	public void onUserInfo(Object obj);
	public void onMessageInfo(Object obj);
}
