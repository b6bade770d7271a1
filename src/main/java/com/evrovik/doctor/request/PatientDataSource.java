package com.evrovik.doctor.request;

/**
 * Source of VerifyRemindFragment's patients. The fragment only declares a field of this type;
 * its rows come from RelatedPatientRequest.
 */
public class PatientDataSource {
}
