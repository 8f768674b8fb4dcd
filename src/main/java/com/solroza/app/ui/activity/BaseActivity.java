/*
 * Shared activity base. onCreate fills mContext and the shared PreUtils, registers the activity in
 * a static list, then calls the three subclass hooks in a fixed order. onDestroy unregisters the
 * activity, and clearAllActivity finishes every activity still listed. The class also offers toast
 * helpers, one lazily built loading dialog, a standard handler for HttpResponeListener failures
 * and shorthand startActivity overloads.
 */
package com.solroza.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.solroza.app.application.AppContext;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.util.PreUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /** 所有打开的页面, 用于退出登录时全部关闭 */
    private static final List<Activity> activities = new ArrayList<>();
    protected Context mContext;
    protected PreUtils preUtil;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        preUtil = AppContext.getInstance().getPreUtils();
        // The hook order matters: preparedCreate sets the layout, initView then finds views in it,
        // and initData can rely on both. All three hooks run even if preparedCreate calls finish.
        activities.add(this);
        preparedCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected abstract void preparedCreate(Bundle savedInstance);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstance);

    protected void initTitle(String title) {
        setTitle(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog() {
        // The dialog is built on first use and then reused, so repeated show calls share one
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * status is ignored here; any failure closes the dialog and toasts the tip text.
     */
    public void showLoadDataErr(ResponeStatus status, String tip) {
        dismissLoadingDialog();
        showToast(tip);
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(new Intent(context, cls).putExtras(bundle));
    }

    public void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    public void clearAllActivity() {
        // Loops over a copy, so removals made from onDestroy cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
