package cn.raltevo.user.entity;

/**
 * Payload of the MAP event from the internship date picker: mAddressType "99" means the start
 * date was picked, "98" the end date (the date itself is in Constant.mLocalParttimeSelectTime).
 */
public class MapEntity {
	private String mAddressType;

	public MapEntity(String mAddressType) {
		this.mAddressType = mAddressType;
	}

	public String getmAddressType() {
		return mAddressType;
	}

	public void setmAddressType(String mAddressType) {
		this.mAddressType = mAddressType;
	}
}
