/*
 * Holds an event name, result code, request code, message and payload on top of EventObject's
 * source. The setters and onRecyle let one object be filled, dispatched and cleared again and
 * again.
 */
package com.selnenex.sdkhub.events;

import com.selnenex.sdkhub.cache.IRecyleAble;

import java.util.EventObject;

public class SDKHubEvent extends EventObject implements IRecyleAble{

	private int mRequestCode;
	private String mEventName;
	private int mCode;
	private String mMsg;
	private Object mObject;
	
	

	public SDKHubEvent(Object source,String name,String msg,int code) {
		super(source);
		this.mEventName = name;
		this.mMsg = msg;
		this.mCode = code;
	}
	
	public SDKHubEvent(Object source,String name,String msg) {
		super(source);
		this.mEventName = name;
		this.mMsg = msg;

	}
	
	/**
	 * Fields this constructor does not set keep their defaults: null for the message and payload,
	 * 0 for both codes.
	 */
	public SDKHubEvent(Object source,String name) {
		super(source);
		this.mEventName = name;
	}
	
	public SDKHubEvent(Object source,String name,Object object) {
		super(source);
		this.mEventName = name;
		this.mObject = object;
	}
	

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}
	
	public void setmEventName(String mEventName) {
		this.mEventName = mEventName;
	}

	public void setmObject(Object mObject) {
		this.mObject = mObject;
	}
	public void setResultCode(int code) {
		mCode = code;
	}
	/**
	 * Writes EventObject's protected source field directly, so a pooled event can be given a new
	 * source; null is accepted here, although the EventObject constructor rejects it.
	 */
	public void setSource(Object source) {
		this.source = source;
	}
	public void setRequestCode(int code) {
		mRequestCode = code;
	}

	public int getRequestCode() {
		return mRequestCode;
	}


	public String getEventName() {
		return mEventName;
	}
	/**
	 * Callers never get null here; an unset message comes back as an empty string.
	 */
	public String getMsg() {
		return mMsg==null ? "" :mMsg;
	}

	public int getCode() {
		return mCode;
	}
	@Override
	public  String toString() {
	return	String.format("SDKHubEvent name=%s,code=%d,data=%s,requestCode=%d,msg=%s", mEventName, mCode,mObject, mRequestCode,mMsg);
	}

	public Object getObject() {
		return mObject;
	}

	@Override
	public void onRecyle() {
		mEventName = null;
		mMsg = null;
		mCode = 0;
		mRequestCode = 0;
		source = null;
		mObject = null;
		
	}

}
