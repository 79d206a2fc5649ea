package com.android.lockscreen2345.model.json;

import java.util.ArrayList;

/** 页面接口的返回结果, 包括状态信息、数据项、附加对象和描述.
 * @param <T> 数据项的类型
 * @param <P> 附加对象的类型
 * @see StatusInfo StatusInfo */
public class PagedResult<T, P> implements JsonModel
{
    /* ======================================以下是结点项的声明===================================== */
	/** 数据项 */
    public ArrayList<T>	items	= new ArrayList<T>();

    /** 附加对象 (extra) */
    public P			extra;

    /** 本次请求的结果信息 */
    public StatusInfo	status;

    /** 对此结果的描述 */
    public String text;
}
