// Stand-in for Google Cloud Messaging (not served here): register hands out a new registration id
// on every call; no message is ever pushed.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		// No network call, and the sender ids are ignored; the real register contacts Google's
		// servers.
		return UUID.randomUUID().toString();
	}
}
