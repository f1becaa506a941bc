/*
 * Describes one job offer with its salary, company details, chosen dates and application progress,
 * mostly as strings and string lists. Six constructors fill different subsets of the fields. Any
 * field a constructor skips stays null, or false for status, so readers must know which
 * constructor made an object before relying on a field. Lists are stored by reference, so the
 * caller and the entity share them. user_job_date_id has two getter and setter pairs, spelled date
 * and data, that read and write the same field.
 */
package cn.raltevo.user.entity;

import java.util.List;

public class WorkEntity {
	private String id;
	private String type;
	private String name;
	
	// 职位薪水
	private String salary;
	/**
	 * Unit text paired with salary. Both stay strings, and nothing here converts or validates
	 * them.
	 */
	private String salary_unit;
	/**
	 * Set by the six-, fourteen-, eighteen- and twenty-argument constructors. The four- and
	 * seven-argument ones leave it null.
	 */
	private String extra;

	// 子集
	private List<String> list;

	// 是否选中的标识
	private boolean status;
	
	// 公司信息
	private String companyTag;
	private String companyName;
	private String companyLogo;
	/**
	 * Filled by the same constructors that fill the three company fields above, and null
	 * otherwise.
	 */
	private String groupId;
	
	// 选中日期id
	private String user_job_date_id;
	// 是否连续
	private String is_continuous;
	
	// 显示的人次
	private String num;
	// 提前多少天报名
	private String after_today_apply_day;
	// 申请的过程
	private String review;
	
	/**
	 * Filled only by the twenty-argument constructor or its setter, while the eighteen-argument
	 * constructor fills the single review string instead. Each of those two constructors leaves
	 * the other field null.
	 */
	private List<String> review_ats;
	
	
	// 选中日期id集合
	
	private List<String> user_job_date_id_ats;
	// 联系电话
	private String phone;
	
	/**
	 * The two longest constructors set this together with mListYearMonthDay. Nothing here ties
	 * their sizes together, so callers that read them in step must keep them aligned.
	 */
	private List<String> mListDay;
	private List<String> mListYearMonthDay;
	
	//日工资或时工资
	private List<String> salarys;
	
	//结算方式集合
	private List<String> settle_ats;

