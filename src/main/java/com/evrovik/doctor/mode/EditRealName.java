/*
 * Holder for an edited real name with two independent change markers, an int starting at 0 and a
 * boolean starting false, each with its own setter.
 */
package com.evrovik.doctor.mode;

public class EditRealName {
	private String mRealname;
	private int    ischange;
	private boolean changed;
	
	public String getmRealname() {
		return mRealname;
	}
	public void setmRealname(String mRealname) {
		this.mRealname = mRealname;
	}
	public int getIschange()
	{
		return ischange;
	}
	public void setIschange(int ischange)
	{
		this.ischange = ischange;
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
