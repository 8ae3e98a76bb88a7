/*
 * Constant key names for each ad network's app IDs and keys; any lookup that uses them must match
 * these exact spellings.
 */
package com.welretia.ad;

public class Config {
	public static final String ONEWAY_TYPE = "WELRETIA_ONEWAY_APPID";
	public static final String TALK_TYPE = "WELRETIA_TALK_APPID";

    public static final String MINTEGRAL_APPKEY_TYPE = "Mintegral_APPKEY";
    public static final String MINTEGRAL_APPID_TYPE = "Mintegral_APPID";
    public static final String MINTEGRAL_VIDEOID_TYPE = "Mintegral_VIDEOID";
    public static final String MINTEGRAL_INSID_TYPE = "Mintegral_INSID";
	
	public static final String DATAEYE_TYPE = "DC_APPID";
}
