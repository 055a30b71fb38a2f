/*
 * Holds public static settings and shared state for the more-apps feature: the service host,
 * identifiers, a device id, a shared MoreHolder list and two further strings, all mutable by any
 * caller.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {


    public static String APIKEY = "123456789";

    public static String DEVICE_ID = "";

    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID = "405";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();

    public static String PRIVACY_POLICY = "";

    public static String MORE_APPS = "";






}
