/*
 * Password login screen. It prefills the last saved mobile, rejects blank input and calls
 * VerifyHttpApi.login. On success it saves the returned id and the mobile, then opens MainActivity
 * and closes itself. Failures close the dialog and show the tip through showLoadDataErr.
 */
package com.solroza.app.ui.activity.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solroza.app.R;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.http.ex.VerifyHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;
import com.solroza.app.ui.activity.MainActivity;
import com.solroza.app.util.ObjectUtil;

public class LoginActivity extends BaseActivity {
    private EditText editMobile;
    private EditText editPwd;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        editMobile = (EditText) findViewById(R.id.edit_mobile);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("登录");
        // The "mobile" key is written by a previous login or by a phone change.
        editMobile.setText(preUtil.getString("mobile", ""));
    }

    public void login() {
        final String mobile = editMobile.getText().toString();
        String pwd = editPwd.getText().toString();
        // Whitespace-only values count as empty because ObjectUtil trims before checking.
        if (ObjectUtil.isNullOrEmpty(mobile) || ObjectUtil.isNullOrEmpty(pwd)) {
            showToast("手机号和密码不能为空...");
            return;
        }
        showLoadingDialog();
        new VerifyHttpApi(mContext).login(mobile, pwd, new HttpResponeListener<String>() {
            @Override
            public void responeData(CommonResponse<String> t) {
                dismissLoadingDialog();
                // The body is the user id. MainActivity checks this key, and each HttpApi reads it
                // when constructed.
                preUtil.put("id", t.getBody());
                preUtil.put("mobile", mobile);
                startActivity(mContext, MainActivity.class);
                // Calling finish after starting MainActivity removes the login screen from the
                // back stack.
                finish();
            }

            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }
        });
    }
}
