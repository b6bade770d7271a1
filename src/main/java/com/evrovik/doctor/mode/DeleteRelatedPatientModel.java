/*
 * Response model carrying one NewPatient, null until set, beside BaseModel's status fields.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

public class DeleteRelatedPatientModel extends BaseModel
{
    public NewPatient newPatient;
}
