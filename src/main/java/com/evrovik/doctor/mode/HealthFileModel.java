package com.evrovik.doctor.mode;

import java.util.List;

/**
 * 健康档案
 */
public class HealthFileModel extends BaseModel
{

	/**
	 * Nothing here is initialised, so data, each list and each entity may be null.
	 */
	public static class DataEntity
	{
		/**
		 * Null until assigned, so check it before iterating.
		 */
		public List<ListEntity>	list;

		public static class ListEntity
		{
			public PEFEntity			PEF;		// PEF
			public AsthmatestEntity		asthmatest;	// 哮喘评估
			public List<AttackrecordEntity>		attackrecord;// 发作记录
			public TreatmentEntity		treatment;	// 治疗
			public List<String>						medicine;	// 用药
			public String				symptom;	// 症状
			public String				time;		// 时间
			
			public static class AttackrecordEntity
			{
				public String		attacktime;					// 发作时间
				public String		inducementname;				// 诱因
				public int			pressnum;					// 加压次数
				public String		state;						// 发作状态
				public int			usemedicine;				// 急救用药
				public String		createtime;					// 创建时间
				public String		medicinecode;				// 药品编码
				public String		medicinename;				// 药品名称
				public String		usercode;					// 用户编码
				
				
			}
			public static class PEFEntity
			{
				/**
				 * PEF readings are ints, while FEV1 and FVC elsewhere are doubles.
				 */
				public int					morning;	// 早晨
				public int					night;		// 晚上
			}

			public static class AsthmatestEntity
			{
				/**
				 * Upper-case FEV1 and FVC here are distinct from the lower-case fev1 and fvc in
				 * TreatmentEntity.
				 */
				public double					FEV1;
				public double					FVC;
			}

			public static class TreatmentEntity
			{
				public String		checkresult;		// 检查结果
				public String		diagnosis;			// 诊断
				public String		doctor;				// 医生
				public String		doctororder;		// 医嘱
				public double		fev1;				//	FEV1
				public String		firstattackdate;	// 首次发作时间
				public double		fvc;				// FVC
				public String		hospital;			// 医院
				public String		inducedcause;		// 诱发原因
				public String		medicalrecord;		// 病历
				public String		treatmentdate;		// 治疗时间
			}

		}
	}

	/**
	 * Null until assigned; check it before reading list.
	 */
	public DataEntity	data;

	/** The record type that was asked for; each health file list takes only its own. */
	public int	type;

}
