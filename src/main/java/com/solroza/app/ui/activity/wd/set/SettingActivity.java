/*
 * Settings screen. Taps on each TextSettingItem go to onSetClick, which dispatches by view id to
 * other screens, cache clearing, the version check or the support call. updateUI fills in the
 * cache size, the phone number from preferences and the app version. Cache clearing runs on a
 * worker thread and reports back through message 0 on mHandler. The phone change is started with
 * request code 100 so that onActivityResult can re-read the number. Logout wipes app data and
 * preferences but writes the stored mobile back afterwards.
 */
package com.solroza.app.ui.activity.wd.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.solroza.app.R;
import com.solroza.app.application.AppContext;
import com.solroza.app.constant.ConstValue;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.user.UserInfo;
import com.solroza.app.entity.json.verify.Version;
import com.solroza.app.http.ex.VerifyHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;
import com.solroza.app.ui.activity.verify.ChangePhoneActivity;
import com.solroza.app.ui.activity.verify.LoginActivity;
import com.solroza.app.ui.view.set.SettingsItem;
import com.solroza.app.ui.view.set.TextSettingItem;
import com.solroza.app.util.DataCleanManager;
import com.solroza.app.util.FileUtil;
import com.solroza.app.util.SettingUtil;
import com.solroza.app.util.chat.ChatUtil;
import com.neusoft.app.ui.widget.NeuButton;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements SettingsItem.OnSettingClickListener {
    private TextSettingItem vXGpwd;
    private TextSettingItem vCPhone;
    private TextSettingItem vClear;
    private TextSettingItem vUpdate;
    private TextSettingItem vKf;
    private TextSettingItem vFk;
    private TextSettingItem vAbout;
    private TextSettingItem vService;
    private NeuButton btnLogout;
    private UserInfo userCache;
    /**
     * Two decimal places, e.g. 1.5 MB is shown as "1.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. ClearCache sends message 0 when deletion finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLongToast("缓存清理成功");
                    // Re-enables the item that was disabled while clearing ran.
                    vClear.setEnabled(true);
                    vClear.setValue("0.00 MB");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        vXGpwd = (TextSettingItem) findViewById(R.id.v_set_mm);
        vCPhone = (TextSettingItem) findViewById(R.id.v_set_phone);
        vClear = (TextSettingItem) findViewById(R.id.v_set_clear);
        vUpdate = (TextSettingItem) findViewById(R.id.v_set_update);
        vKf = (TextSettingItem) findViewById(R.id.v_set_kf);
        vFk = (TextSettingItem) findViewById(R.id.v_set_fk);
        vAbout = (TextSettingItem) findViewById(R.id.v_set_about);
        vService = (TextSettingItem) findViewById(R.id.v_set_service);
        btnLogout = (NeuButton) findViewById(R.id.btn_loginout);

        vXGpwd.setOnSettingClickListener(this);
        vCPhone.setOnSettingClickListener(this);
        vClear.setOnSettingClickListener(this);
        vUpdate.setOnSettingClickListener(this);
        vKf.setOnSettingClickListener(this);
        vFk.setOnSettingClickListener(this);
        vAbout.setOnSettingClickListener(this);
        vService.setOnSettingClickListener(this);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
    }

    public void loginOut() {
        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        ab.setMessage("确定退出");
        ab.setTitle("温馨提示");
        // The negative button is labeled confirm and performs the logout; the positive button is
        // labeled cancel and only closes the dialog.
        ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Read before preUtil.clear() wipes preferences, so it can be written back at the
                // end.
                String mobile = preUtil.getString("mobile", "");
                startActivity(mContext, LoginActivity.class);
                DataCleanManager.cleanApplicationData(mContext);
                preUtil.clear();
                clearAllActivity();
                ChatUtil.logout();
                // Written after the clear so these values survive the wipe.
                preUtil.put("login_agian", 2);
                preUtil.put("mobile", mobile);
            }
        });
        ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ab.show();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("设置");
        // Parses the cached user JSON file into a UserInfo.
        userCache = new Gson().fromJson(FileUtil.readCacheFile(mContext, "userinfo_cache"), UserInfo.class);
        updateUI();

    }

    public void updateUI() {
        // The size in bytes is converted to MB, e.g. 5,242,880 bytes gives 5.0, shown as "5.00MB".
        long size = FileUtil.getTotalSizeOfFilesInDir(new File(ConstValue.COMMON_CACHE_PATH));
        vClear.setValue(df.format(size / 1024.0 / 1024.0) + "MB");
        vKf.setValue("400-000-0000");
        vCPhone.setValue(preUtil.getString("mobile", ""));
        vUpdate.setValue(AppContext.getInstance().getAppVersion());
    }

    @Override
    public void onSetClick(View v) {
        switch (v.getId()) {
            case R.id.v_set_mm:
                startActivity(this, UpdatePwdActivity.class);
                break;
            case R.id.v_set_phone:
                // Request code 100 matches the check in onActivityResult.
                startActivityForResult(this, ChangePhoneActivity.class, 100);
                break;
            case R.id.v_set_clear:
                //清理
                new ClearCache().clear();
                showLongToast("正在清理缓存...");
                // Stays disabled until mHandler receives message 0, so repeated taps cannot start
                // more deletion threads.
                vClear.setEnabled(false);
                break;
            case R.id.v_set_update:
                checkVersion();
                break;
            case R.id.v_set_kf:
                callKf();
                break;
            case R.id.v_set_fk:
                startActivity(this, OptionActivity.class);
                break;
            case R.id.v_set_about:
                startActivity(this, AboutActivity.class);
                break;
            case R.id.v_set_service:
                startActivity(this, ServiceAdActivity.class);
                break;
        }

    }

    public void callKf() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage("拨打客服电话：400-000-0000");
        // Back presses and outside taps do not close this dialog.
        ab.setCancelable(false);
        ab.setNegativeButton("拨打", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_CALL places the call directly instead of opening the dialer, and it needs
                // the CALL_PHONE permission.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(mIntent);
            }
        });
        ab.show();
    }

    public void checkVersion() {
        showLoadingDialog();
        new VerifyHttpApi(mContext).loadVersion(new HttpResponeListener<Version>() {
            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }

            @Override
            public void responeData(CommonResponse<Version> t) {
                dismissLoadingDialog();
                Version v = t.getBody();
                // Passes the server's URL and exp with the installed version. How the dialog shows
                // and acts is left to SettingUtil.
                SettingUtil.showNeedUpdateDialog(mContext, v.getUrl(), AppContext.getInstance().getAppVersion(), v.getExp(), getSupportFragmentManager());
            }
        });
    }

    /**
     * A Runnable whose clear() starts it on a new thread. run deletes the cache directory and then
     * posts message 0 to mHandler.
     */
    class ClearCache implements Runnable {
        public void clear() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            File rootFile = new File(ConstValue.COMMON_CACHE_PATH);
            // File deletion happens here, off the main thread.
            FileUtil.deleteFile(rootFile);
            mHandler.sendEmptyMessage(0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Re-read whatever the resultCode, so the label shows the mobile stored when
            // ChangePhoneActivity returns.
            vCPhone.setValue(preUtil.getString("mobile", ""));
        }
    }
}
