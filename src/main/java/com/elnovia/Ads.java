package com.elnovia;

/**
 * Ids handed to the ad requests: the test device and the interstitial ad unit (placeholders).
 */
public class Ads {

    public static final String MOBDEVCID = "test-device-id";

    public static final String INADMOBID = "interstitial-ad-unit-id";
}
