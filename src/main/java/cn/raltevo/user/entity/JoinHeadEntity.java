package cn.raltevo.user.entity;

/**
 * One team member row: id, 1-based row number (as text), name and phone.
 */
public class JoinHeadEntity {
	private String id;
	private String number;
	private String name;
	private String phone;

	public JoinHeadEntity(String id, String number, String name, String phone) {
		this.id = id;
		this.number = number;
		this.name = name;
		this.phone = phone;
	}

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
