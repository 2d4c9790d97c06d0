// Stand-in for Google's Mobile Ads SDK, which no registry here serves: it loads no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// Calls back at once here; the real SDK calls back after initializing.
		listener.onInitializationComplete(new InitializationStatus() {
		});
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
	}
}
