/*
 * Two-step phone change linked by sessionId. getCode asks VerifyHttpApi for a code and keeps the
 * returned session, and changePhone submits that session, the typed code and the phone to
 * UserHttpApi. Both steps show the loading dialog and pass failures to showLoadDataErr.
 */
package com.solroza.app.ui.activity.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solroza.app.R;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.verify.SmsCode;
import com.solroza.app.http.ex.UserHttpApi;
import com.solroza.app.http.ex.VerifyHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;
import com.solroza.app.util.ObjectUtil;

/**
 * 更换手机号: 先获取新号码的验证码, 验证通过后保存新号码并返回设置页
 */
public class ChangePhoneActivity extends BaseActivity {
    private EditText editPhone;
    private EditText editCode;
    /**
     * Stays null until a code request succeeds, and changePhone refuses to submit while it is
     * null.
     */
    private String sessionId;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initView() {
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCode = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.btn_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("更换手机号");
    }

    public void getCode() {
        String phone = editPhone.getText().toString();
        // Only blankness is checked here; no format check is made on the number.
        if (ObjectUtil.isNullOrEmpty(phone)) {
            showToast("手机号不能为空...");
            return;
        }
        showLoadingDialog();
        new VerifyHttpApi(mContext).getCode(phone, 3, new HttpResponeListener<SmsCode>() {
            @Override
            public void responeData(CommonResponse<SmsCode> t) {
                dismissLoadingDialog();
                // A later successful request replaces this value, so only the newest code's
                // session is submitted.
                sessionId = t.getBody().getSessionid();
                showToast("验证码已发送...");
            }

            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }
        });
    }

    public void changePhone() {
        final String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        // The phone field is not checked again here; whatever it holds now is sent with the stored
        // session.
        if (sessionId == null || ObjectUtil.isNullOrEmpty(code)) {
            showToast("请先获取并填写验证码...");
            return;
        }
        showLoadingDialog();
        new UserHttpApi(mContext).updateMobile(sessionId, code, phone, new HttpResponeListener<String>() {
            @Override
            public void responeData(CommonResponse<String> t) {
                dismissLoadingDialog();
                // Saving "mobile" makes LoginActivity prefill the new number on its next start.
                preUtil.put("mobile", phone);
                // RESULT_OK tells a caller that used startActivityForResult that the change
                // succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }
        });
    }
}
