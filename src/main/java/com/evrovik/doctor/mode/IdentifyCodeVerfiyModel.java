package com.evrovik.doctor.mode;

/**
 * 验证码校验的返回
 */
public class IdentifyCodeVerfiyModel extends BaseModel
{
}
