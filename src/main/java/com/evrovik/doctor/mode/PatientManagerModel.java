package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型
 * 
 */
public class PatientManagerModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public int count;

	/**
	 * -1 marks no chosen entry; valid indices into patients start at 0.
	 */
	public int position = -1;

	public List<NewPatient> patients = new ArrayList<NewPatient>();

	/** True for rows read from the local cache rather than the server. */
	public boolean isLocal;
}
