// Stand-in for the channel game SDK (sign-in, pay); no real service is reached.
package cn.gundam.sdk.shell.even;

/** Base of a receiver: UCGameSdk calls its methods marked with {@link Subscribe}. */
public class SDKEventReceiver {
}
