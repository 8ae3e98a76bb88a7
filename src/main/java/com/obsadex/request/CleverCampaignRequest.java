/*
 * Builds a request URL that carries a list of package names. fetchCleverData stores the list and
 * hands requestListener to the RequestManager task manager. When the listener's a() runs, it turns
 * each package into a JSON object, passes the array text through b.b under the key "clever", and
 * adds the fields from addRequestParams. It then encodes the whole params set and appends it to
 * Constants.REQUEST_URL as the p query value. When the task callback reports status a_2.e,
 * cleverMsg is sent to the handler. cleverType and cleverUpdate are read when a() runs, so set
 * them before the task runs.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.Constants;
import com.obsadex.manager.RequestManager;
import com.obsadex.net.ParamEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.i;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the encoded "clever" request for a list of package names.
 */
public final class CleverCampaignRequest extends BaseRequest {

    private String pkgKey;

    /**
     * Defaults to "1". The value "2" makes a() record the first package and makes addRequestParams
     * add pkg_source from it.
     */
    private String cleverType = "1";

    /**
     * Sent as the decimal text of clever_update, so 0 becomes "0".
     */
    private int cleverUpdate = 0;


    /**
     * Holds the caller's list by reference. a() reads it later, so changes made to the list before
     * the task runs are included.
     */
    private List<String> pkgList;

    /**
     * firstPackage is set only when cleverType is "2", and stays null otherwise.
     */
    private String firstPackage, logTag = "ReqCampaignManager";

    public CleverCampaignRequest(Context context) {
        super(context);
        // The same l instance is reused on every a() run, because fetchCleverData never replaces
        // it.
        this.params = new l();
    }

    public final void setCleverType(String cleverType) {
        this.cleverType = cleverType;
    }

    public final void setCleverUpdate(int cleverUpdate) {
        this.cleverUpdate = cleverUpdate;
    }

    /**
     * A null list is ignored entirely. An empty list still schedules the task, but a() then adds
     * no clever field.
     */
    public final void fetchCleverData(List<String> pkgList) {
        if (pkgList != null) {
            this.pkgList = pkgList;
            this.pkgKey = null;

            if (requestListener != null) {
                RequestManager.getInstance(context).getTaskManager().a(requestListener, new com.mintegral.msdk.base.common.e.a.b() {
                    @Override
                    public final void a(int requestStatus) {
                        // Only status a_2.e sends the message, and only while both context and
                        // handler are non-null.
                        if (requestStatus == com.mintegral.msdk.base.common.e.a.a_2.e && context != null && handler != null) {
                            handler.sendEmptyMessage(cleverMsg);
                        }
                    }
                });
            }
        }
    }

    private com.mintegral.msdk.base.common.e.a requestListener = new com.mintegral.msdk.base.common.e.a() {
        @Override
        public final void a() {
            try {
                if (pkgList != null && pkgList.size() > 0) {
                    JSONArray jsArray = new JSONArray();
                    JSONObject jsObj = null;
                    int size = pkgList.size();
                    // With type "2", only the first package is kept for pkg_source, but all
                    // packages still go into the array. For example, ["x.a","x.b"] gives
                    // [{"p":"x.a","v":""},{"p":"x.b","v":""}].
                    if (cleverType.equals("2")) {
                        firstPackage = pkgList.get(0);
                    }
                    for (int i = 0; i < size; i++) {
                        jsObj = new JSONObject();
                        jsObj.put("p", pkgList.get(i));
                        jsObj.put("v", "");
                        jsArray.put(jsObj);
                    }
                    String aesValue = com.mintegral.msdk.base.utils.b.b(jsArray.toString());
                    if (params != null && context != null) {
                        params.a("clever", aesValue);
                        // addRequestParams runs after clever is added, so the fixed fields and
                        // clever end up in the same params.
                        addRequestParams(params);
                    }
                }

            } catch (Throwable ex) {
                // Any failure while building the array is swallowed, with a stack trace only in
                // debug, and URL building below still goes ahead.
                if (MIntegralConstans.DEBUG) {
                    ex.printStackTrace();
                }
            }
            String signParam = "";
            try {
                // An exception from d.c is only logged, and encoding continues with params as they
                // stand.
                com.mintegral.msdk.base.common.net.a.d.c(params);
            } catch (Exception e1) {
                i.a(logTag, e1.getMessage());
            }
            if (params != null) {
                signParam = ParamEncoder.encode(params.b());
            }

            // If encoding yields an empty string, url keeps whatever value it held before.
            if (!TextUtils.isEmpty(signParam)) {
                url = Constants.REQUEST_URL + "?p=" + signParam;
            }
        }

        @Override
        public final void b() {
        }
    };

    @Override
    protected final void addRequestParams(l params) {
        super.addRequestParams(params);
        params.a("clever_type", cleverType);
        params.a("ad_num", "1");
        params.a("tnum", "0");
        params.a("only_impression", "1");
        params.a("ping_mode", "1");
        params.a("offset", "0");
        i.a(logTag, "cleverTypeUpValue:" + cleverUpdate);
        params.a("clever_update", "" + cleverUpdate);
        // pkg_source uses firstPackage, which a() sets before calling here when the type is "2".
        if (cleverType.equals("2")) {
            params.a("pkg_source", com.mintegral.msdk.base.utils.d.a(firstPackage, context));
        }
    }

}
