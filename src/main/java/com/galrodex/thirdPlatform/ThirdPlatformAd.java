/*
 * Forwards init and activity lifecycle calls to an ad helper class loaded by name, calling the
 * same-named method on the object its getInstance() returns. The class and that object are looked
 * up lazily on first use and cached in static fields. When the class is absent, each call returns
 * without doing anything. invokeMethod is the single path, and it resolves the target method by
 * name and parameter types on every call.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches com.galrodex.ad.DodADHelper only through reflection, so this class needs no compile-time
 * reference to it. Every public method prints and swallows any exception, so callers never see
 * one.
 */
public class ThirdPlatformAd {
	
	/**
	 * Both stay null until a lookup succeeds, so a failed lookup is tried again on the next call.
	 */
	private static Class<?> mPlatformClass = null;
	private static Object mPlatformSingleton = null; 
	
	private static Class<?> GetPlatformClass()
	{
		if(mPlatformClass == null)
		{
			try {
				// ClassNotFoundException is ignored, leaving null so that invokeMethod skips the
				// call.
				mPlatformClass = Class.forName("com.galrodex.ad.DodADHelper");
			} catch (ClassNotFoundException e) {
			}
		}
		return mPlatformClass;
	}
	
	private static Object GetPlatformSingleton()
	{
		if(mPlatformSingleton == null)
		{
			Class<?> cls = GetPlatformClass();
			try {
				// getInstance must be a static no-argument method declared on that class;
				// invoke(null) calls it with no receiver. This runs only after invokeMethod has
				// confirmed that the class exists.
				Method getInstance =  cls.getDeclaredMethod("getInstance");
				try {
					mPlatformSingleton = getInstance.invoke(null);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return mPlatformSingleton;
	}
	
	private static void invokeMethod(String methodName , Object[] args , Class[] argsType) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
	{
		Class<?> cls = GetPlatformClass();
		if(cls != null)
		{
			// getDeclaredMethod matches only methods declared on the class itself, not inherited
			// ones, with exactly these parameter types. A null argsType and null args mean a
			// no-argument method.
			Method method = cls.getDeclaredMethod(methodName, argsType);
			method.invoke(GetPlatformSingleton(), args);
		}
	}
	
	public static void init(Activity activity, String paramString , Bundle extras){
		try {
			invokeMethod("init", new Object[]{activity , paramString , extras} , new Class[]{Activity.class , String.class ,Bundle.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onStart(){
		try {
			invokeMethod("onStart", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onRestart(){
		try {
			invokeMethod("onRestart", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onResume(){
		try {
			invokeMethod("onResume", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause(){
		try {
			invokeMethod("onPause", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStop(){
		try {
			invokeMethod("onStop", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onBackPressed(){
		try {
			invokeMethod("onBackPressed", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onDestroy(){
		try {
			invokeMethod("onDestroy", null , null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		try {
			// int.class must match primitive int parameters on the target; Method.invoke unboxes
			// the boxed Integer arguments.
			invokeMethod("onActivityResult", new Object[]{requestCode , resultCode , data} , new Class[]{int.class , int.class ,Intent.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onConfigurationChanged(Configuration newConfig){
		try {
			invokeMethod("onConfigurationChanged", new Object[]{newConfig} , new Class[]{Configuration.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onSaveInstanceState(Bundle outState){
		try {
			invokeMethod("onSaveInstanceState", new Object[]{outState} , new Class[]{Bundle.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onNewIntent(Intent intent){
		try {
			invokeMethod("onNewIntent", new Object[]{intent} , new Class[]{Intent.class});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public static void onRequestPermissionsResult(int requestCode , String[] permissions , int[] grantResults){
		try {
			// The permission arrays are passed as they are, with String[].class and int[].class
			// selecting the matching signature.
			invokeMethod("onRequestPermissionsResult", new Object[]{requestCode , permissions , grantResults} , new Class[]{int.class , String[].class ,int[].class});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
