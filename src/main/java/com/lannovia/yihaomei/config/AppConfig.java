/*
 * Holds a process-wide, mutable base URL in a public static field.
 */
package com.lannovia.yihaomei.config;

public class AppConfig {
    public static String baseUrl = "";
}
