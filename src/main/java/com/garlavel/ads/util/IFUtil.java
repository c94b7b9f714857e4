package com.garlavel.ads.util;

import android.content.Context;

import com.garlavel.library.analyticssdk.PPAnalyticsInfo;

public class IFUtil {
    /**
     * The application's manifest meta-data value, or null.
     */
    public static String getMetaData(Context context, String key) {
        return PPAnalyticsInfo.getMetaData(context, key);
    }
}
