/*
 * Holds report data: a list of dated morning and night values, plus six int fields.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告模型
 * 
 */
public class RecordReportModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public List<FengZhi> fzs = new ArrayList<FengZhi>();

	public int breathing;

	public int nightWake;

	public int limitation;

	public int cough;

	public int aidDrug;

	public int other;

	/**
	 * Static, so an entry can be created without an enclosing report object.
	 */
	public static class FengZhi {
		public int morning;

		public int night;

		public String date;
	}
}
