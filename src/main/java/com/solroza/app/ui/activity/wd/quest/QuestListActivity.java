/*
 * Lists the user's own questions and opens the detail screen for the one tapped. requestData
 * replaces mData with the server's list and refreshes the adapter. Each row is built from a
 * QuestionEntity: grade and subject, content, time, answer count and a status badge. A tap passes
 * the whole entity to QuestDetailActivity as a Serializable under "data".
 */
package com.solroza.app.ui.activity.wd.quest;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.user.QuestionEntity;
import com.solroza.app.http.ex.UserHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestListActivity extends BaseActivity {
    private ListView lvQuest;
    /**
     * Empty until the response arrives, so the list shows no rows before then. It is replaced by
     * reference on each load.
     */
    List<QuestionEntity> mData = new ArrayList<>();
    QuestAdapter mAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_quest_list);
    }

    @Override
    protected void initView() {
        lvQuest = (ListView) findViewById(R.id.lv_quest);
        lvQuest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity itself is passed on, so the detail screen can fill its header without
                // waiting for its own request.
                QuestionEntity qe = mData.get(position);
                Bundle b = new Bundle();
                b.putSerializable("data", qe);
                startActivity(mContext, QuestDetailActivity.class, b);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("我的提问");
        mAdapter = new QuestAdapter();
        lvQuest.setAdapter(mAdapter);
        requestData();
    }

    public void requestData() {
        showLoadingDialog();
        new UserHttpApi(mContext).getMyQuest(new HttpResponeListener<QuestionEntity>() {
            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }

            @Override
            public void responeData(CommonResponse<QuestionEntity> t) {
                dismissLoadingDialog();
                // The list is replaced, not appended to, so a reload shows only the latest server
                // result.
                mData = t.getResList();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    class QuestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view and caches its child lookups in
            // the view's tag.
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_list_tiwen, null);
                holder = new Holder();
                holder.txtGrade = (TextView) convertView.findViewById(R.id.txt_tw_course);
                holder.txtContent = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_tw_time);
                holder.txtAnswerNum = (TextView) convertView.findViewById(R.id.txt_course_type);
                holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_status);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            QuestionEntity qe = mData.get(position);
            // Grade and subject names are joined with no separator.
            holder.txtGrade.setText(qe.getGradename() + qe.getSubjectname());
            holder.txtContent.setText(qe.getContent());
            holder.txtTime.setText(qe.getCreatetime());
            // Zero answers shows a "no one has answered yet" label; otherwise the count is shown,
            // e.g. 3 gives "3个人回答".
            if (qe.getAnswer() == 0) {
                holder.txtAnswerNum.setText("暂无人回答");
            } else {
                holder.txtAnswerNum.setText(qe.getAnswer() + "个人回答");
            }
            // "01" means being answered and "02" means solved. Every branch sets visibility
            // because a recycled row may have been hidden by the last branch.
            if ("01".equals(qe.getStatus())) {
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("解答中");
                holder.txtStatus.setBackgroundResource(R.drawable.btn_course_praise_bg);
            } else if ("02".equals(qe.getStatus())) {
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("已解决");
                holder.txtStatus.setBackgroundResource(R.drawable.btn_course_doing_bg);
            } else {//其他类型暂时没用 屏蔽
                holder.txtStatus.setVisibility(View.GONE);
            }
            return convertView;
        }

        class Holder {
            TextView txtGrade;//年级
            TextView txtContent;//内容
            TextView txtTime;//时间
            TextView txtAnswerNum;//回答人数
            TextView txtStatus;//状态
        }

    }

}
