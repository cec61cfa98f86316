// Stand-in for the channel game SDK (sign-in, pay); no real service is reached.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
