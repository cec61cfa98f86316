/*
 * A callback interface with two no-argument methods, one for each outcome.
 */
package com.unity3d.player;

public interface OnStartResult {
    void onOk();

    void onRefuse();
}
