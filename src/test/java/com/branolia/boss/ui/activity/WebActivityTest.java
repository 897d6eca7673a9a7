/*
 * Opens WebActivity from the first-start dialog's privacy and user-agreement links. Checks which
 * text block each intent shows and that back finishes the page.
 */
package com.branolia.boss.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement pages as the first-start dialog's two links open them.
 */
public class WebActivityTest extends AppTestCase {

    @Test
    public void flgPicksThePageAndBackFinishes() {
        // A fresh App has no stored agreement, so MainActivity shows the policy dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yinsi).performClick();
        WebActivity privacy = open(shadowOf(main).getNextStartedActivity());
        assertEquals("隐私声明", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.tv_yinsi).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.tv_yonghu).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yonghu).performClick();
        // The user link's intent and a bare Intent both give the user-agreement page, so that page
        // is the default.
        for (WebActivity user : new WebActivity[]{open(shadowOf(main).getNextStartedActivity()), open(new Intent())}) {
            assertEquals(View.VISIBLE, user.findViewById(R.id.tv_yonghu).getVisibility());
            assertEquals(View.GONE, user.findViewById(R.id.tv_yinsi).getVisibility());
        }

        privacy.findViewById(R.id.toolbar_onBack).performClick();
        // The toolbar's back button finishes the page.
        assertTrue(privacy.isFinishing());
    }

    private WebActivity open(Intent intent) {
        // setClassName points even a bare Intent at WebActivity.
        return Robolectric.buildActivity(WebActivity.class, intent.setClassName("com.branolia.boss", WebActivity.class.getName())).setup().get();
    }
}
