/*
 * Holds a list of MyPublished items with two int fields, position and refreshPositionType, which
 * both start at 0, not -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyPublished;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发现
 */
public class MyPublishedModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int position;

	public int refreshPositionType;

	public List<MyPublished> founds = new ArrayList<MyPublished>();
}
