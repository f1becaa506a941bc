/*
 * Holds one job listing row with text fields for the work, the company and the view count, plus
 * three status strings that have defaults. The first two constructors leave those defaults in
 * place, so such a row reads mIsplace "0", mIsAdmission "1" and mIsAccepted empty. Only the
 * fourteen-argument constructor or the setters replace them. No constructor sets company_id, so it
 * stays null until setCompany_id is called.
 */
package cn.raltevo.user.entity;

public class MainEntity {
	private String company_id;
	private String id;
	private String work_type;
	private String work_place;
	private String work_name;
	private String work_date;
	private String work_price;
	private String salary_unit;
	private String time;
	private String company_type;
	private String look_count;
	private String color;
	/**
	 * Field initializers run before each constructor body, which is why these defaults survive the
	 * shorter constructors.
	 */
	private String mIsplace = "0";
	/**
	 * 是否准入
	 */
	private String mIsAdmission = "1";
	private String mIsAccepted = "";

	/**
	 * Builds an entry with only its id. Every other plain field is null, while the three status
	 * strings keep their defaults.
	 */
	public MainEntity(String id) {
		super();
		this.id = id;
	}

	/**
	 * Takes eleven positional String arguments, with time between salary_unit and company_type. A
	 * mismatched order compiles without error.
	 */
	public MainEntity(String id, String work_type, String work_name, String work_place, String work_date,
			String work_price, String salary_unit, String time, String company_type, String look_count, String color) {
		super();
		this.id = id;
		this.work_type = work_type;
		this.work_name = work_name;
		this.work_place = work_place;
		this.work_date = work_date;
		this.work_price = work_price;
		this.salary_unit = salary_unit;
		this.time = time;
		this.company_type = company_type;
		this.look_count = look_count;
		this.color = color;
	}

	/**
	 * Passing null for any of the last three arguments overwrites that default with null rather
	 * than keeping it.
	 */
	public MainEntity(String id, String work_type, String work_name, String work_place, String work_date,
			String work_price, String salary_unit, String time, String company_type, String look_count, String color,
			String mIsplace, String mIsAdmission, String mIsAccepted) {
		super();
		this.id = id;
		this.work_type = work_type;
		this.work_name = work_name;
		this.work_place = work_place;
		this.work_date = work_date;
		this.work_price = work_price;
		this.salary_unit = salary_unit;
		this.time = time;
		this.company_type = company_type;
		this.look_count = look_count;
		this.color = color;
		this.mIsplace = mIsplace;
		this.mIsAdmission = mIsAdmission;
		this.mIsAccepted = mIsAccepted;
	}

	public String getmIsAccepted() {
		return mIsAccepted;
	}

	public void setmIsAccepted(String mIsAccepted) {
		this.mIsAccepted = mIsAccepted;
	}

	public String getmIsAdmission() {
		return mIsAdmission;
	}

	public void setmIsAdmission(String mIsAdmission) {
		this.mIsAdmission = mIsAdmission;
	}

	public String getmIsplace() {
		return mIsplace;
	}

	public void setmIsplace(String mIsplace) {
		this.mIsplace = mIsplace;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	/**
	 * Returns the color text exactly as it was passed in; nothing here converts it.
	 */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
