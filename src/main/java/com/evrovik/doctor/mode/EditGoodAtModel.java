/*
 * Plain holder, not a BaseModel, for an edited expertise string and a changed flag, null and false
 * by default.
 */
package com.evrovik.doctor.mode;

public class EditGoodAtModel
{
	private String	mExpert;
	private boolean changed;
	public String getmExpert()
	{
		return mExpert;
	}
	public void setmExpert(String mExpert)
	{
		this.mExpert = mExpert;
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
