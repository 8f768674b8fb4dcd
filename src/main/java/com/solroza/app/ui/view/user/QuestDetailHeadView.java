/*
 * Vertical stack of four TextViews created in code in a fixed order. setData fills every line from
 * a QuestionEntity. updateHead and updateStatus refresh only the status line, either from a
 * QuestionDetail's status or by forcing the resolved state.
 */
package com.solroza.app.ui.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.app.entity.json.user.QuestionDetail;
import com.solroza.app.entity.json.user.QuestionEntity;

/**
 * 提问详情的头部: 年级科目, 内容, 时间和状态
 */
public class QuestDetailHeadView extends LinearLayout {
    private final TextView txtGrade;
    private final TextView txtContent;
    private final TextView txtTime;
    private final TextView txtStatus;

    public QuestDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txtGrade = addText(context);
        txtContent = addText(context);
        txtTime = addText(context);
        txtStatus = addText(context);
    }

    private TextView addText(Context context) {
        TextView tv = new TextView(context);
        addView(tv);
        return tv;
    }

    public void setData(QuestionEntity qe) {
        // Grade and subject are joined without a separator.
        txtGrade.setText(qe.getGradename() + qe.getSubjectname());
        txtContent.setText(qe.getContent());
        txtTime.setText(qe.getCreatetime());
        showStatus(qe.getStatus());
    }

    public void updateHead(QuestionDetail qd) {
        showStatus(qd.getStatus());
    }

    public void updateStatus() {
        showStatus("02");
    }

    private void showStatus(String status) {
        // Only "02" shows as resolved; "01", null or any other value shows as in progress.
        txtStatus.setText("02".equals(status) ? "已解决" : "解答中");
    }
}
