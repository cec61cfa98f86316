/*
 * Callback with a single no-argument method, named for the closing of a permission view.
 */
package com.selnenex.sdkhub.ui;

public interface OnPermissionClose {
    void OnPermissionClose();
}
