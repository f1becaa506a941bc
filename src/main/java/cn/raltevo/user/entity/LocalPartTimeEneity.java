/*
 * Describes a local part-time listing as string fields plus an int color, built by one of four
 * constructors that fill different subsets of the fields. Equality and hashing depend on mId and
 * mType alone. Two objects built from the same id and type therefore compare equal even when
 * title, price or color differ, which lets collections treat them as the same listing.
 */
package cn.raltevo.user.entity;

public class LocalPartTimeEneity {
	private String mId;
	private String mType;
	private String mTitle;
	private String mCompanyId;
	private String mPrice;
	private String mPriceUnit;
	private String mPublishTime;
	private String mAddress;
	private String mDistance;
	private String mJobTimeStart;
	private String mJobTime;
	private String mNeedPeopleCount;
	private String mWagesType;
	
	/**
	 * Left at 0 by every constructor except the three-argument one.
	 */
	private int mSelectColor;
	
	
	public LocalPartTimeEneity() {
		super();
	}
	
	/**
	 * Combines the two key fields with the usual 31 multiplier and uses 0 for a null field. For
	 * example, mId "5" and mType "1" give (31 + 53) * 31 + 49 = 2653, and two null fields give
	 * 961. Changing mId or mType while the object sits in a hash-based collection changes its
	 * hash, so later lookups will miss it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mId == null) ? 0 : mId.hashCode());
		result = prime * result + ((mType == null) ? 0 : mType.hashCode());
		return result;
	}

	/**
	 * Agrees with hashCode by comparing only mId and mType, and two nulls count as equal. A
	 * subclass instance never equals a base instance because the classes must match exactly.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LocalPartTimeEneity other = (LocalPartTimeEneity) obj;
		if (mId == null) {
			if (other.mId != null)
				return false;
		} else if (!mId.equals(other.mId))
			return false;
		if (mType == null) {
			if (other.mType != null)
				return false;
		} else if (!mType.equals(other.mType))
			return false;
		return true;
	}

	public LocalPartTimeEneity(String mId, String mType) {
		super();
		this.mId = mId;
		this.mType = mType;
	}
	
	public LocalPartTimeEneity(String mId, String mType,int mSelectColor) {
		super();
		this.mId = mId;
		this.mType = mType;
		this.mSelectColor = mSelectColor;
	}

	/**
	 * Leaves price, price unit, job times, people count, wages type and company id null.
	 */
	public LocalPartTimeEneity(String mId, String mType, String mTitle, String mPublishTime, String mAddress,
			String mDistance) {
		super();
		this.mId = mId;
		this.mType = mType;
		this.mTitle = mTitle;
		this.mPublishTime = mPublishTime;
		this.mAddress = mAddress;
		this.mDistance = mDistance;
	}

	/**
	 * Sets every field except mCompanyId and mSelectColor. mCompanyId can only come from its
	 * setter.
	 */
	public LocalPartTimeEneity(String mId, String mType, String mTitle, String mPrice, String mPriceUnit,
			String mPublishTime, String mAddress, String mDistance, String mJobTimeStart, String mJobTime,
			String mNeedPeopleCount, String mWagesType) {
		super();
		this.mId = mId;
		this.mType = mType;
		this.mTitle = mTitle;
		this.mPrice = mPrice;
		this.mPriceUnit = mPriceUnit;
		this.mPublishTime = mPublishTime;
		this.mAddress = mAddress;
		this.mDistance = mDistance;
		this.mJobTimeStart = mJobTimeStart;
		this.mJobTime = mJobTime;
		this.mNeedPeopleCount = mNeedPeopleCount;
		this.mWagesType = mWagesType;
	}

	public String getmCompanyId() {
		return mCompanyId;
	}

	public void setmCompanyId(String mCompanyId) {
		this.mCompanyId = mCompanyId;
	}

	public String getmDistance() {
		return mDistance;
	}

	public void setmDistance(String mDistance) {
		this.mDistance = mDistance;
	}

	public String getmJobTimeStart() {
		return mJobTimeStart;
	}

	public void setmJobTimeStart(String mJobTimeStart) {
		this.mJobTimeStart = mJobTimeStart;
	}

	public String getmPriceUnit() {
		return mPriceUnit;
	}

	public void setmPriceUnit(String mPriceUnit) {
		this.mPriceUnit = mPriceUnit;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmPublishTime() {
		return mPublishTime;
	}

	public void setmPublishTime(String mPublishTime) {
		this.mPublishTime = mPublishTime;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmJobTime() {
		return mJobTime;
	}

	public void setmJobTime(String mJobTime) {
		this.mJobTime = mJobTime;
	}

	public String getmNeedPeopleCount() {
		return mNeedPeopleCount;
	}

	public void setmNeedPeopleCount(String mNeedPeopleCount) {
		this.mNeedPeopleCount = mNeedPeopleCount;
	}

	public String getmWagesType() {
		return mWagesType;
	}

	public void setmWagesType(String mWagesType) {
		this.mWagesType = mWagesType;
	}

	public int getmSelectColor() {
		return mSelectColor;
	}

	public void setmSelectColor(int mSelectColor) {
		this.mSelectColor = mSelectColor;
	}
	
	
}
