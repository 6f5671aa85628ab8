/*
 * Static accessors that save and read individual values (master id, master name, name, token,
 * mobile, verify code, location and a follow flag) in the shared preference group "userInfo"
 * through SharedPreferencesUtil. Each setter wraps its one value in a one-entry map and passes it
 * to the utility, and each getter asks for the same key back. A getter only finds what its paired
 * setter wrote if the two use the same key string, so any key change has to be made on both sides.
 * The follow flag is the only int value and goes through the integer variants of the utility.
 */
package com.solrino.designateddriver.constants;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.solrino.designateddriver.utils.SharedPreferencesUtil;

import java.util.Map;

public class Master
{
	/**
	 * Every accessor here uses this group name, so renaming it means values written under the old
	 * name are no longer read back.
	 */
	private static final String USER_SPNAME = "userInfo";

	public static String getMasterId(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "masterId");
	}

	public static void setMasterId(Context context, String masterId)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		// The utility's setter takes a map of keys to values, so each setter builds a map holding
		// exactly one entry.
		Map<String, String> values = new ArrayMap<>();
		values.put("masterId", masterId);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	public static String getMasterName(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "masterName");
	}

	public static void setMasterName(Context context, String masterName)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("masterName", masterName);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	public static String getName(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		// The stored key is "chinaName", not "name", and setName writes the same key; both must
		// change together.
		return instance.getStringSharedPreferences(context, USER_SPNAME, "chinaName");
	}

	public static void setName(Context context, String name)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("chinaName", name);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	public static String getToken(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "token");
	}

	public static void setToken(Context context, String token)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("token", token);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	public static String getMobile(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "mobile");
	}

	public static void setMobile(Context context, String mobile)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("mobile", mobile);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	/**
	 * The key is spelled "verifyCode" with a capital C, while the method name uses a lowercase c;
	 * the key string is what setVerifycode must match.
	 */
	public static String getVerifycode(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "verifyCode");
	}

	public static void setVerifycode(Context context, String verifycode)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("verifyCode", verifycode);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}

	public static String getLocation(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getStringSharedPreferences(context, USER_SPNAME, "location");
	}

	public static void setLocation(Context context, String location)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		Map<String, String> values = new ArrayMap<>();
		values.put("location", location);
		instance.setStringSharedPreferences(context, USER_SPNAME, values);
	}
	
	/**
	 * Read through the integer getter because setFollow writes the value through the integer
	 * setter; reading it as a string would not match how it was stored.
	 */
	public static int getFollow(Context context)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		return instance.getIntegerSharedPreferences(context, USER_SPNAME, "follow");
	}

	public static void setFollow(Context context, int isFollow)
	{
		SharedPreferencesUtil instance = SharedPreferencesUtil.getinstance();
		// The map is typed to Integer to fit the integer setter of the utility.
		Map<String, Integer> values = new ArrayMap<>();
		values.put("follow", isFollow);
		instance.setIntegerSharedPreferences(context, USER_SPNAME, values);
	}
}
