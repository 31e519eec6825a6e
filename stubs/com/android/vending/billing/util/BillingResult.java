package com.android.vending.billing.util;

/** Stand-in for the in-app billing helper's result: a response code (0 = OK) and a message. */
public class BillingResult {
	public static final int OK = 0, ERROR = 6, ITEM_NOT_OWNED = 8;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
