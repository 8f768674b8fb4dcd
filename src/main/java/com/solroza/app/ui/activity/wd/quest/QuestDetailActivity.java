/*
 * Shows one question with its answers and lets the asker accept one of them. The question entity
 * from the intent fills the header right away. requestData then fetches the detail for its id, and
 * updateUI swaps in the answer list, refreshes the header and sets isAccept from the status. The
 * adapter reads mData and isAccept on every getView, so a change to either shows up after
 * notifyDataSetChanged. Accepting an answer posts the choice to the server, and on success the
 * header, the answer object and the flag are updated in place.
 */
package com.solroza.app.ui.activity.wd.quest;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.user.QuestionDetail;
import com.solroza.app.entity.json.user.QuestionEntity;
import com.solroza.app.http.ex.UserHttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.app.ui.activity.BaseActivity;
import com.solroza.app.ui.view.user.QuestDetailHeadView;
import com.solroza.app.util.ImageLoaderUtil;
import com.neusoft.app.ui.widget.NeuTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestDetailActivity extends BaseActivity {
    private QuestDetailHeadView vHead;
    private ListView lvAnswer;
    AnswerAdapter mAdapter;
    /**
     * updateUI replaces this field with a new list instead of filling it. The adapter reads the
     * field on every call, so it sees whichever list is current.
     */
    List<QuestionDetail.Answer> mData = new ArrayList<>();
    /**
     * Taken from the intent entity in initData, and both requests send it. It must be set before
     * requestData or chooseAnswer runs.
     */
    private int qid;
    /**
     * Read by getView for every row. True hides the action button except on the accepted answer
     * and removes its click listener.
     */
    private boolean isAccept;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_quest_detail);
    }

    @Override
    protected void initView() {
        vHead = (QuestDetailHeadView) findViewById(R.id.v_head);
        lvAnswer = (ListView) findViewById(R.id.lv_quest);

    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("提问详情");
        // The key "data" matches the one QuestListActivity puts into the Bundle, so the header can
        // show the list entry before the detail response arrives.
        QuestionEntity qe = (QuestionEntity) getIntent().getSerializableExtra("data");
        vHead.setData(qe);
        mAdapter = new AnswerAdapter();
        lvAnswer.setAdapter(mAdapter);
        qid = qe.getId();
        // The adapter is attached before the request starts, so the response can notify it.
        requestData();
    }

    public void updateUI(QuestionDetail qd) {
        // When the server sends no answer list, nothing here changes: the old rows, the header and
        // isAccept all stay as they were.
        if (qd.getAnswerlist() != null) {
            mData = qd.getAnswerlist();
            mAdapter.notifyDataSetChanged();
            vHead.updateHead(qd);
            // Status "02" marks the question as solved. Rows then only show which answer was
            // accepted and ignore clicks.
            if ("02".equals(qd.getStatus())) {
                isAccept = true;
            } else {
                isAccept = false;
            }
        }

    }

    class AnswerAdapter extends BaseAdapter {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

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
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_list_answer, null);
                holder = new Holder();
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_an_time);
                holder.txtContent = (TextView) convertView.findViewById(R.id.txt_an_content);
                holder.txtAction = (NeuTextView) convertView.findViewById(R.id.img_action);
                holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Final so the click listener captures this row's own answer object. It is the same
            // instance held in mData, which chooseAnswer marks as accepted.
            final QuestionDetail.Answer an = mData.get(position);
            holder.txtName.setText(an.getTname());
            holder.txtTime.setText(getAnswerTime(an.getTtime()));
            holder.txtContent.setText(an.getTcontent());
            if (isAccept) {//题目已解决不用处理点击事件
                // "1" marks the accepted answer. Other rows get their text and background cleared
                // because a recycled view may still carry an earlier style.
                if ("1".equals(an.getIsaccept())) {
                    holder.txtAction.setText("已采纳");
                    holder.txtAction.setBackgroundResource(R.drawable.btn_answer_jh_sel_bg);
                } else {
                    holder.txtAction.setText("");
                    holder.txtAction.setBackground(null);
                }
                // The listener is cleared explicitly because a recycled row may still hold one set
                // while the question was open.
                holder.txtAction.setOnClickListener(null);
            } else {
                holder.txtAction.setBackgroundResource(R.drawable.btn_answer_jh_bg);
                holder.txtAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseAnswer(an);
                    }
                });
            }

            ImageLoaderUtil.displayHeadDefault(an.getPicture(), holder.imgHead);
            return convertView;
        }

        /**
         * Turns an epoch-millisecond string into a relative label: over 7 days gives the formatted
         * date, over 1 day gives whole days, otherwise whole hours with a minimum of 1. For
         * example, 3 days ago gives t=259200, 259200/86400=3, so "3天之前"; 20 minutes ago gives
         * t=1200, 1200/3600=0, so "1小时之前". A null or non-numeric time throws
         * NumberFormatException, which is caught, and the method returns "".
         */
        public String getAnswerTime(String time) {
            String ss = "";
            try {
                // Elapsed time in seconds between now and the answer time.
                int t = (int) ((System.currentTimeMillis() - Long.parseLong(time)) / 1000);
                if (t > 7 * 24 * 60 * 60) {//大于7天显示日期
                    ss = sdf.format(Long.parseLong(time));
                } else if (t > 24 * 60 * 60) {//大于1天 显示x天之前
                    ss = (t / (24 * 60 * 60)) + "天之前";
                } else {
                    ss = ((t / (60 * 60)) == 0 ? 1 : (t / (60 * 60))) + "小时之前";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ss;
        }

        class Holder {
            TextView txtName;
            TextView txtTime;
            TextView txtContent;
            NeuTextView txtAction;
            ImageView imgHead;
        }
    }

    public void requestData() {
        showLoadingDialog();
        new UserHttpApi(mContext).getMyQuestDetail(qid, new HttpResponeListener<QuestionDetail>() {
            @Override
            public void responeData(CommonResponse<QuestionDetail> t) {
                dismissLoadingDialog();
                updateUI(t.getBody());
                // Refreshes the rows even when updateUI returned early because the answer list was
                // missing.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }
        });
    }

    /**
     * Accepting updates the header, the chosen answer and isAccept locally without fetching the
     * detail again.
     */
    public void chooseAnswer(QuestionDetail.Answer an) {
        showLoadingDialog();
        // Sends the answer id together with the question id.
        new UserHttpApi(mContext).chooseAnwser(an.getId(), qid, new HttpResponeListener<String>() {
            @Override
            public void responeFail(ResponeStatus status, String tip) {
                showLoadDataErr(status, tip);
            }

            @Override
            public void responeData(CommonResponse<String> t) {
                dismissLoadingDialog();
                vHead.updateStatus();
                // Changes the list element itself, so the next getView labels this row as
                // accepted. Setting isAccept makes the other rows blank and unclickable.
                an.setIsaccept("1");
                isAccept = true;
                mAdapter.notifyDataSetChanged();
                showToast("选择成功...");
            }
        });
    }
}
