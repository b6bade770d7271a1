/*
 * Maps a total questionnaire score to a Result holding score range text, title, advice, a hex
 * color and a matching colorType; adult and child scoring use different cut-offs.
 */
package com.evrovik.doctor.selfdetection;

public class ExamResult {
	
	public static class Result{
		public String score;//得分
		public String title ;//得分结果 如:总分≤19分 未控制
		public String content;//诊断结果内容 如:表明哮喘或许并没有得到最妥善的控制
		public String color;
		public int colorType;//1:red 2:yellow 3:green
	}
	
	public static Result getACTResult( int allScore){
		Result result = new Result();
		// Bands: below 20 red, 20 to 24 yellow, anything else green; e.g. 22 gives colorType 2 and
		// color #ffcc00.
		if(allScore < 20){
			result.score="低于20分";
			result.title="未得到控制";
			result.content="在过去4周内，您的哮喘可能没有得到控制。您的医生可以帮您制定一个哮喘管理计划帮助您改善哮喘控制。";
			result.color = "#e50000";
			result.colorType = 1;
		}else if(allScore>=20&&allScore<=24){
			result.score="20-24分";
			result.title="基本控制";
			result.content="在过去4周内，您的哮喘已得到良好控制，但还没有完全控制。您的医生也许可以帮助您得到完全控制。";
			result.color = "#ffcc00";
			result.colorType = 2;
		}else{
			result.score="25分";
			result.title="控制良好";
			result.content="在过去4周内，您的哮喘已得到完全控制。您没有哮喘症状，您的生活也不受哮喘所限制。";
			result.color = "#81b52c";
			result.colorType = 3;
		}
		return result;
	}
	
	/*
	 * ≤19分	未控制	表明哮喘或许并没有得到最妥善的控制
			20～22分	部分控制	哮喘或许在控制之中。
			≥23分	完全控制	哮喘在控制之中。
	 */
	public static Result getACTChildResult(int score){
		Result result = new Result();
		// Child cut-offs are lower: 21 gives colorType 2, while 23 or more, including any higher
		// out-of-range total, falls to the green branch.
		if(score<=19){
			result.score="总分≤19分";
			result.title="未控制";
			result.content="表明哮喘或许并没有得到最妥善的控制";
			result.color = "#e50000";
			result.colorType = 1;
		}else if(score>=20&&score<=22){
			result.score="20～22分";
			result.title="部分控制";
			result.content="哮喘或许在控制之中。";
			result.color = "#ffcc00";
			result.colorType = 2;
		}else{
			result.score="≥23分";
			result.title="完全控制";
			result.content="哮喘在控制之中。";
			result.color = "#81b52c";
			result.colorType = 3;
		}
		return result;
	}
}
