/*
 * Declares no members of its own, only what BaseModel provides.
 */
package com.evrovik.doctor.mode;

public class OnlineConsultReplyModel extends BaseModel {//医生回复用户问题

}
