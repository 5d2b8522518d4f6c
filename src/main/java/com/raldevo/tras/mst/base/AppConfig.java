/*
 * Global mutable settings read at call time; TranslateService builds every request address from
 * apiUrl.
 */
package com.raldevo.tras.mst.base;

/**
 * The app's switches and the address of its API.
 */
public final class AppConfig {
    public static boolean translateEnabled = true;
    public static boolean featureUnlocked = false;
    public static String apiUrl = "http://127.0.0.1:8765";

    public static String getFeatureSwitch() {
        return "0";
    }
}
