/*
 * Plain holder for an edited nickname string and a changed flag; both start at Java defaults, null
 * and false.
 */
package com.evrovik.doctor.mode;

public class EditNickname {
	private String mNickname;
	private boolean changed;
	
	public String getmNickname() {
		return mNickname;
	}
	public void setmNickname(String mNickname) {
		this.mNickname = mNickname;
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
