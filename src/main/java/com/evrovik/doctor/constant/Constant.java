/*
 * Collects the shared keys and fixed values used across the app: the preferences file name and its
 * entry keys, server settings, pull-to-refresh type markers, HTTP base addresses, storage folder
 * and database names, and a fragment load delay.
 */
package com.evrovik.doctor.constant;

/**
 * 静态变量和常量类
 */
public class Constant {

    public static final String SHARED_PREFERENCES_NAME = "evrovik_shared_Preferences";
    public static final String IS_NEED_SHOW_WELCOME_PAGER = "isNeedShowWelcomePagers";

    /**
     * Preference keys for the logged-in user's data; User reads USER_ID, USER_NAME, USER_PASSWORD
     * and NiCK_NAME through PUtil.
     */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "loginName";
    public static final String USER_PASSWORD = "loginPassword";
    public static final String NiCK_NAME = "nickname";
    public static final String USER_SEX = "sex";
    public static final String USER_AGE = "age";
    public static final String USER_AUTHENTICATION = "authentication";
    public static final String USER_HEIGHT = "height";
    public static final String USER_WEIGHT = "weight";
    public static final String USER_HASFULLINFO = "hasfullinfo";


    public static final String SERVER_IP = "server_ip";
    public static final String SERVER_IP_VALUE = "192.168.0.106";
    public static final String SERVER_PORT = "server_port";
    public static final int SERVER_PORT_VALUE = 8080;
    public static final String PULL_TYPE = "pullType";
    public static final String PULL_TYPE_UP = "up";
    public static final String PULL_TYPE_DOWN = "down";
    public static final String PULL_TYPE_SEARCH = "search";
    /**
     * Must stay above the two base addresses, because a static initializer cannot refer forward to
     * a field by its simple name; both bases end with this path.
     */
    private static final String HTTP_CONTEXT_PATH = "/julu";
    public static final String HTTP_BASE = "http://app.service.example:8071" + HTTP_CONTEXT_PATH;
    public static final String HTTP_UPLOAD_BASE = "http://image.service.example:8072" + HTTP_CONTEXT_PATH;


    public static final int SIZE = 10;
    public static final String ATT_DIR = "evroVik";
    /**
     * Resolves to "evroVik/temp", a subfolder of ATT_DIR.
     */
    public static final String ATT_DIR_TEMP = ATT_DIR + "/temp";
    public static final String DB_NAME = "evrovik_db";
    //fragment 延后加载的时间
    public static final int FRAGMENT_DELAY_LOAD_TIME = 150;
}
