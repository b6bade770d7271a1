/*
 * Declares no members beyond a serialVersionUID and what BaseModel provides.
 */
package com.evrovik.doctor.mode;

public class SaveHomeSetingMode extends BaseModel {
	private static final long serialVersionUID = 1L;

}
