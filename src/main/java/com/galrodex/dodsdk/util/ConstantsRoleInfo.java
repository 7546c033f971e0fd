/*
 * Holds the current role's id, name and server in static fields, empty until set.
 */
package com.galrodex.dodsdk.util;

public class ConstantsRoleInfo {
    public static String RoleId = "";
    public static String RoleName = "";
    public static String ServerId = "";
}
