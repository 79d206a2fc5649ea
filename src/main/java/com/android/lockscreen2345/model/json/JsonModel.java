package com.android.lockscreen2345.model.json;

/** JSON model top layer. */
public interface JsonModel 
{
}
