package com.evrovik.doctor.mode;

/**
 *@desc 免费随访存储团队成员接口返回类
 */
public class FreeFlupSaveModel extends BaseModel {
}
