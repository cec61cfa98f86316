/*
 * A single callback that receives an integer message id plus a string payload.
 */
package com.zalnetor.android_sdk_core;

public interface SDKBoardcastListener {
    void receiveProcess(int sdkBoardcastMsgId, String msg);
}
