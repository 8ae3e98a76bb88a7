/*
 * Builds an encoded parameter set for a single package, with its version, user tags, keyword and
 * filter strings. startRequest stores the five values and hands requestListener to the task
 * manager. The listener's a() builds a one-element JSON array [{"p","v","ul","kw","fl"}] from
 * them, passes its text through b.b under "clever", and adds the BaseRequest fields and is_clever.
 * It then stores the ParamEncoder.encode result as the single "p" value of a new resultParams; no
 * URL is built here. Status a_2.e from the task callback sends keywordMsg to the handler.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.manager.RequestManager;
import com.obsadex.net.ParamEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the encoded "clever" request for a package with its user tags, keywords and filters.
 */
public final class CleverKeywordRequest extends BaseRequest {


    public CleverKeywordRequest(Context context) {
        super(context);
    }

    public final void setRequestCallback(RequestCallback requestCallback) {
        // Stores the callback in the field inherited from BaseRequest.
        this.callback = requestCallback;
    }

    public final void startRequest(String pkgName, String version, List<String> userTagList, String keywordValue,
                                   String filtertagValue) {
        this.packageName = pkgName;
        this.version = version;
        this.userTags = userTagList;
        this.keywords = keywordValue;
        this.filters = filtertagValue;

        RequestManager.getInstance(context).getTaskManager().a(requestListener, new com.mintegral.msdk.base.common.e.a.b() {
            @Override
            public final void a(int requestStatus) {
                if (requestStatus == com.mintegral.msdk.base.common.e.a.a_2.e && context != null && handler != null) {
                    handler.sendEmptyMessage(keywordMsg);
                }
            }
        });
    }

    /**
     * Replaced with a fresh instance on each successful build, so fields from an earlier run do
     * not carry over.
     */
    private l bodyParams = new l();

    private String packageName;

    private String version;

    private List<String> userTags;

    private String keywords;

    private String filters;

    private com.mintegral.msdk.base.common.e.a requestListener = new com.mintegral.msdk.base.common.e.a() {
        @Override
        public final void a() {
            try {
                String locPackage = packageName;
                String locVersion = version;
                List<String> locUserTagList = userTags;
                String locKeyword = keywords;
                String locFilterTag = filters;

                // Null or empty version and package become "". Keyword and filter are put as
                // given, and org.json removes the key when the value is null, so "kw" or "fl" may
                // be absent.
                if (TextUtils.isEmpty(locVersion)) {
                    locVersion = "";
                }
                if (TextUtils.isEmpty(locPackage)) {
                    locPackage = "";
                }

                JSONArray jsArray = new JSONArray();
                JSONObject jsObj = new JSONObject();

                try {
                    jsObj.put("p", locPackage);
                    jsObj.put("v", locVersion);

                    JSONArray userTagArray = new JSONArray();
                    // A null tag list still produces an empty "ul" array rather than a missing
                    // key. Tags are copied in list order.
                    if (locUserTagList != null && locUserTagList.size() >= 0) {
                        for (int i = 0; i < locUserTagList.size(); i++) {
                            userTagArray.put(locUserTagList.get(i));
                        }
                    }
                    jsObj.put("ul", userTagArray);
                    jsObj.put("kw", locKeyword);
                    jsObj.put("fl", locFilterTag);
                } catch (Throwable e) {
                    // A failure here leaves jsObj partly filled, and it is still added to the
                    // array and encoded below.
                    if (MIntegralConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }

                jsArray.put(jsObj);
                String signValue = com.mintegral.msdk.base.utils.b.b(jsArray.toString());

                bodyParams = new l();
                // clever is added only when context is non-null, but addRequestParams runs either
                // way.
                if (bodyParams != null && context != null) {
                    bodyParams.a("clever", signValue);
                }
                addRequestParams(bodyParams);

            } catch (Throwable ex) {
                // If building fails before bodyParams is replaced, the previous run's set is what
                // gets encoded below.
                if (MIntegralConstans.DEBUG) {
                    ex.printStackTrace();
                }
            }

            String params = "";
            if (bodyParams != null) {
                params = ParamEncoder.encode(bodyParams.b());
            }
            // The whole encoded set becomes one "p" value, so an encoded text E gives {p: E}. An
            // empty string is still stored.
            resultParams = new l();
            resultParams.a("p", params);
        }

        @Override
        public final void b() {
        }
    };


    @Override
    protected final void addRequestParams(l params) {
        super.addRequestParams(params);
        // Adds is_clever with the value a_2.r after the BaseRequest fields.
        params.a("is_clever", com.mintegral.msdk.base.common.a_2.r);
    }

}
