/*
 * Plug-ins that report readiness, name their state-change event and give a priority.
 */
package com.selnenex.sdkhub.plugIn;

public interface IPluginMustReady {
	public String getStateChangeEventName();
	public boolean getIsReady();
	public void start();//开始初始化
	public int priorityLevel();
}
