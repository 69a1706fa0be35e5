// Stand-in for the channel SDK's exit callback (not rebuilt here): see SFPlatform.
package net.sifuba.sdk.api;

public interface IExitGameListener {
	void onExit(int state);
}
