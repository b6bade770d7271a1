/*
 * Response model with one record's id, steps, daily active value, kilometres, maximum steps and
 * year.
 */
package com.evrovik.doctor.mode;

/** 获取日运动报告的Model */
public class DailySportMeasureModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	public long	id;
	public int	steps;
	public long	dailiyActive;
	public float	kilometer;
	public int	maxSteps;
	public String	year;
}
