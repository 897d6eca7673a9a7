// Stand-in for the Tencent ad SDK's NativeExpressADView (plain placeholder, no network).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A placeholder feed ad: a grey block reading "广告 " and the slot id; render reports success.
 */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告 " + posId);
        addView(ad);
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    /** Nothing to release: the placeholder holds no player or native resources. */
    public void destroy() {
    }
}
