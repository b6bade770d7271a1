/*
 * Adds no fields to BaseModel; any data it carries is inherited.
 */
package com.evrovik.doctor.mode;

public class AddBankCardModel extends BaseModel {
}
