/*
 * Adds no fields, so a response of this type carries only BaseModel's status fields.
 */
package com.evrovik.doctor.mode;

public class DoctorAdviceChangeModel extends BaseModel
{
}
