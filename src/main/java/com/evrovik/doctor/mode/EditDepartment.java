/*
 * Holder for an edited department string with two separate change markers, an int and a boolean;
 * each is set only through its own setter, and nothing here links them.
 */
package com.evrovik.doctor.mode;

public class EditDepartment {
	private String mDepartment;
	private int    ischange;
	private boolean changed;
	
	public String getmDepartment() {
		return mDepartment;
	}
	public void setmDepartment(String mDepartment) {
		this.mDepartment = mDepartment;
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
