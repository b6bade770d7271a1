/*
 * Response model with a ConsultaionSet list and a UseMedicineSet list; neither is initialised
 * here, so both start null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.UseMedicineSet;

import java.util.List;

public class ConsuMedicineModel extends BaseModel
{
	private static final long		serialVersionUID	= 1L;
	public List<ConsultaionSet>	consultaions;		// 治疗方案
	public List<UseMedicineSet>	useMedicines;		// 急救用药
}
