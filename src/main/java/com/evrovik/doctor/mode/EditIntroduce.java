package com.evrovik.doctor.mode;

public class EditIntroduce
{
	private String	mIntroduce;
	/**
	 * Stays false until setChanged is called; setIntroduce does not touch it.
	 */
	private boolean changed;
	public String getIntroduce()
	{
		return mIntroduce;
	}
	public void setIntroduce(String mIntroduce)
	{
		this.mIntroduce = mIntroduce;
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
