/*
 * Empty subclass; any response data it carries comes from BaseModel.
 */
package com.evrovik.doctor.mode;

public class DeleteTeamSuccessModel extends BaseModel{
}
