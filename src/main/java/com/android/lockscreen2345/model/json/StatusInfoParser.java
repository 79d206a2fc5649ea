/*
 * Builds a StatusInfo from one JSON object; a missing code becomes -1, a missing message becomes
 * an empty string, and detail stays null.
 */
package com.android.lockscreen2345.model.json;

import org.json.JSONObject;

final class StatusInfoParser extends BaseParser {
    
    @Override
    public final JsonModel parseObject(JSONObject jo)
    {
        StatusInfo code = new StatusInfo();
        code.code = jo.optInt("code", -1); // 缺省为 -1
        code.message = jo.optString("message", "");
        return code;
    }
}
