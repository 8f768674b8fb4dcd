/*
 * Shows the about text from a string resource, turning each "||" in it into a line break.
 */
package com.solroza.app.ui.activity.wd.set;

import android.os.Bundle;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.ui.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView txtInfo;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        txtInfo = (TextView) findViewById(R.id.txt_info);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("关于我们");
        String tip = getString(R.string.about_str1);
        // For example, "a||b" is displayed as "a" and "b" on two lines.
        tip = tip.replace("||", "\n");
        txtInfo.setText(tip);
    }
}
