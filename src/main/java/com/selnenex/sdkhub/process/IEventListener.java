/*
 * Lets a component register and unregister event handlers, with each call returning a boolean
 * result.
 */
package com.selnenex.sdkhub.process;

import com.selnenex.sdkhub.events.ISDKEventHandler;

public interface IEventListener {
	public boolean addEventListener(ISDKEventHandler listener);
	public boolean removeEventListener(ISDKEventHandler listener);

}
