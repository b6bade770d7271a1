/*
 * Holds one MyHomeSetting, created when the model is built, so the field starts non-null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyHomeSetting;

public class GetHomeSetingMode extends BaseModel {
	private static final long serialVersionUID = 1L;
	public MyHomeSetting myHomeSetting = new MyHomeSetting();
}
