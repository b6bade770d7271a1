package com.evrovik.doctor.mode;

/**
 *@desc 免费随访公司后转接口返回类
 */
public class FreeFlupSavePatientModel extends BaseModel {
}
