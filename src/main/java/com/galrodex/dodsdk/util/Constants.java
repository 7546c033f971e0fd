/*
 * Holds process-wide settings in mutable static fields that start false and empty.
 */
package com.galrodex.dodsdk.util;

public class Constants {
    public static boolean Hidden_Close_Btn = false;
    public static String WX_APP_ID = "";
}
