package standin;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host part, not app code: Android parcels a broadcast's intent when it is sent, so each receiver
 * reads the extras as they were then; Robolectric hands the receivers the sender's own Intent later,
 * on the main looper. AppStatusService changes and sends one Intent for each gateway answer, so this
 * shadow sends a copy, as Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBroadcastCopy extends ShadowContextImpl {

	@Implementation
	@Override
	protected void sendBroadcast(Intent intent) {
		super.sendBroadcast(new Intent(intent));
	}
}
