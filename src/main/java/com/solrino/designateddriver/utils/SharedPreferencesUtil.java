/*
 * Reads, writes and removes String, Boolean and Integer values in Android SharedPreferences. It
 * uses either a default file named by SP_NAME or a file the caller names. A lazily created
 * singleton keeps the last SharedPreferences object in one field, and every method reassigns that
 * field before using it, so no call depends on an earlier one. Writers take a map, put each entry
 * and commit it synchronously. A null context makes every method do nothing, and getters then
 * return the type's default (empty string, 0 or false), the same value they return for a missing
 * key.
 */
package com.solrino.designateddriver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * volatile so that the double-checked lock in getinstance publishes a fully built instance.
     */
    private static volatile SharedPreferencesUtil instance = null;
    /**
     * Shared by all methods but reassigned at the start of each one, so it carries no state from
     * one call to the next.
     */
    private SharedPreferences preferences;
    /**
     * The file name used by every overload that takes no spName argument.
     */
    private static final String SP_NAME = "DAIJIA";

    /**
     * No constructor is declared, so the implicit public one can also make separate instances;
     * they behave the same because no state is kept between calls.
     */
    public static SharedPreferencesUtil getinstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 要存储的数据
     *
     * @param context
     * @param map
     */
    public void setStringSharedPreferences(Context context, Map<String, String> map) {
        // A null context silently skips the whole write.
        if (context != null) {
            // MODE_PRIVATE keeps the file restricted to this app.
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // A null map still opens the file and creates an editor, but writes nothing.
            if (map != null) {
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator
                            .next();
                    // putString with a null value removes the key instead of storing null.
                    editor.putString(entry.getKey(),
                            entry.getValue());
                    // Each put is committed straight away, so a map of 3 entries makes 3
                    // synchronous disk commits, and entries committed before a failure stay saved.
                    editor.commit();
                }
            }
        }
    }

    public void setStringSharedPreferences(Context context, String spName, Map<String, String> map) {
        if (context != null) {
            // Same as the default-file version, but spName picks the file; each distinct name
            // opens or creates a separate private file.
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null) {
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator
                            .next();
                    editor.putString(entry.getKey(),
                            entry.getValue());
                    // Committed per entry, as in the default-file version.
                    editor.commit();
                }
            }
        }
    }

    public void setBooleanSharedPreferences(Context context, Map<String, Boolean> map) {
        if (context != null) {
            // Writes go to the same default file as the String writer, so a Boolean and a String
            // under the same key replace each other.
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null) {
                Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iterator
                            .next();
                    // putBoolean takes a primitive, so each map value must be non-null; a null
                    // Boolean throws NullPointerException when unboxed.
                    editor.putBoolean(entry.getKey(),
                            entry.getValue());
                    editor.commit();
                }
            }
        }
    }

    public void setBooleanSharedPreferences(Context context, String spName, Map<String, Boolean> map) {
        if (context != null) {
            // The named-file version of the Boolean writer, with the same per-entry commit.
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null) {
                Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iterator
                            .next();
                    // The same non-null rule for values applies here.
                    editor.putBoolean(entry.getKey(),
                            entry.getValue());
                    editor.commit();
                }
            }
        }
    }

    public void setIntegerSharedPreferences(Context context, Map<String, Integer> map) {
        if (context != null) {
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            // The editor collects puts; each commit below writes what has been put so far.
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null) {
                Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iterator
                            .next();
                    // putInt takes a primitive, so a null Integer in the map throws
                    // NullPointerException when unboxed.
                    editor.putInt(entry.getKey(),
                            entry.getValue());
                    editor.commit();
                }
            }
        }
    }

    public void setIntegerSharedPreferences(Context context, String spName, Map<String, Integer> map) {
        if (context != null) {
            // The named-file version of the Integer writer.
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null) {
                Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iterator
                            .next();
                    // The same non-null rule for values applies here.
                    editor.putInt(entry.getKey(),
                            entry.getValue());
                    editor.commit();
                }
            }
        }
    }

    /**
     * 获取存储的数据
     *
     * @param context
     * @param name
     * @return
     */
    public String getStringSharedPreferences(Context context, String name) {
        String str = "";
        if (context != null) {
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            // Returns the empty string for a missing key, for a null context and for a stored
            // empty value alike. A key stored with another type throws ClassCastException.
            str = preferences.getString(name, "");
        }
        return str;
    }

    public String getStringSharedPreferences(Context context, String spName, String name) {
        String str = "";
        if (context != null) {
            // The named-file lookup, with the same empty-string default and the same type rule.
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            str = preferences.getString(name, "");
        }
        return str;
    }

    public int getIntegerSharedPreferences(Context context, String name) {
        int str = 0;
        if (context != null) {
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            // A missing key gives 0. A key holding a value that is not an int throws
            // ClassCastException.
            str = preferences.getInt(name, 0);
        }
        return str;
    }

    public int getIntegerSharedPreferences(Context context, String spName, String name) {
        int str = 0;
        if (context != null) {
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            // The named-file version, with the same 0 default.
            str = preferences.getInt(name, 0);
        }
        return str;
    }

    public boolean getBooleanrSharedPreferences(Context context, String name) {
        boolean str = false;
        if (context != null) {
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            // A missing key gives false, so a stored false cannot be told apart from no value at
            // all.
            str = preferences.getBoolean(name, false);
        }
        return str;
    }

    public boolean getBooleanrSharedPreferences(Context context, String spName, String name) {
        boolean str = false;
        if (context != null) {
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            // The named-file version, with the same false default.
            str = preferences.getBoolean(name, false);
        }
        return str;
    }

    public void removeSharedPreferences(Context context, String name) {
        if (context != null) {
            preferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Removing a key that is not there changes nothing, but the commit still runs.
            editor.remove(name);
            editor.commit();
        }
    }

    public void removeSharedPreferences(Context context, String spName, String name) {
        if (context != null) {
            preferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Removes the key only from the file named by spName, leaving the default file
            // untouched.
            editor.remove(name);
            editor.commit();
        }
    }

}
