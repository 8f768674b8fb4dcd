/*
 * Mutable bean of search filters in which each field has a plain getter and setter and nothing
 * checks the values. A field that is never set keeps the Java default: 0 for ints, false for the
 * boolean and null for strings. So a filter left unset cannot be told apart from one set to that
 * default.
 */
package com.solroza.app.entity.home;

public class SearchRequest {
	private int subjectId;
	private String grade;
	private int sex;
	private int teachType;
	private int isFree;
	private int classType;
	private int addType;
	/**
	 * The start and end times are free-form strings, and no format or ordering between them is
	 * checked.
	 */
	private String startTime;
	private String endTime;
	private int orderType;
	/**
	 * The accessors for zJ are isZJ and setZJ, matching the field name as written.
	 */
	private boolean zJ;
	/**
	 * beginprice and endprice are independent ints; nothing enforces beginprice <= endprice, so a
	 * reversed range is stored as given.
	 */
	private int beginprice;
	private int endprice;
	private String teachername;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getTeachType() {
		return teachType;
	}

	public void setTeachType(int teachType) {
		this.teachType = teachType;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public int getAddType() {
		return addType;
	}

	public void setAddType(int addType) {
		this.addType = addType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public boolean isZJ() {
		return zJ;
	}

	public void setZJ(boolean zJ) {
		this.zJ = zJ;
	}

	public int getBeginprice() {
		return beginprice;
	}

	public void setBeginprice(int beginprice) {
		this.beginprice = beginprice;
	}

	public int getEndprice() {
		return endprice;
	}

	public void setEndprice(int endprice) {
		this.endprice = endprice;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
}
