/*
 * Holder for an edited sex value with two independent change markers, an int and a boolean, each
 * set only through its setter.
 */
package com.evrovik.doctor.mode;

public class EditSex {
	private String mSex;
	private int    ischange;
	private boolean changed;
	
	public String getmSex() {
		return mSex;
	}
	public void setmSex(String mSex) {
		this.mSex = mSex;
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
