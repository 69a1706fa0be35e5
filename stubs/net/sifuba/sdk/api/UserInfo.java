// Stand-in for the channel SDK's signed-in account (not rebuilt here): see SFPlatform.
package net.sifuba.sdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String userId;
	private final String token;

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
