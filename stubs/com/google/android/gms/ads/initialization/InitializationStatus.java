// Stand-in for the ads SDK (not served here): what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
