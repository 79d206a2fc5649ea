package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.ModelObject;

/**
 * A city of city.db, with its weather area id and its names.
 */
public final class CityInfo implements ModelObject {
	public String areaId;
	public String cityName;
	public String provinceName;
	public String pinyin;
	public String py;
}
