package com.selbetia.toolkit.network;

/**
 * The media types iM3HttpClient puts into the Accept and Content-Type headers.
 */
public enum ContentType {
	APPLICATION_JSON("application/json");

	private final String mValue;

	ContentType(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}
}
