/*
 * Checks the settings screen and its sub-screens without using the server. value reads a row's
 * value as the second child of the row's ViewGroup, and cacheFile makes files of an exact length
 * under the common cache path. The tests cover cache size and clearing, the dial prompt, logout,
 * the about text and the bundled agreement page.
 */
package com.solroza.app.ui.activity.wd.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.ServerTest;
import com.solroza.app.application.AppContext;
import com.solroza.app.constant.ConstValue;
import com.solroza.app.ui.activity.verify.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    public static String value(Activity a, int id) {
        // Child 0 is the row's label and child 1 its value. AccountScreensTest reads the phone row
        // the same way.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static void cacheFile(String name, long size) throws Exception {
        File file = new File(ConstValue.COMMON_CACHE_PATH, name);
        // mkdirs creates the subfolder for names such as sub/b.img.
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly that size without writing content, so the size
            // check can use exact byte counts.
            f.setLength(size);
        }
    }

    @Test
    public void showsCacheSizeServiceNumberMobileAndVersion() throws Exception {
        cacheFile("a.img", 1024 * 1024);
        cacheFile("sub/b.img", 2 * 1024 * 1024);
        AppContext.getInstance().getPreUtils().put("mobile", "13800000001");
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        // 1 MiB at the top level plus 2 MiB in a subfolder gives 3.00MB, so files in subfolders
        // are counted.
        assertEquals("3.00MB", value(a, R.id.v_set_clear));
        assertEquals("400-000-0000", value(a, R.id.v_set_kf));
        assertEquals("13800000001", value(a, R.id.v_set_phone));
        assertEquals("1.0", value(a, R.id.v_set_update));
    }

    @Test
    public void clearCacheEmptiesTheFolder() throws Exception {
        cacheFile("a.img", 4096);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.v_set_clear).performClick();
        // After clearing, the label reads "0.00 MB" with a space, a different format from the one
        // at start-up. The folder must then be empty or gone.
        ServerTest.until(() -> value(a, R.id.v_set_clear).equals("0.00 MB"));
        File[] left = new File(ConstValue.COMMON_CACHE_PATH).listFiles();
        assertTrue(left == null || left.length == 0);
    }

    @Test
    public void customerServiceDials() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.v_set_kf).performClick();
        // The negative button is the one that dials, and the dialled number is the service number
        // without its dashes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void logoutKeepsOnlyMobileOpensLoginAndClosesScreens() {
        AppContext.getInstance().getPreUtils().put("id", "1");
        AppContext.getInstance().getPreUtils().put("mobile", "13800000001");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.btn_loginout).performClick();
        // Here too the negative button is the one that confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> kept = new HashMap<>();
        kept.put("mobile", "13800000001");
        // Of all the preferences, only mobile and login_agian set to 2 remain. Every open screen,
        // including the AboutActivity opened earlier, must be finishing.
        kept.put("login_agian", 2);
        assertEquals(kept, a.getSharedPreferences("app_pre", 0).getAll());
        assertTrue(a.isFinishing() && about.isFinishing());
    }

    @Test
    public void aboutShowsEachMarkAsANewLine() {
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        String text = ((TextView) a.findViewById(R.id.txt_info)).getText().toString();
        // Each "||" in the about string is shown as a line break.
        assertEquals(a.getString(R.string.about_str1).replace("||", "\n"), text);
        assertTrue(text.contains("\n") && !text.contains("||"));
    }

    @Test
    public void serviceAgreementLoadsTheBundledPage() {
        ServiceAdActivity a = Robolectric.setupActivity(ServiceAdActivity.class);
        // The agreement page is loaded from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/service_ad.html", shadowOf(a.web).getLastLoadedUrl());
    }
}
