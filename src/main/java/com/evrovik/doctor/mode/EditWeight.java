/*
 * Holder whose weight string is set once in the constructor and only read afterwards.
 */
package com.evrovik.doctor.mode;

public class EditWeight {
	private String mWeight;
	

	public EditWeight(String mWeight) {
		this.mWeight = mWeight;
	}
	public String getWeight() {
		return mWeight;
	}

	
}