	/**
	 * Basic listing constructor. It leaves list, status and all company and date fields unset.
	 */
	public WorkEntity(String id, String type, String name, String salary, String salary_unit, String extra) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.salary = salary;
		this.salary_unit = salary_unit;
		this.extra = extra;
	}

	/**
	 * Sets only identity and the selection flag, so the salary and company fields are null.
	 */
	public WorkEntity(String id, String type, String name, boolean status) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.status = status;
	}

	/**
	 * The only constructor that fills list, the string subset.
	 */
	public WorkEntity(String id, String type, String name, String salary, String salary_unit, List<String> list,
			boolean status) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.salary = salary;
		this.salary_unit = salary_unit;
		this.list = list;
		this.status = status;
	}

	/**
	 * Stores a single user_job_date_id. The two longer constructors store the id collection
	 * user_job_date_id_ats instead and leave this field null.
	 */
	public WorkEntity(String id, String type, String name, String salary, String salary_unit, String extra,
			String companyTag, String companyName, String companyLogo, String groupId, String user_job_date_id,
			String is_continuous, String num,String after_today_apply_day) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.salary = salary;
		this.salary_unit = salary_unit;
		this.extra = extra;
		this.companyTag = companyTag;
		this.companyName = companyName;
		this.companyLogo = companyLogo;
		this.groupId = groupId;
		this.user_job_date_id = user_job_date_id;
		this.is_continuous = is_continuous;
		this.num = num;
		this.after_today_apply_day = after_today_apply_day;
	}
	
	
	
	/**
	 * The only constructor that sets salarys and settle_ats. Its eleventh argument is the
	 * review_ats list.
	 */
	public WorkEntity(String id, String type, String name, String salary, String salary_unit, String extra,
			String companyTag, String companyName, String companyLogo, String groupId, List<String> review_ats,
			List<String> user_job_date_id_ats, String is_continuous, String num, String phone, List<String> mListDay,
			List<String> mListYearMonthDay,List<String> salarys,List<String> settle_ats,String after_today_apply_day) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.salary = salary;
		this.salary_unit = salary_unit;
		this.extra = extra;
		this.companyTag = companyTag;
		this.companyName = companyName;
		this.companyLogo = companyLogo;
		this.groupId = groupId;
		this.review_ats = review_ats;
		this.user_job_date_id_ats = user_job_date_id_ats;
		this.is_continuous = is_continuous;
		this.num = num;
		this.phone = phone;
		this.mListDay = mListDay;
		this.mListYearMonthDay = mListYearMonthDay;
		this.salarys = salarys;
		this.settle_ats = settle_ats;
		this.after_today_apply_day = after_today_apply_day;
	}

	/**
	 * Matches the twenty-argument constructor up to mListYearMonthDay, but its eleventh argument
	 * is the review string, and salarys and settle_ats stay null.
	 */
	public WorkEntity(String id, String type, String name, String salary, String salary_unit, String extra,
			String companyTag, String companyName, String companyLogo, String groupId, String review,
			List<String> user_job_date_id_ats, String is_continuous, String num, String phone, List<String> mListDay,
			List<String> mListYearMonthDay,String after_today_apply_day) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.salary = salary;
		this.salary_unit = salary_unit;
		this.extra = extra;
		this.companyTag = companyTag;
		this.companyName = companyName;
		this.companyLogo = companyLogo;
		this.groupId = groupId;
		this.review = review;
		this.user_job_date_id_ats = user_job_date_id_ats;
		this.is_continuous = is_continuous;
		this.num = num;
		this.phone = phone;
		this.mListDay = mListDay;
		this.mListYearMonthDay = mListYearMonthDay;
		this.after_today_apply_day = after_today_apply_day;
	}

	public String getAfter_today_apply_day() {
		return after_today_apply_day;
	}

	public void setAfter_today_apply_day(String after_today_apply_day) {
		this.after_today_apply_day = after_today_apply_day;
	}

	public List<String> getUser_job_date_id_ats() {
		return user_job_date_id_ats;
	}

	public void setUser_job_date_id_ats(List<String> user_job_date_id_ats) {
		this.user_job_date_id_ats = user_job_date_id_ats;
	}

	public List<String> getReview_ats() {
		return review_ats;
	}

	public void setReview_ats(List<String> review_ats) {
		this.review_ats = review_ats;
	}

	public List<String> getSettle_ats() {
		return settle_ats;
	}

	public void setSettle_ats(List<String> settle_ats) {
		this.settle_ats = settle_ats;
	}

	public List<String> getSalarys() {
		return salarys;
	}

	public void setSalarys(List<String> salarys) {
		this.salarys = salarys;
	}

	public List<String> getmListDay() {
		return mListDay;
	}

	public void setmListDay(List<String> mListDay) {
		this.mListDay = mListDay;
	}

	public List<String> getmListYearMonthDay() {
		return mListYearMonthDay;
	}

	public void setmListYearMonthDay(List<String> mListYearMonthDay) {
		this.mListYearMonthDay = mListYearMonthDay;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public String getUser_job_date_id() {
		return user_job_date_id;
	}

	public void setUser_job_date_id(String user_job_date_id) {
		this.user_job_date_id = user_job_date_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * status starts false unless the four- or seven-argument constructor passes true.
	 */
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	/**
	 * The parameter name differs from the field, but it assigns name.
	 */
	public void setName(String workName) {
		this.name = workName;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSalary_unit() {
		return salary_unit;
	}

	public void setSalary_unit(String salary_unit) {
		this.salary_unit = salary_unit;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCompanyTag() {
		return companyTag;
	}

	public void setCompanyTag(String companyTag) {
		this.companyTag = companyTag;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	/**
	 * Second accessor for user_job_date_id, spelled data. A value set through either pair is
	 * returned by both getters.
	 */
	public String getUser_job_data_id() {
		return user_job_date_id;
	}

	public void setUser_job_data_id(String user_job_date_id) {
		this.user_job_date_id = user_job_date_id;
	}

	public String getIs_continuous() {
		return is_continuous;
	}

	public void setIs_continuous(String is_continuous) {
		this.is_continuous = is_continuous;
	}

}
