package com.android.lockscreen2345.model.json;

/** 状态信息对象的Java类定义
 * <p/>
 * JSON Sample:<br>
 * {"code":0, "message":"Success"}
 * <ul>
 * <li><code>code</code>&mdash;代码</li>
 * <li><code>message</code>&mdash;对此结果的描述</li>
 * </ul>
 */
public final class StatusInfo implements JsonModel
{
    /** Factory {@link StatusInfo StatusInfo} object parser. */
	public final static Parsers.Parser<StatusInfo> PARSER = new StatusInfoParser();

    /** 状态码 */
    public int code;

    /** 状态描述 */
    public String message;

    /** <b>NOTE: This member might be <code>null</code></b>! */
    public String detail;
}
