package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * One grading group of patients, an element of GradePatientGroupModel.list.
 */
public class GradePatientGroup implements Serializable {
}
