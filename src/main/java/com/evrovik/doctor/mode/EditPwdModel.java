package com.evrovik.doctor.mode;

/**
 * 修改密码
 */
public class EditPwdModel extends BaseModel
{
}
