/*
 * Declares no members of its own, only what BaseModel provides.
 */
package com.evrovik.doctor.mode;

public class SaveOnlineConsultModel extends BaseModel {

}
