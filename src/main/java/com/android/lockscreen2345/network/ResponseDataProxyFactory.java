/*
 * Builds a ResponseData from a response body string by parsing it as one JSON object and reading
 * three keys. The status comes from the "response" object, the items from the "list" array and a
 * single page record from the "pageinfo" object. Each helper returns null when its input is null
 * or its key is missing or not an object, so callers must null-check every part.
 */
package com.android.lockscreen2345.network;

import android.text.TextUtils;

import com.android.lockscreen2345.model.ResponseData;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.model.json.StatusInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseDataProxyFactory {
    static String TAG = "ResponseDataProxyFactory";

    public static StatusInfo parseResponseBody(JSONObject json) {
        StatusInfo statusInfo = null;
        if (json != null) {
            JSONObject responseObject = json.optJSONObject("response");
            if (responseObject != null) {
                statusInfo = StatusInfo.PARSER.parseObject(responseObject);
            }
        }
        return statusInfo;
    }

    public static PageInfo parsePageInfo(JSONObject json) {
        PageInfo pageInfo = null;
        if (json != null) {
            JSONObject pageObject = json.optJSONObject("pageinfo");
            if (pageObject != null) {
                pageInfo = PageInfo.PARSER.parseObject(pageObject);
            }
        }
        return pageInfo;
    }

    /**
     * Returns null for null or empty input and for text that is not a valid JSON object. The
     * JSONException is swallowed, so malformed JSON and empty input look the same to callers.
     */
    public static ResponseData parseResponse(String entityString) {
        ResponseData result = null;
        if (!TextUtils.isEmpty(entityString)) {
            try {
                ResponseData data = new ResponseData();
                JSONObject jsonObject = new JSONObject(entityString);
                data.status = parseResponseBody(jsonObject);
                // listArray is null when "list" is absent or not an array, and it is passed to the
                // parser as is.
                JSONArray listArray = jsonObject.optJSONArray("list");
                data.items = ResponseData.LIST_PARSER.parseList(listArray);
                // pages is never null: it holds one PageInfo when "pageinfo" parses and stays
                // empty otherwise.
                data.pages = new ArrayList<PageInfo>();
                PageInfo pageInfo = parsePageInfo(jsonObject);
                if (pageInfo != null) {
                    data.pages.add(pageInfo);
                }
                result = data;
            } catch (JSONException e) {
            }
        }
        return result;
    }
}
