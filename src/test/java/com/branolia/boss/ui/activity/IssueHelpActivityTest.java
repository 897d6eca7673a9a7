/*
 * Drives the feedback screen's submit button and character counter. An empty submit is refused
 * with a toast, the counter caps at 150, and a valid submit toasts success and empties both
 * fields.
 */
package com.branolia.boss.ui.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class IssueHelpActivityTest extends AppTestCase {

    @Test
    public void submitChecksCountsAndClears() {
        IssueHelpActivity activity = Robolectric.buildActivity(IssueHelpActivity.class).setup().get();
        EditText suggestion = activity.findViewById(R.id.et_input_suggestion);
        EditText contact = activity.findViewById(R.id.et_input_contact);
        TextView count = activity.findViewById(R.id.tv_count);

        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Runs the main looper's pending work before typing starts.
        shadowOf(Looper.getMainLooper()).idle();

        // 150 copies of one character, exactly the limit.
        String text150 = new String(new char[150]).replace('\0', '字');
        suggestion.setText(text150);
        assertEquals("150/150", count.getText().toString());
        suggestion.append("多");
        assertEquals("150字以内", ShadowToast.getTextOfLatestToast());
        // The 151st character triggers the limit toast, and the counter stays at 150/150.
        assertEquals("150/150", count.getText().toString());

        suggestion.setText("录屏没有声音");
        contact.setText("13800000000");
        // The counter follows setText: six characters show 6/150.
        assertEquals("6/150", count.getText().toString());
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Success clears both inputs.
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
    }
}
