/*
 * A callback interface whose one method takes no arguments and returns nothing.
 */
package com.unity3d.player;

public interface OnPermissionClose {
    void OnPermissionClose();
}
