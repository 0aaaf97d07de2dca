/*
 * Wraps android.util.Log with one method per level, each with and without an exception. Every call
 * is guarded by the constant LOG flag, which is false, so no output is written. Setting it to true
 * forwards each call unchanged to the matching Log method.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.util.Log;

public class YahtzeeLog {
	//========================================
	// Static Fields
	//========================================
    private static final boolean LOG = false; 
  
    //========================================
    // Static Methods
    //========================================
    public static void i(String tag, String string) {
        // Arguments are still evaluated before the guard, so string concatenation at call sites
        // runs even with logging off.
        if (LOG) Log.i(tag, string);
    }
  
    public static void i(String tag, String string, Exception e) {
        if (LOG) Log.i(tag, string, e);
    }
    
    public static void e(String tag, String string) {
        if (LOG) Log.e(tag, string);
    }
  
    public static void e(String tag, String string, Exception e) {
        if (LOG) Log.e(tag, string, e);
    }
    
    public static void d(String tag, String string) {
        if (LOG) Log.d(tag, string);
    }
  
    public static void d(String tag, String string, Exception e) {
        if (LOG) Log.d(tag, string, e);
    }
    
    public static void v(String tag, String string) {
        if (LOG) Log.v(tag, string);
    }
  
    public static void v(String tag, String string, Exception e) {
        if (LOG) Log.v(tag, string, e);
    }
    
    public static void w(String tag, String string) {
        if (LOG) Log.w(tag, string);
    }
  
    public static void w(String tag, String string, Exception e) {
        if (LOG) Log.w(tag, string, e);
    }
}
