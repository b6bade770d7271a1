/*
 * Holder for an edited position string with two independent change markers, an int starting at 0
 * and a boolean starting false, each with its own setter.
 */
package com.evrovik.doctor.mode;

public class EditPosition {
	private String mPosition;
	private int    ischange;
	private boolean changed;
	
	public String getmPosition() {
		return mPosition;
	}
	public void setmPosition(String mPosition) {
		this.mPosition = mPosition;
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
