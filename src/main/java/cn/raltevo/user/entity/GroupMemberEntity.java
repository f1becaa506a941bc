package cn.raltevo.user.entity;

/** A group member: id, name, avatar path, chat tag and whether it is a company ("1"). */
public class GroupMemberEntity {
	private String id;
	private String name;
	private String avatar;
	private String tag;
	private String isCompany;

	public GroupMemberEntity(String id, String name, String avatar, String tag, String isCompany) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.tag = tag;
		this.isCompany = isCompany;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTag() {
		return tag;
	}
}
