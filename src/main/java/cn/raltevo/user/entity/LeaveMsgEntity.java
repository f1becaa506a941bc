/*
 * Holds one message entry that pairs a user's text with a company's text, plus two boolean flags
 * kept apart from the message content.
 */
package cn.raltevo.user.entity;

public class LeaveMsgEntity {
	private String id;
	private String user_name;
	private String date;
	private String user_content;
	private String company_content;
	/**
	 * Both flags start false and the constructor does not touch them, so they change only through
	 * setStatusUser and setStatusCompany.
	 */
	private boolean statusUser = false;
    private boolean statusCompany = false;

	/**
	 * Stores the five strings as given. Nothing is checked, so any of them may be null.
	 */
	public LeaveMsgEntity(String id, String user_name, String date, String user_content, String company_content) {
		super();
		this.id = id;
		this.user_name = user_name;
		this.date = date;
		this.user_content = user_content;
		this.company_content = company_content;
	}

	public boolean isStatusUser() {
		return statusUser;
	}

	public void setStatusUser(boolean statusUser) {
		this.statusUser = statusUser;
	}

	public boolean isStatusCompany() {
		return statusCompany;
	}

	public void setStatusCompany(boolean statusCompany) {
		this.statusCompany = statusCompany;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUser_content() {
		return user_content;
	}

	public void setUser_content(String user_content) {
		this.user_content = user_content;
	}

	public String getCompany_content() {
		return company_content;
	}

	public void setCompany_content(String company_content) {
		this.company_content = company_content;
	}

	
}
