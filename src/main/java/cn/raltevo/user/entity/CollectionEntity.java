/*
 * Holds one record for a collected work listing as plain string fields, built through one of two
 * constructors and then read or changed through getters and setters. The shorter constructor sets
 * nine fields and leaves salary_unit and the four major and color fields null. The longer one sets
 * all fourteen. No field is parsed or checked, so prices, dates and counts stay as whatever text
 * the caller passes.
 */
package cn.raltevo.user.entity;

public class CollectionEntity {
	private String id;
	private String work_type;
	private String work_name;
	private String work_place;
	private String work_date;
	private String work_price;
	private String company_type;
	/**
	 * Kept as text, so any caller that counts or sorts by it must parse it first.
	 */
	private String look_count;
	private String work_state;
	private String salary_unit;

	/**
	 * Only the longer constructor or setmIsMajor fills this, so an object made with the
	 * nine-argument constructor returns null here.
	 */
	private String mIsMajor;//是否专业相符
	private String mMajorName;//专业
	private String mMajorTypeColor;

	/**
	 * Like the three major fields above, this stays null unless the fourteen-argument constructor
	 * or its setter supplies it.
	 */
	private String mColorType;

	/**
	 * Takes nine values in a fixed positional order. Because every parameter is a String, swapping
	 * two arguments still compiles and stores each value in the wrong field.
	 */
	public CollectionEntity(String id, String work_type, String work_name, String work_place, String work_date,
			String work_price, String company_type, String look_count, String work_state) {
		super();
		this.id = id;
		this.work_type = work_type;
		this.work_name = work_name;
		this.work_place = work_place;
		this.work_date = work_date;
		this.work_price = work_price;
		this.company_type = company_type;
		this.look_count = look_count;
		this.work_state = work_state;
	}

	/**
	 * Here salary_unit comes right after work_price and before company_type, so the argument order
	 * differs from the nine-argument constructor by more than the added values at the end.
	 */
	public CollectionEntity(String id, String work_type, String work_name, String work_place, String work_date,
			String work_price, String salary_unit, String company_type, String look_count, String work_state,
			String mIsMajor, String mMajorName, String mMajorTypeColor, String mColorType) {
		super();
		this.id = id;
		this.work_type = work_type;
		this.work_name = work_name;
		this.work_place = work_place;
		this.work_date = work_date;
		this.work_price = work_price;
		this.salary_unit = salary_unit;
		this.company_type = company_type;
		this.look_count = look_count;
		this.work_state = work_state;
		this.mIsMajor = mIsMajor;
		this.mMajorName = mMajorName;
		this.mMajorTypeColor = mMajorTypeColor;
		this.mColorType = mColorType;
	}

	public String getmMajorName() {
		return mMajorName;
	}

	public String getmColorType() {
		return mColorType;
	}

	public void setmColorType(String mColorType) {
		this.mColorType = mColorType;
	}

	public void setmMajorName(String mMajorName) {
		this.mMajorName = mMajorName;
	}

	public String getmMajorTypeColor() {
		return mMajorTypeColor;
	}

	public void setmMajorTypeColor(String mMajorTypeColor) {
		this.mMajorTypeColor = mMajorTypeColor;
	}

	public String getmIsMajor() {
		return mIsMajor;
	}

	public void setmIsMajor(String mIsMajor) {
		this.mIsMajor = mIsMajor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWork_type() {
		return work_type;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public String getWork_place() {
		return work_place;
	}

	public void setWork_place(String work_place) {
		this.work_place = work_place;
	}

	public String getWork_name() {
		return work_name;
	}

	public void setWork_name(String work_name) {
		this.work_name = work_name;
	}

	public String getWork_date() {
		return work_date;
	}

	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}

	public String getWork_price() {
		return work_price;
	}

	public void setWork_price(String work_price) {
		this.work_price = work_price;
	}

	public String getSalary_unit() {
		return salary_unit;
	}

	public void setSalary_unit(String salary_unit) {
		this.salary_unit = salary_unit;
	}

	public String getCompany_type() {
		return company_type;
	}

	public void setCompany_type(String company_type) {
		this.company_type = company_type;
	}

	public String getLook_count() {
		return look_count;
	}

	public void setLook_count(String look_count) {
		this.look_count = look_count;
	}

	public String getWork_state() {
		return work_state;
	}

	public void setWork_state(String work_state) {
		this.work_state = work_state;
	}

}
