package com.evrovik.doctor.mode;

/**
 *@desc 删除从健康课堂收藏
 */
public class CancleClassModel extends BaseModel{
	
}
