// Stand-in for the Mintegral ad SDK's request params: an ordered map of keys to values.
package com.mintegral.msdk.base.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    /** The params as k=v&k=v, each value url-encoded (null as empty). */
    public String b() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
