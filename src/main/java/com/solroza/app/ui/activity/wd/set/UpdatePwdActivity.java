/*
 * Password change form. It checks that the new password is non-blank and typed identically twice,
 * then sends it through UserHttpApi.saveUserInfo. On success it toasts and closes; on failure it
 * shows the tip and stays open.
 */
package com.solroza.app.ui.activity.wd.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solroza.app.R;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.http.ex.UserHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;
import com.solroza.app.util.ObjectUtil;

public class UpdatePwdActivity extends BaseActivity {
    private EditText editPwd;
    private EditText editPwdAgain;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_update_pwd);
    }

    @Override
    protected void initView() {
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        editPwdAgain = (EditText) findViewById(R.id.edit_pwd_again);
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("修改密码");
    }

    public void updatePwd() {
        String pwd = editPwd.getText().toString();
        // Whitespace-only passwords are rejected as blank.
        if (ObjectUtil.isNullOrEmpty(pwd)) {
            showToast("密码不能为空...");
            return;
        }
        // The comparison is exact, with no trimming, so "abc" and "abc " differ even though the
        // blank check above trims.
        if (!pwd.equals(editPwdAgain.getText().toString())) {
            showToast("两次输入的密码不一致...");
            return;
        }
        showLoadingDialog();
        // The loading dialog is closed in both callbacks: by hand on success and through
        // showLoadDataErr on failure.
        new UserHttpApi(mContext).saveUserInfo(pwd, new HttpResponeListener<String>() {
            @Override
            public void responeData(CommonResponse<String> t) {
                dismissLoadingDialog();
                showToast("密码修改成功...");
                finish();
            }

            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }
        });
    }
}
