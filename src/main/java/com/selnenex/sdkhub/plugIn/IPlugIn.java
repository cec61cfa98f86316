/*
 * Plug-in contract: id, name, version, lifecycle driven by a JSON config, a blackboard, and lookup
 * of its process functions by id; event listening comes from IEventListener.
 */
package com.selnenex.sdkhub.plugIn;

import com.selnenex.sdkhub.cache.BlackBoard;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.process.IEventListener;
import com.selnenex.sdkhub.process.IProcessFunction;

public interface IPlugIn  extends IEventListener{
	String getId();
	String getName();
	String getVersion();
	void onCreate(JsonConfigPlugIn config);
	void onDestory();
	BlackBoard getBlackBoard();
	IProcessFunction getProcessById(String id);
	IProcessFunction[]  getAllProcess();
}
