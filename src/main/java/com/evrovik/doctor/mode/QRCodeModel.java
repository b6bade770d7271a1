package com.evrovik.doctor.mode;

/**
 * The text of the doctor's QR business card, as the server gives it.
 */
public class QRCodeModel extends BaseModel {

	private String qrcode;

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
}
