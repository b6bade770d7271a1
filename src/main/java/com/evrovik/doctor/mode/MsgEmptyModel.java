package com.evrovik.doctor.mode;

/**
 * 无消息
 */
public class MsgEmptyModel extends BaseModel
{
}
