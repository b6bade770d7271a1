/*
 * Plain holder for an edited birthday string and a changed flag; both start at Java defaults, null
 * and false.
 */
package com.evrovik.doctor.mode;

public class EditBirthday {
	private String mBirthday;
	private boolean changed;
	
	public String getmBirthday() {
		return mBirthday;
	}
	public void setmBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}
	public boolean isChanged()
	{
		return changed;
	}
	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}
	
}
