package cn.raltevo.user.entity;

/**
 * A contact row: a friend, a company or a group (type "2"), or a friend request with its status
 * ("0" pending, "1" agreed, "2" refused).
 */
public class ChatFriendEntity {
	private String id;
	private String name;
	private String pic;
	private String type;
	private String status;

	public ChatFriendEntity(String id, String name, String pic, String type) {
		this(id, name, pic, type, "0");
	}

	public ChatFriendEntity(String id, String name, String pic, String type, String status) {
		this.id = id;
		this.name = name;
		this.pic = pic;
		this.type = type;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
