// Stand-in for the channel SDK's init settings (not rebuilt here): see SFPlatform.
package net.sifuba.sdk.api;

public class SDKConfig {
	int appId;
	String appKey;
	int orientation;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
