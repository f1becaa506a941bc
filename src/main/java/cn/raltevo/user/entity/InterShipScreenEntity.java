/*
 * Carries screen-filter settings: a first-level type string, a tag and a type that both start as
 * "0", and an int mTagWork that starts at 0 until something sets it.
 */
package cn.raltevo.user.entity;

public class InterShipScreenEntity {
	/**
	 * 第一个参数
	 */
	private String mOneType = "";
	private String mTag = "0";
	private String mType = "0";

	private int mTagWork;

	public InterShipScreenEntity(String mOneType) {
		super();
		this.mOneType = mOneType;
	}

	/**
	 * Replaces the "0" default of mType and sets mTagWork. mTag keeps "0" with either constructor.
	 */
	public InterShipScreenEntity(String mOneType, String mType, int mTagWork) {
		super();
		this.mOneType = mOneType;
		this.mType = mType;
		this.mTagWork = mTagWork;
	}

	public int getmTagWork() {
		return mTagWork;
	}

	public void setmTagWork(int mTagWork) {
		this.mTagWork = mTagWork;
	}

	public String getmOneType() {
		return mOneType;
	}

	public void setmOneType(String mOneType) {
		this.mOneType = mOneType;
	}

	public String getmTag() {
		return mTag;
	}

	public void setmTag(String mTag) {
		this.mTag = mTag;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}
}
