/*
 * Read-only question summary with getters only; because it is Serializable, it can be placed in a
 * Bundle or an Intent extra. QuestDetailHeadView.setData displays its fields and treats status
 * "02" as resolved and anything else as in progress.
 */
package com.solroza.app.entity.json.user;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
	private int id;
	private String gradename;
	private String subjectname;
	private String content;
	private String createtime;
	/** 回答人数 */
	private int answer;
	/** 01 解答中, 02 已解决 */
	private String status;

	public int getId() {
		return id;
	}

	public String getGradename() {
		return gradename;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getAnswer() {
		return answer;
	}

	public String getStatus() {
		return status;
	}
}
