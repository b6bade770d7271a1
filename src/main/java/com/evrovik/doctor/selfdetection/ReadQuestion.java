/*
 * Parses questionnaire text from a raw resource into Question objects and picks the next one by
 * number; read starts a Question at each header line and fills it from the lines after it.
 */
package com.evrovik.doctor.selfdetection;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ReadQuestion {
	private Context mContext;

	public ReadQuestion(Context ctx) {
		mContext = ctx;
	}

	// Each question block: a "####" header line, then "question:", "answer:" and "score:" lines
	public List<Question> read(int rawResId) {
		BufferedReader reader = null;
		List<Question> list = new ArrayList<Question>();
		InputStream in = mContext.getResources().openRawResource(rawResId);
		try {
			reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			String line;
			//question
			int qno = 1;
			int lineNo = 1;
			int qType=Question.Q_TYPE_ACT;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped before lineNo advances, so they do not shift the line
				// positions.
				if(line==null || "".equals(line)){
					continue;
				}
				if(line.indexOf("####")!=-1){
					lineNo =1;
					Question question = new Question();
					question.no = qno++;
					// A header with neither marker keeps the previous qType (ACT at the start) and
					// leaves tip null.
					if(line.indexOf("parent")!=-1){
						qType=Question.Q_TYPE_ACT;
						question.tip=line.replace("####-parent", "");
					}else if(line.indexOf("child")!=-1){
						qType=Question.Q_TYPE_CHILD_ACT;
						question.tip=line.replace("####-child", "");
					}
					question.qType=qType;
					list.add(question);
				}else{
					// qno is already one past the latest question's number, so qno-2 is its index;
					// after header 3, qno is 4 and index 2 is used.
					Question question = list.get(qno-2);
					if(lineNo == 2){
						question.content = line.replaceAll("question:", "");
					}else if(lineNo == 3){
						line = line.replaceAll("answer:", "");
						String[] answers =line.split("#");
						for(int i=0;i<answers.length;i++){
							Answer an = new Answer();
							an.no = i+1;
							an.content = answers[i];
							question.answers.add(an);
						}
					}else if(lineNo == 4){
						List<Answer> ans = question.answers;
						line = line.replaceAll("score:", "");
						// Scores are assigned by position; more scores than answers throws, fewer
						// leaves the rest null.
						String[] scores=line.split(",");
						for(int i=0;i<scores.length;i++){
							ans.get(i).score=scores[i];
						}
					}
				}
				lineNo++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
		return list;
	}

	public Question getNextQuestion(List<Question> list, int currQid) {
		// Index currQid holds question number currQid+1, e.g. 3 returns question 4; 1 is remapped
		// to index 0, returning question 1.
		if(currQid==1){
			currQid=0;
		}
		return list.get(currQid);
	}
}
