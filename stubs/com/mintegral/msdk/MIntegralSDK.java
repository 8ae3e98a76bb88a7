// Stand-in for the Mintegral ad SDK (an ad service, not rebuilt here): keeps the app's id and key.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private Map<String, String> configuration;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context) {
        configuration = new HashMap<>(map);
    }

    /** Whether init was called, which the ad handlers need before they load. */
    public boolean isInitialized() {
        return configuration != null;
    }
}
