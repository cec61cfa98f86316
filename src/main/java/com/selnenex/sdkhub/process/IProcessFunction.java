/*
 * Defines a process step's contract: it is created with its config entry and parent plug-in, run
 * with excute returning an int code, reports through onResult, and is torn down with onDestory.
 */
package com.selnenex.sdkhub.process;

import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.plugIn.IPlugIn;

public interface IProcessFunction extends IEventListener {
	/**
	 * 执行流程函数
	 */
	public int excute();

	/**
	 * 生命周期-创建
	 */
	public void onCreate(JsonConfigProcess config, IPlugIn parentPlugIn);

	/**
	 * 生命周期-销毁
	 */
	public void onDestory();

	/**
	 * 获取所处插件
	 */
	public IPlugIn getParentPlugIn();

	/**
	 * 获取此流程函数id
	 */
	public String getId();

	/**
	 * 获取此流程函数名称
	 */
	public String  getName();

	/**
	 * 流程函数最终回调
	 */
	public void onResult(int code, String msg);

}
