package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * One of the doctor's clinics: its id, name, place, price and visiting time, all kept as text.
 */
public class Clinic implements Serializable {

	private String clinicid;

	private String name;

	private String place;

	private String price;

	private String time;

	public String getClinicid() {
		return clinicid;
	}

	public void setClinicid(String clinicid) {
		this.clinicid = clinicid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
