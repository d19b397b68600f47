/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain;

/**
 * Each view gives the picked document its service id.
 */
public enum ViewId {
	DOCUMENTS("doc"), PRESENTATIONS("pres"), SPREADSHEETS("spread"), PDFS("pdf");

	private final String serviceId;

	private ViewId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceId() {
		return serviceId;
	}
}
