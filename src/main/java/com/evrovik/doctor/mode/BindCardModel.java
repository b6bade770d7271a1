package com.evrovik.doctor.mode;

/**
 * 绑定的银行卡
 */
public class BindCardModel extends BaseModel {
}
