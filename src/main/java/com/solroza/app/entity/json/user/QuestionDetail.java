/*
 * Holds a question's status string and its list of Answer entries. Apart from the isaccept flag on
 * each Answer, which can be changed after loading, every field has only a getter.
 */
package com.solroza.app.entity.json.user;

import java.util.List;

public class QuestionDetail {
	/**
	 * QuestDetailHeadView.updateHead compares this with "02"; any other value, null included,
	 * shows as still being answered.
	 */
	private String status;
	private List<Answer> answerlist;

	public String getStatus() {
		return status;
	}

	public List<Answer> getAnswerlist() {
		return answerlist;
	}

	public static class Answer {
		private String id;
		private String tname;
		/** 回答时间, 毫秒 */
		private String ttime;
		private String tcontent;
		/** 1 已采纳 */
		private String isaccept;
		private String picture;

		public String getId() {
			return id;
		}

		public String getTname() {
			return tname;
		}

		public String getTtime() {
			return ttime;
		}

		public String getTcontent() {
			return tcontent;
		}

		public String getIsaccept() {
			return isaccept;
		}

		public void setIsaccept(String isaccept) {
			this.isaccept = isaccept;
		}

		public String getPicture() {
			return picture;
		}
	}
}
