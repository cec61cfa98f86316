/*
 * Handlers name the one event they want and receive matching events.
 */
package com.selnenex.sdkhub.events;

public interface ISDKEventHandler {
	public String getInterestEventName();
	public void handleEvent(SDKHubEvent event);
	
}
