// Stand-in for the channel SDK's event callback (not rebuilt here): see SFPlatform.
package net.sifuba.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventType, Bundle extra);
}
