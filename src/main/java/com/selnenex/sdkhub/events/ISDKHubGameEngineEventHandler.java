/*
 * Receives game-engine callbacks as a callback name, result code and message.
 */
package com.selnenex.sdkhub.events;

public interface ISDKHubGameEngineEventHandler {
	public void handleEvent(String callBackName,int resultCode,String msg);
}
