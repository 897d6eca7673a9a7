// Stand-in for the bytedance ad SDK's TTDislikeDialogAbstract (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of an app's own dislike dialog, handed to TTNativeExpressAd.setDislikeDialog.
 */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
