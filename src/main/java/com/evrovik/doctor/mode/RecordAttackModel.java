/*
 * Holds a list of RecordAttack entries and a position that starts at -1, below any valid list
 * index.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.RecordAttack;

import java.util.ArrayList;
import java.util.List;

/**
 * 哮喘发作模型
 * 
 */
public class RecordAttackModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public List<RecordAttack> attacks = new ArrayList<RecordAttack>();

	public int position = -1;
}
