package com.evrovik.doctor.mode;

/**
 * 删除病人分组
 *
 */
public class PatientGroupDeleteModel extends BaseModel {
}
