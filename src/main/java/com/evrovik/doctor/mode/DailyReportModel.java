/*
 * Response model for a step report: average and total steps plus a per-day list of date and count
 * pairs, the list starting empty.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class DailyReportModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Static nested class, so DailyStep entries can be built without a report instance.
	 */
	public static class DailyStep
	{
		public String	date;		// 日期
		public int		stepCount;	// 步数
	}

	public int					averageSteps;		// 平均步数
	public int					totalSteps;		// 总步数
	public List<DailyStep>		steps	= new ArrayList<DailyReportModel.DailyStep>();
}
