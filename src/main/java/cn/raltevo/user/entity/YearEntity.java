/*
 * Wraps a single year value as text, set at construction and changeable later.
 */
package cn.raltevo.user.entity;

public class YearEntity {
	private String mYear;

	public YearEntity(String mYear) {
		super();
		this.mYear = mYear;
	}

	public String getmYear() {
		return mYear;
	}

	public void setmYear(String mYear) {
		this.mYear = mYear;
	}

}
