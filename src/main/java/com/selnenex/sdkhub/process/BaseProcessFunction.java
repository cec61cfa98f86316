/*
 * Gives process steps a shared base. onCreate takes the name and id from the config entry and
 * keeps the parent plug-in, whose blackboard then serves string lookups. Listeners are registered
 * with the global event manager through addEventListener, and only those it accepts are kept in a
 * local list, so onDestory can unregister exactly those before dropping the plug-in. Subclasses
 * override excute and onResult, whose defaults return 0 and do nothing.
 */
package com.selnenex.sdkhub.process;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.cache.BlackBoard;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.plugIn.IPlugIn;

import java.util.ArrayList;

public class BaseProcessFunction implements IProcessFunction {
	private String mId;
	private String mName;
	protected IPlugIn mParentPlugIn;
	/**
	 * Holds only the listeners that the event manager accepted; removeAllListeners later
	 * unregisters each of them and then empties the list.
	 */
	protected ArrayList<ISDKEventHandler> mListeners = new ArrayList<>();

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	protected void setName(String name) {
		mName = name;
	}

	protected void setId(String id) {
		mId = id;
	}

	public void onResult(int result, String msg) {

	}

	/**
	 * 用于流程类的初始化例如接口等。
	 */
	public void onCreate(JsonConfigProcess config, IPlugIn parentPlugIn) {
		setName(config.name);
		setId(config.id);
		mParentPlugIn = parentPlugIn;
	}
	public void onDestory() {
		removeAllListeners();
		mParentPlugIn = null;
	}

	@Override
	public IPlugIn getParentPlugIn() {
		return mParentPlugIn;
	}

	/**
	 * Null when no parent plug-in is attached, that is, before onCreate or after onDestory.
	 */
	public BlackBoard getBlackBorad() {
		if (mParentPlugIn != null) {
			return mParentPlugIn.getBlackBoard();
		}
		return null;
	}

	/**
	 * Returns null when there is no blackboard, so callers must handle null here as well as for a
	 * missing key.
	 */
	public String getStringValue(String key) {
		BlackBoard blackBorad = getBlackBorad();
		if (blackBorad != null) {
			return blackBorad.getStringValue(key);
		}
		return null;

	}

	@Override
	public int excute() {
		return 0;
	}

	/**
	 * 保证不会有null的字符串
	 */
	protected String getNotNullStr(String trim) {
		if (trim == null) {
			return "";
		}
		return trim;
	}

	public boolean addEventListener(ISDKEventHandler listener) {
		// The listener is kept locally only on success, so a listener the manager rejected is
		// never unregistered later.
		boolean r = SDKHubManager.getInstance().getEventManager().addListener(listener);
		if (r) {
			mListeners.add(listener);
		}
		return r;
	}

	public boolean removeEventListener(ISDKEventHandler listener) {
		boolean r = SDKHubManager.getInstance().getEventManager().removeListener(listener);
		if (r) {
			mListeners.remove(listener);
		}
		return r;
	}

	protected void removeAllListeners() {
		if (mListeners != null) {
			for (ISDKEventHandler handler : mListeners) {
				SDKHubManager.getInstance().getEventManager().removeListener(handler);
			}
			mListeners.clear();
		}
	}
}
