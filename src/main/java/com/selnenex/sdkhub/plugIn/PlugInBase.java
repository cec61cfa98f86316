/*
 * Basic plug-in: onCreate resets it to an empty blackboard, process map and listener list, then
 * takes its id, name, version and processes from the config. Processes come from
 * SDKHubClassFactory and are keyed by id, and a duplicate id within one plug-in throws. Listeners
 * added through addEventListener are registered with the shared event manager and also tracked
 * here, so removeAllListeners and onDestory can unregister them. onCreate must run before
 * addEventListener, getProcessById or getAllProcess, since those use the collections it creates.
 */
package com.selnenex.sdkhub.plugIn;

import com.selnenex.sdkhub.SDKHubClassFactory;
import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.cache.BlackBoard;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.process.IProcessFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlugInBase implements   IPlugIn{
    
    protected HashMap<String, IProcessFunction> mProcessDic;
    protected ArrayList<ISDKEventHandler> mListeners;
    protected BlackBoard mBlackBoard;
    protected String mId;
    protected String mName;

    protected String mVersion;
    
    protected void setId(String id) {
    	mId = id;
    }
    
	@Override
	public void onCreate(JsonConfigPlugIn config) throws RuntimeException{
		if (mBlackBoard == null) {
			mBlackBoard = new BlackBoard();
		}else {
			mBlackBoard.reset();
		}
		
		if (mProcessDic ==null) {
			mProcessDic = new HashMap<String, IProcessFunction>();
		}else {
			// Re-creating first calls onDestory on every old process and unregisters old listeners
			// from the manager, so nothing from the previous configuration stays registered.
			removeAllProcesses();
		}
		if(mListeners == null) {
			mListeners = new ArrayList<ISDKEventHandler>();
		}else {
			removeAllListeners();
		}
		
		// With a null config the state stays empty and the id, name and version are left unchanged.
		if (config != null) {
			mId = config.id;
			mName = config.name;
			mVersion = config.version;
			
			// If a duplicate id throws partway through, processes stored before it stay in the
			// map; for ids a, b, a, both a and b are kept and the third throws.
			IProcessFunction[] processes = SDKHubClassFactory.productPorcesses(config.processConfigs, this);
			
			for(int i =0; i<processes.length;i++) {
				
				if (mProcessDic.containsKey(processes[i].getId())) {
					//同一个plugin中的process重名，抛出异常
					throw new RuntimeException("IPlugIn name=" + mId + " can not add Component name=" + processes[i].getId() +",because it has added! plugin config=" + SDKHubClassFactory.gson.toJson(config));
				}else {
					mProcessDic.put(processes[i].getId(), processes[i]);
				}
			}
		}
		
		
	}

	@Override
	public void onDestory() {
		if (mBlackBoard != null) {
			mBlackBoard.reset();
		}
		
		removeAllListeners();
		removeAllProcesses();
	}

	@Override
	public BlackBoard getBlackBoard() {
		return mBlackBoard;
	}
	@Override
	public String getId() {
		return mId;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getVersion() {
		return mVersion;
	}
	@Override
	public IProcessFunction getProcessById(String id) {
		
		return mProcessDic.get(id);
	}

	@Override
	public IProcessFunction[] getAllProcess() {

		// Returns a new array of the current processes, in HashMap order rather than config order.
		return mProcessDic.values().toArray(new IProcessFunction[0]);
	}
	@Override
	public boolean addEventListener(ISDKEventHandler listener) {
		// The manager is asked first, and the listener is tracked here only if the manager
		// accepted it, so a duplicate is never recorded twice.
		boolean add = SDKHubManager.getInstance().getEventManager().addListener(listener);
		if (add)
			mListeners.add(listener);
		return add;
	}

	@Override
	public boolean removeEventListener(ISDKEventHandler listener) {
		// The result comes from the manager, so this can be false even though the listener was
		// dropped from the local list.
		if (mListeners != null) {
			mListeners.remove(listener);
			return SDKHubManager.getInstance().getEventManager().removeListener(listener);
		}
		return false;
	}
	
	protected void removeAllProcesses() {
		if (mProcessDic != null) {
			for (Map.Entry<String, IProcessFunction> entry: mProcessDic.entrySet()) {
				mProcessDic.get(entry.getKey()).onDestory();
			}
			mProcessDic.clear();
		}

	}
	
	protected void removeAllListeners() {
		if(mListeners != null) {
			for(ISDKEventHandler listener:mListeners) {
				SDKHubManager.getInstance().getEventManager().removeListener(listener);
			}
			mListeners.clear();
		}
	}
}
