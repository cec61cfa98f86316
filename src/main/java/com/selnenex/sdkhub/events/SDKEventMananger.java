/*
 * Sends SDKHubEvents to the handlers registered for each event name, and can also forward events
 * to a single game-engine handler. The notifyEvent overloads take a pooled event or make a new one
 * and fill in its fields. They then go through notifyEvent(SDKHubEvent), which calls every handler
 * registered for that name and pushes the event back into the pool. The next notify call can then
 * hand out that same object again. The notifyUnityEvent variants send the filled event only to the
 * game-engine handler and do not return it to the pool.
 */
package com.selnenex.sdkhub.events;

import android.util.Log;

import com.selnenex.sdkhub.cache.ObjectCachePool;

import java.util.ArrayList;
import java.util.HashMap;

public class SDKEventMananger {
	private final static String TAG ="SDKEventMananger";
	/**
	 * Handlers are keyed by getInterestEventName(), and addListener keeps any handler from
	 * appearing twice in one list.
	 */
	private HashMap< String, ArrayList<ISDKEventHandler>> mListeners = new HashMap<String, ArrayList<ISDKEventHandler>>();
	private ObjectCachePool<SDKHubEvent> mObjectCache = new ObjectCachePool<SDKHubEvent>(10);
	private HashMap<String, String> mGameEngineInterestEvents = new HashMap<String, String>();
	private ISDKHubGameEngineEventHandler mGameEngineEventHandler;
	
	
	/**
	 * Only the first mapping for an event name is kept; a later call for the same name returns
	 * false and leaves that mapping unchanged.
	 */
	public boolean addGameEngineEvent(String targetEvent,String GameEngineHandler) {
		if(!mGameEngineInterestEvents.containsKey(targetEvent)) {
			mGameEngineInterestEvents.put(targetEvent, GameEngineHandler);
			return true;
		}
		
		return false;
	}
	
	public void setGameEngineEventHandler(ISDKHubGameEngineEventHandler mGameEngineEventHandler) {
		this.mGameEngineEventHandler = mGameEngineEventHandler;
	}
	
	

	/**
	 * Does nothing until setGameEngineEventHandler has supplied a handler; getMsg turns a null
	 * message into an empty string before it is passed on.
	 */
	private void fireGameEnginEvent(final SDKHubEvent event) {
		if(mGameEngineEventHandler != null) {
			Log.w(TAG, "--- fireGameEnginEvent: " + event.getEventName() + " " + event.getCode()+ " " + event.getMsg());
			this.mGameEngineEventHandler.handleEvent(event.getEventName(), event.getCode(), event.getMsg());
		}
	}
	
	
	/**
	 * Creates the list the first time a name is seen; returns false when an equal handler is
	 * already registered for that name, so re-adding is harmless.
	 */
	public boolean addListener(ISDKEventHandler handler) {
		Log.w(TAG, "--- addListener: " + handler.getInterestEventName());
		if(!mListeners.containsKey(handler.getInterestEventName())) {
			mListeners.put(handler.getInterestEventName(), new ArrayList<ISDKEventHandler>());
		}
		
		if(!mListeners.get(handler.getInterestEventName()).contains(handler)) {
			mListeners.get(handler.getInterestEventName()).add(handler);
			return true;
		}
		
		return false;
	}
	
	public void notifyEvent(SDKHubEvent event) {
		if (mListeners.containsKey(event.getEventName())) {
			ArrayList<ISDKEventHandler> eventList = mListeners.get(event.getEventName());
			// Dispatch runs over a shallow copy, so a handler that adds or removes listeners
			// during handleEvent does not change the list being iterated.
			ArrayList<ISDKEventHandler> eventListClone = (ArrayList<ISDKEventHandler>)eventList.clone();

			Log.w(TAG, "--- notifyEvent  event:"+ event.getEventName() +" eventListClone len: " + eventListClone.size());
			for(ISDKEventHandler handler: eventListClone){
				Log.w(TAG, "--- handleEvent: " + handler.getInterestEventName());
				handler.handleEvent(event);
			}

			// This empties only the copy; the registered list is untouched.
			eventListClone.clear();
		}
		
		// The event goes back into the pool even when no handler matched its name, so neither
		// callers nor handlers should use it after this returns.
		mObjectCache.Push(event);
	}
	//通知没有Msg和Code的event
	public void  notifyEvent(Object obj,String name) {
		SDKHubEvent event  = null;
		// A pooled event was cleared when it was recycled; it takes obj as its source and the name.
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
			event.setmEventName(name);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		notifyEvent(event);
	}

