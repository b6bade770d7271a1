package com.evrovik.doctor.mode;

/**
 * 删除回复/提问
 */
public class MyAskDeleteModel extends BaseModel {
}
