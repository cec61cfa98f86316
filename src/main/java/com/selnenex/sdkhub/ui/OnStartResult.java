/*
 * Callback for a two-way choice, with onOk for acceptance and onRefuse for refusal.
 */
package com.selnenex.sdkhub.ui;

public   interface OnStartResult {
    void onOk();
    void onRefuse();
}
