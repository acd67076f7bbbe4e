/*
 * Pairs a login token with the User it belongs to; the constructor stores the epmToken argument in
 * scapToken, and getEpmToken reads it back.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class LoginResponse {
	
	public LoginResponse(String epmToken, User userInfo) {
		this.scapToken = epmToken;
		this.userInfo = userInfo;
	}

	private String scapToken;
	
	private User userInfo;
	
	public String getEpmToken() {
		return scapToken;
	}
	
	public User getUserInfo() {
		return userInfo;
	}
}
