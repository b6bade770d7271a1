package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectModel extends BaseModel {
	/**
	 * 收藏列表
	 */
	public List<MyCollect> collects = new ArrayList<MyCollect>();


}
