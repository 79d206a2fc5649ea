/*
 * Builds a PageInfo from one JSON object by reading count, pagecount, page and timestamp; a
 * missing or non-numeric key leaves that field 0.
 */
package com.android.lockscreen2345.model.json;

import org.json.JSONObject;

final class PageInfoParser extends BaseParser {
    
    @Override
    public final JsonModel parseObject(JSONObject jo)
    {
        PageInfo pageInfo = new PageInfo();
        pageInfo.count = jo.optInt("count");
        pageInfo.pageCount = jo.optInt("pagecount");
        pageInfo.page = jo.optInt("page");
        pageInfo.timestamp = jo.optLong("timestamp");
        return pageInfo;
    }
}
