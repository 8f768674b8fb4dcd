/*
 * Walks through the account screens against StandInServer: login, password change, phone change
 * and feedback. Each test types into the screen's fields, clicks, and waits for the toast that
 * screen shows. Results are then checked in the server's records, in the preferences, or by
 * logging in again through VerifyHttpApi.
 */
package com.solroza.app.ui.activity.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solroza.app.R;
import com.solroza.app.ServerTest;
import com.solroza.app.application.AppContext;
import com.solroza.app.http.ex.VerifyHttpApi;
import com.solroza.app.ui.activity.MainActivity;
import com.solroza.app.ui.activity.wd.set.OptionActivity;
import com.solroza.app.ui.activity.wd.set.SettingActivity;
import com.solroza.app.ui.activity.wd.set.SettingActivityTest;
import com.solroza.app.ui.activity.wd.set.UpdatePwdActivity;
import com.solroza.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends ServerTest {
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void clickAndWaitForToast(Activity a, int id, String toast) throws InterruptedException {
        a.findViewById(id).performClick();
        // The wait needs this exact text, so a toast from an earlier click with different text
        // does not end it.
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String login(String mobile, String pwd) throws InterruptedException {
        Reply reply = call(r -> new VerifyHttpApi(AppContext.getInstance()).login(mobile, pwd, r));
        // Returns the failure tip when there is one, and otherwise the student id from the body,
        // so a single string can compare both outcomes.
        return reply.tip != null ? reply.tip : (String) reply.data.getBody();
    }

    @Test
    public void loginRefusesAWrongPasswordAndStoresTheStudentOnTheRightOne() throws Exception {
        // Clearing removes the id that ServerTest stored, so the screen starts logged out. The
        // mobile stored here must appear prefilled in the field.
        AppContext.getInstance().getPreUtils().clear();
        AppContext.getInstance().getPreUtils().put("mobile", "13800000002");
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000002", ((EditText) a.findViewById(R.id.edit_mobile)).getText().toString());
        type(a, R.id.edit_pwd, "wrong");
        clickAndWaitForToast(a, R.id.btn_login, "手机号或密码错误");
        assertFalse(a.isFinishing());

        type(a, R.id.edit_pwd, "654321");
        a.findViewById(R.id.btn_login).performClick();
        // On success the screen stores student 2's id and mobile, then opens MainActivity and
        // finishes.
        until(a::isFinishing);
        assertEquals("2", AppContext.getInstance().getPreUtils().getString("id", ""));
        assertEquals("13800000002", AppContext.getInstance().getPreUtils().getString("mobile", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordRefusesBadEntriesThenLoginNeedsTheNewOne() throws Exception {
        UpdatePwdActivity a = Robolectric.setupActivity(UpdatePwdActivity.class);
        // The checks run in order: an empty password, then a mismatch. Only a matching pair is
        // sent to the server.
        clickAndWaitForToast(a, R.id.btn_finish, "密码不能为空...");
        type(a, R.id.edit_pwd, "newpass");
        type(a, R.id.edit_pwd_again, "newpas");
        clickAndWaitForToast(a, R.id.btn_finish, "两次输入的密码不一致...");
        type(a, R.id.edit_pwd_again, "newpass");
        clickAndWaitForToast(a, R.id.btn_finish, "密码修改成功...");
        assertTrue(a.isFinishing());
        // The old password is now refused, which shows the change reached student 1's record on
        // the server.
        assertEquals("手机号或密码错误", login("13800000001", "123456"));
        assertEquals("1", login("13800000001", "newpass"));
    }

    @Test
    public void changePhoneChecksTheCodeAndSettingsShowsTheNewNumber() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.v_set_phone).performClick();
        // SettingActivity opens the phone screen for a result. The same intent is handed back
        // later with RESULT_OK so that the phone row refreshes.
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class, open).setup().get();
        type(a, R.id.edit_phone, "13900000009");
        clickAndWaitForToast(a, R.id.btn_code, "验证码已发送...");
        type(a, R.id.edit_code, "wrong");
        clickAndWaitForToast(a, R.id.btn_finish, "验证码错误");

        // The code sent to the new number is read from the server. The wrong code above must be
        // refused without changing the record.
        type(a, R.id.edit_code, StandInServer.codeSentTo("13900000009"));
        a.findViewById(R.id.btn_finish).performClick();
        until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13900000009", StandInServer.records("students", "id", "1").get(0).get("mobile").getAsString());
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("13900000009", SettingActivityTest.value(settings, R.id.v_set_phone));
    }

    @Test
    public void feedbackRefusesEmptyTextAndStoresTheRest() throws Exception {
        OptionActivity a = Robolectric.setupActivity(OptionActivity.class);
        // Text made only of spaces counts as empty, and nothing is sent, so the advices table
        // stays empty.
        type(a, R.id.edit_option, "  ");
        clickAndWaitForToast(a, R.id.btn_finish, "意见不能为空...");
        assertTrue(StandInServer.records("advices").isEmpty());

        type(a, R.id.edit_option, "希望增加错题本 & 夜间模式");
        clickAndWaitForToast(a, R.id.btn_finish, "意见反馈成功...");
        assertTrue(a.isFinishing());
        assertEquals("希望增加错题本 & 夜间模式",
                StandInServer.records("advices", "studentid", "1").get(0).get("content").getAsString());
    }
}
