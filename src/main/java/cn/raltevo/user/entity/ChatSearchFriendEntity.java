package cn.raltevo.user.entity;

/** A person found by name search: avatar path, name, age and chat tag. */
public class ChatSearchFriendEntity {
	private String id;
	private String pic;
	private String name;
	private String age;
	private String tag;

	public ChatSearchFriendEntity(String id, String pic, String name, String age, String tag) {
		this.id = id;
		this.pic = pic;
		this.name = name;
		this.age = age;
		this.tag = tag;
	}

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getTag() {
		return tag;
	}
}
