/*
 * Holds a list of health log entries. Each HealthLog nests sub-records for attacks, symptoms, an
 * FEV1/FVC test, exercise and treatment. Every nested list and object is created at construction,
 * so readers get empty values, not null, unless the caller replaces them. The nested types are all
 * static and Serializable, so a HealthLog and its sub-records can be serialized together.
 */
package com.evrovik.doctor.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 病人历史日志 检测部分model
 */
public class CopdHealthLogModel extends BaseModel {

	public List<HealthLog> list = new ArrayList<HealthLog>();
	
	public static class HealthLog implements Serializable{
		public int level;
		public String logDate;
		public String logTime;
		public String category;
		//    0是hpc
//    "1_1"  勤问  totalscore
//    "1_2"   勤看  totalscore
//    "1_3"   勤听  totalscore
//    "1_4"   勤动 totalscore
		public String state;
		public String title;
		public String summary;
		
		//state 0).accperf已取消||已删除  1).accperf  2).asthmniky 3).asthmevent 4).asthmmedicine
		//5).asthmpeakflow  6).asthmcontrol  7).asthmbehaviour  8).asthmdaily 9).treatbehav
		//category 病例编号 分别是以上两者的编号.
		
		public String note;
		public int score;
		
		public List<AttackrecordEntity> attackRecords = new ArrayList<AttackrecordEntity>();
		public List<String> symptoms = new ArrayList<String>();
		/**
		 * Created eagerly, so FEV1 and FVC read 0.0 for logs that carry no test.
		 */
		public Asthmatest asthmaTest = new Asthmatest();
		public Exercise exercise = new Exercise();
		public Treatment treatment = new Treatment();
		
		
		public static class Asthmatest implements Serializable{
			public double FEV1;
			public double FVC;
		}
		
		public static class Treatment implements Serializable{
			public String medicalrecord;
			public String hospital;
			public String treatmentdate;
			public String doctororder;
			public String inducedcause;
			public String checkresult;
			public double fvc;
			public double fev1;
			public String diagnosis;
			public String doctor;
			public String firstattackdate;
		}
		
		public static class Exercise implements Serializable{
			public int exerciseaim;
			public int exercisemount;
		}
		
		public static class AttackrecordEntity implements Serializable{
			
			public String attacktime;
			public String usercode;
			public String createtime;
			/**
			 * Each attack record owns its own list of name, value and count items, empty by
			 * default.
			 */
			public List<AttackSubItem> sublist = new ArrayList<AttackSubItem>();
			public String inducementname;// 诱因
			public String state;
			/**
			 * usemedicine is numeric and reads 0 when never set.
			 */
			public int usemedicine;
			
			public static class AttackSubItem implements Serializable{
				public String itemName;
				public String itemValue;
				public int itemCount;
			}
		}
		
	}
	
	
	
	
}
