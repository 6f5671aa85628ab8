/*
 * Holds shared number constants in string and int forms, plus a helper that returns an empty map.
 * DBTool and BaseModel pass ONE as the flag that asks for a freshly opened database connection.
 */
package com.solrino.designateddriver.db.db.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DigitalBean implements Serializable {
	/**
	 * 
	 * 描述：数字等Bean 例如：-1,0,1,2
	 * 
	 * 
	 * 
	 * 文件名：DigitalBean.java
	 * 
	 */
	private static final long serialVersionUID = -7691476811012072026L;
	public final static int RERUSHMIANUI = 199796;
	public static String ZERO = "0";
	public static String NEGATIVEONE = "-1";
	public static String ONE = "1";
	public static String TWO = "2";
	public static String THREE = "3";
	public static int ZEROCount = 0;
	public static int NEGATIVEONECount = -1;
	public static int ONECount = 1;
	public static int TWOCount = 2;
	public static int THREECount = 3;
	public static int ZERO1 = 0;
	public static int ONE1 = 1;
	public static int TWO1 = 2;
	
	
	/**
	 * 返回一个新的空map
	 *
	 * @return
	 */
	public static  Map<Integer,Integer> getMapZero(){
		// Each call builds a new mutable HashMap, so callers never share a map through this
		// helper.
		Map<Integer,Integer> map=new HashMap<Integer, Integer>();
		return map;
	}
}
