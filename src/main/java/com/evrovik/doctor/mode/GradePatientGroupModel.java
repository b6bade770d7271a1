/*
 * Carries a page of GradePatientGroup entries with a request counter and a flag for locally held
 * data.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.GradePatientGroup;

import java.util.ArrayList;
import java.util.List;

public class GradePatientGroupModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so a caller must parse it before doing arithmetic, and it is null until
	 * set.
	 */
	public String requestcounts;//已经请求了多少数量
	public List<GradePatientGroup> list = new ArrayList<GradePatientGroup>();
	public boolean isLocal;//是否是本地数据
}
