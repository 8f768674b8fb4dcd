/*
 * Checks the question list and detail screens against the questions seeded in StandInServer. List
 * rows show course, title, time, answer count and status, and tapping a row opens the detail,
 * where an answer can be accepted. openFirstQuestion repeats a student's path from list to detail
 * and waits for both loads. Row views are built on demand from the adapter, so each read shows the
 * adapter's current data.
 */
package com.solroza.app.ui.activity.wd.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.ServerTest;
import com.solroza.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class QuestActivityTest extends ServerTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Opens my questions and taps the first one, as a student would. */
    private QuestDetailActivity openFirstQuestion() throws Exception {
        QuestListActivity list = Robolectric.setupActivity(QuestListActivity.class);
        // The list loads over HTTP, so the tap waits until data has arrived.
        until(() -> list.mData.size() > 0);
        shadowOf((ListView) list.findViewById(R.id.lv_quest)).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestDetailActivity.class.getName(), detail.getComponent().getClassName());
        QuestDetailActivity a = Robolectric.buildActivity(QuestDetailActivity.class, detail).setup().get();
        // The first question has two seeded answers, and waiting for both keeps row 1 present for
        // the tests.
        until(() -> a.mData.size() == 2);
        return a;
    }

    @Test
    public void myQuestionsListsRowsWithCountsAndBadges() throws Exception {
        QuestListActivity a = Robolectric.setupActivity(QuestListActivity.class);
        ListView lv = a.findViewById(R.id.lv_quest);
        // The first seeded question has two answers and is still being answered, the second is
        // solved, and the third has no answers.
        until(() -> lv.getAdapter().getCount() == 3);
        View first = row(lv, 0);
        assertEquals("初二数学", text(first, R.id.txt_tw_course));
        assertEquals("一元二次方程怎么解？", text(first, R.id.txt_name));
        assertEquals("2026-12-01 10:00", text(first, R.id.txt_tw_time));
        assertEquals("2个人回答", text(first, R.id.txt_course_type));
        assertEquals("解答中", text(first, R.id.txt_status));
        assertEquals("已解决", text(row(lv, 1), R.id.txt_status));
        assertEquals("暂无人回答", text(row(lv, 2), R.id.txt_course_type));
    }

    @Test
    public void detailShowsAnswersAndAcceptingOneSolvesTheQuestion() throws Exception {
        QuestDetailActivity a = openFirstQuestion();
        ListView lv = a.findViewById(R.id.lv_quest);
        View second = row(lv, 1);
        assertEquals("刘老师", text(second, R.id.txt_name));
        assertEquals("能因式分解的先分解。", text(second, R.id.txt_an_content));
        // The answer's millisecond timestamp is old enough to show as a full date. It is formatted
        // here the same way, so the result does not depend on the time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1764558000000L), text(second, R.id.txt_an_time));
        assertEquals("采纳", text(second, R.id.img_action));

        // Accepting answer 1 marks it accepted, clears the action on the other answer, and sets
        // the question's status on the server to "02".
        second.findViewById(R.id.img_action).performClick();
        until(() -> "选择成功...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已采纳", text(row(lv, 1), R.id.img_action));
        assertEquals("", text(row(lv, 0), R.id.img_action));
        assertEquals("02", StandInServer.records("questions", "id", "1").get(0).get("status").getAsString());

        // Reopening reloads from the server, so the accepted state is read back from there rather
        // than kept in memory.
        QuestDetailActivity again = openFirstQuestion();
        assertEquals("已采纳", text(row(again.findViewById(R.id.lv_quest), 1), R.id.img_action));
        assertTrue(again.mData.get(0).getIsaccept().equals("0"));
    }

    @Test
    public void answerTimeReadsInHoursDaysOrTheDate() throws Exception {
        QuestDetailActivity.AnswerAdapter adapter = openFirstQuestion().mAdapter;
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        // Half an hour shows as 1 hour, so partial hours round up. Three days and an hour shows in
        // days, eight days falls back to the full date, and text that is not a number gives an
        // empty string.
        assertEquals("1小时之前", adapter.getAnswerTime(String.valueOf(now - hour / 2)));
        assertEquals("5小时之前", adapter.getAnswerTime(String.valueOf(now - 5 * hour)));
        assertEquals("3天之前", adapter.getAnswerTime(String.valueOf(now - 3 * 24 * hour - hour)));
        long old = now - 8 * 24 * hour;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old), adapter.getAnswerTime(String.valueOf(old)));
        assertEquals("", adapter.getAnswerTime("not a time"));
    }
}
