/*
 * Callbacks reporting failure with a code and message, or success with a code.
 */
package com.branolia.boss.ad.listener;

public interface OnOFFListener {
    void onOffFail(int code, String msg);

    void onOffSuccess(int code);
}
