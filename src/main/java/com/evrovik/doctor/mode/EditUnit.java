/*
 * Holder for an edited unit string with two independent change markers, an int and a boolean, each
 * set only through its setter.
 */
package com.evrovik.doctor.mode;

public class EditUnit {
	private String mUnit;
	private int    ischange;
	private boolean changed;
	
	public String getmUnit() {
		return mUnit;
	}
	public void setmUnit(String mUnit) {
		this.mUnit = mUnit;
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
