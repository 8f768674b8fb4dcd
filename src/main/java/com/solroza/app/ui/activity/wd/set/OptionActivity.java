/*
 * Collects feedback text and sends it to the server through saveAdvice, then closes the screen
 * once the server accepts it. Empty input is rejected before any request is made.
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
import com.neusoft.app.ui.widget.NeuButton;

public class OptionActivity extends BaseActivity {
    private NeuButton btnOk;
    private EditText editOption;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_option);
    }

    @Override
    protected void initView() {
        editOption = (EditText) findViewById(R.id.edit_option);
        btnOk = (NeuButton) findViewById(R.id.btn_finish);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOption();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("意见反馈");
    }

    public void uploadOption() {
        String option = editOption.getText().toString();
        // Stops before the loading dialog or the request when the input is null or empty.
        if (ObjectUtil.isNullOrEmpty(option)) {
            showToast("意见不能为空...");
            return;
        }
        showLoadingDialog();
        new UserHttpApi(mContext).saveAdvice(option, new HttpResponeListener<String>() {
            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }

            @Override
            public void responeData(CommonResponse<String> t) {
                dismissLoadingDialog();
                showToast("意见反馈成功...");
                // The screen closes only on success. On failure it stays open and the typed text
                // remains.
                finish();
            }
        });
    }
}
