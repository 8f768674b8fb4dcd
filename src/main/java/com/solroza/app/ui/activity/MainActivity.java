/*
 * Routes on the stored "id": with none it hands off to LoginActivity, and otherwise two buttons
 * open QuestListActivity and SettingActivity. initData has nothing to load.
 */
package com.solroza.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solroza.app.R;
import com.solroza.app.ui.activity.verify.LoginActivity;
import com.solroza.app.ui.activity.wd.quest.QuestListActivity;
import com.solroza.app.ui.activity.wd.set.SettingActivity;
import com.solroza.app.util.ObjectUtil;

/**
 * 启动页: 未登录时转到登录, 否则进入我的提问或设置
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_main);
        // A whitespace-only id also counts as logged out. After finish, BaseActivity still runs
        // initView, which works because the layout is already set.
        if (ObjectUtil.isNullOrEmpty(preUtil.getString("id", ""))) {
            startActivity(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_quest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mContext, QuestListActivity.class);
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mContext, SettingActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
    }
}
