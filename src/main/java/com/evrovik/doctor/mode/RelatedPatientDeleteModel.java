package com.evrovik.doctor.mode;

/**
 * 删除关联病人
 *
 */
public class RelatedPatientDeleteModel extends BaseModel {
}
