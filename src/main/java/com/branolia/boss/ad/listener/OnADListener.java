/*
 * Callbacks reporting an ad request's failure text or its returned data.
 */
package com.branolia.boss.ad.listener;

import com.branolia.boss.ad.entity.AD;

public interface OnADListener {
    void onOffFail(String data);

    void onOffSuccess(AD.DataBean data);
}
