/*
 * A serializable record of one scheduled reminder, for medication or a consultation, with its id,
 * first trigger time, repeat interval and source settings row. It is passed in intent extras and
 * stored in the reminder cache.
 */
package com.evrovik.doctor.remind;

import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.UseMedicineSet;

import java.io.Serializable;

public class Remind implements Serializable{

	private static final long serialVersionUID = 1L;

	//提醒   1: 提醒吃药,2:会诊提醒 
	public static final int TYPE_USE_MEDICINE=1;
	public static final int TYPE_CONSULATION=2;
	//唯一ID
	public int id;
	//提醒类型
	public int type;
	//开始提醒时间,毫秒
	public long startDate;
	//结束时间
	public String endDate;
	
	//hh:mm
	public String remindTime;
	
	//提醒间隔循环,毫秒
	public long interval;

	/**
	 * RemindFactory sets useMedicineSet for TYPE_USE_MEDICINE and consultaionSet for
	 * TYPE_CONSULATION, leaving the other null.
	 */
	public UseMedicineSet useMedicineSet;
	public ConsultaionSet consultaionSet;
}
