/*
 * Response model for carousel items; count is a separate field, not derived from the size of the
 * map list.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页轮播图
 */
public class MainCarouseModel extends BaseModel
{
	public int							count;
	public List<HashMap<String, String>>	urls	= new ArrayList<HashMap<String, String>>();
}
