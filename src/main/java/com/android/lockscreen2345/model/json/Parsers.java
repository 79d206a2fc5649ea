package com.android.lockscreen2345.model.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parser定义 */
public interface Parsers
{
	/** JSON资源转为模型对象的解析器 */
	public interface Parser<T extends JsonModel>
	{
	    /** 解析一个对象
	     * @param jo JSON对象
	     * @return 一个T对象 */
	    public T parseObject(JSONObject jo);
	
	    /** 解析一个数组
	     * @param ja JSON数组
	     * @return 一个数组 */
	    public ArrayList<T> parseArray(JSONArray ja);
	}
}
