/*
 * Builds the dislike dialog that the ad SDK's TTDislikeDialogAbstract base expects: onCreate adds
 * one padded, clickable TextView per filter word to ll_dislike. A tap reports the chosen word to
 * the listener set through setOnDislikeItemClick, if there is one, and dismisses the dialog either
 * way.
 */
package com.by.zhangying.adhelper.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * 自定义不感兴趣弹窗：列出广告的过滤词，点击一项回调 OnDislikeItemClick 并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Read only in onCreate; it must be non-null, and its rows appear in list order, with an empty
     * list giving a dialog with no rows.
     */
    private final List<FilterWord> mList;
    private OnDislikeItemClick mOnDislikeItemClick;

    /**
     * The personalization prompt is accepted as the SDK hands it over but not shown.
     */
    public DislikeDialog(Context context, List<FilterWord> list, PersonalizationPrompt personalizationPrompt) {
        super(context);
        this.mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dislike);
        LinearLayout llDislike = (LinearLayout) findViewById(R.id.ll_dislike);
        for (final FilterWord word : mList) {
            TextView item = new TextView(getContext());
            // 12 dp converted by AD.dip2px on all four sides, for example 36 px at density 3.0.
            int padding = AD.dip2px(getContext(), 12);
            item.setPadding(padding, padding, padding, padding);
            item.setText(word.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                    // The dialog is dismissed even when no listener is set, so a tap always closes
                    // it.
                    dismiss();
                }
            });
            llDislike.addView(item);
        }
    }

    /**
     * This may be called before or after the dialog is shown, because the click handler reads the
     * field only at click time.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
