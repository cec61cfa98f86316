/*
 * Holds the plug-ins built from config and a map of their processes by id, which excuteProcess
 * looks up. create first destroys any existing plug-ins, then builds new ones through
 * SDKHubClassFactory. It indexes each process by id and collects the plug-ins that implement
 * IPluginMustReady. When two plug-ins offer the same process id, the one earlier in the array
 * keeps it and the later one is ignored.
 */
package com.selnenex.sdkhub.plugIn;

import android.util.Log;

import com.selnenex.sdkhub.SDKHubClassFactory;
import com.selnenex.sdkhub.SDKHubDefine;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.process.IProcessFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlugInContainer{
	private static final String TAG = "PlugInContainer";
	private HashMap<String, IProcessFunction> mProcessMap;
    private IPlugIn[] mPlugInArray;
    private ArrayList<IPluginMustReady> mMustList;
    
    /**
     * Starting with an empty array lets removeAllPlugin and getPlugIn run before create.
     */
    public  PlugInContainer() {
    	mPlugInArray = new IPlugIn[0];
    }

	public void  create(List<JsonConfigPlugIn> plugConfig) {
		removeAllPlugin();
		
		mProcessMap = new HashMap<String, IProcessFunction>();
		mMustList = new ArrayList<IPluginMustReady>();
		mPlugInArray = SDKHubClassFactory.productPlugins(plugConfig);
		
		for(IPlugIn plugin:mPlugInArray) {
				IProcessFunction[] processes = plugin.getAllProcess();
				for (IProcessFunction process:processes) {
					if (!mProcessMap.containsKey(process.getId())){
						mProcessMap.put(process.getId(), process);
					}
				}
				
				if(plugin instanceof IPluginMustReady) {
					mMustList.add((IPluginMustReady)plugin);
				}
			}
			
		}
		
	public ArrayList<IPluginMustReady> getmMustList() {
		return mMustList;
	}

	public void removeAllPlugin() {

		// Because the array is set in the constructor, this also gives a fresh empty process map
		// and ready list before any create.
		if (mPlugInArray != null) {
			for (IPlugIn plugin:mPlugInArray) {
				plugin.onDestory();
			}
			
			mPlugInArray = new IPlugIn[0];
			mProcessMap = new HashMap<String, IProcessFunction>();
			mMustList = new ArrayList<IPluginMustReady>();
		}
		
	}
	
	/**
	 * Linear search by id; id must be non-null because id.equals is called, and null is returned
	 * when nothing matches.
	 */
	public IPlugIn getPlugIn(String id) {
		  for(IPlugIn plugin :mPlugInArray) {
			  if (id.equals(plugin.getId())) {
				  return plugin;
			  }else {
				  Log.d(TAG, "--- plugin id=" + plugin.getId() + ",wanted=" + id);
			  }
		  }
		  Log.d(TAG, "--- can not find plugin name=" + id);
		return null;
	}
	//按名称查找process，找到后执行，没有找到返回（-6）
	public int excuteProcess(String name) {
		  // mProcessMap exists only after create or removeAllPlugin; the found process's excute()
		  // result is returned unchanged.
		  if (mProcessMap.containsKey(name)) {
			  return  mProcessMap.get(name).excute();
		  }
		  return SDKHubDefine.CODE_ERROR_NOT_FIND_PROCESS;
	}


}
