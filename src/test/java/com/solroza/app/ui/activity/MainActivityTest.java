/*
 * Checks how MainActivity routes at start-up by the stored student id. Without an id it opens
 * LoginActivity and finishes itself; with one it stays open, and its question button opens
 * QuestListActivity. The class does not extend ServerTest, so no id is stored unless the test
 * writes one.
 */
package com.solroza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solroza.app.application.AppContext;
import com.solroza.app.ui.activity.verify.LoginActivity;
import com.solroza.app.ui.activity.wd.quest.QuestListActivity;
import com.solroza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void studentWithoutIdIsSentToLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInStudentOpensMyQuestions() {
        // The id is stored before setupActivity, because the route is decided while the activity
        // starts.
        AppContext.getInstance().getPreUtils().put("id", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_quest).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestListActivity.class.getName(), next.getComponent().getClassName());
    }
}
