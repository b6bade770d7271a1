package com.evrovik.doctor.dao;

/**
 * A patient of the free follow-up list, as handed to the patient's detail screen.
 */
public class PatientDetail extends NewPatient {
}
