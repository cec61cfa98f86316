// Stand-in for the channel game SDK (sign-in, pay); no real service is reached.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