	/**
	 * Fills an event like notifyEvent(obj, name) but hands it only to the game-engine handler;
	 * handlers added with addListener are not called, and the event is not pushed back into the
	 * pool.
	 */
	public void  notifyUnityEvent(Object obj,String name) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
			event.setmEventName(name);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		fireGameEnginEvent(event);
	}
	//通知包含Msg的event
	public void notifyEvent(Object obj,String name,String msg) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
			event.setmEventName(name);
		}else {
			 event = new SDKHubEvent(obj, name);
		}
		event.setmMsg(msg);
		notifyEvent(event);
	}
	//通知自定义内容Object的event
	public void  notifyEvent(Object obj,String name,Object object) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
			event.setmEventName(name);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		event.setmObject(object);
		notifyEvent(event);
	}
	
	/**
	 * The name is set after the branch, so pooled and new events get it the same way; resultCode
	 * is read back through getCode, requstCode through getRequestCode.
	 */
	public void  notifyEvent(Object obj,String name,Object object,int resultCode,int requstCode) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		event.setmEventName(name);
		event.setmObject(object);
		event.setResultCode(resultCode);
		event.setRequestCode(requstCode);
		notifyEvent(event);
	}
	//通知自定义Code和Object的event
	public void  notifyEvent(Object obj,String name,Object object,int code) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		event.setmEventName(name);
		event.setmObject(object);
		event.setResultCode(code);
		notifyEvent(event);
	}
	//通知带自定义Msg和code的event
	public void notifyEvent(Object obj,String name,String msg,int code) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		event.setmEventName(name);
		event.setmMsg(msg);
		event.setResultCode(code);
		
		notifyEvent(event);
	}

	/**
	 * Name, message and code reach the game-engine handler through fireGameEnginEvent; no listener
	 * registered with addListener sees this event.
	 */
	public void notifyUnityEvent(Object obj,String name,String msg,int code) {
		SDKHubEvent event  = null;
		if (mObjectCache.Size()>0) {
			event = mObjectCache.GetItem();
			event.setSource(obj);
		}else {
			event = new SDKHubEvent(obj, name);
		}
		event.setmEventName(name);
		event.setmMsg(msg);
		event.setResultCode(code);

		fireGameEnginEvent(event);
	}

	/**
	 * The lookup uses the handler's current interest name, so a handler whose name changed after
	 * addListener is not found; returns false when it is not registered.
	 */
	public Boolean  removeListener(ISDKEventHandler eventHandler){
		if (mListeners.containsKey(eventHandler.getInterestEventName())) {
			ArrayList<ISDKEventHandler> eventList = mListeners.get(eventHandler.getInterestEventName());
			 int findIndex = mListeners.get(eventHandler.getInterestEventName()).indexOf(eventHandler);
			if (findIndex>=0) {
				
				eventList.remove(eventHandler);
				return true;
			}	
		}
		return false;
	}

	/**
	 * Empties the list but keeps its key, so a known name returns true even when it had no
	 * handlers.
	 */
	public Boolean  removeEventAllListener(String eventName){
		if (mListeners.containsKey(eventName)) {
			mListeners.get(eventName).clear();
			return true;
		}	
		return false;
	}
	
	/**
	 * Drops every name's handlers; the game-engine handler and the game-engine event mappings are
	 * kept.
	 */
	public void  removeAllListener(){
		 mListeners.clear();
	}
}
