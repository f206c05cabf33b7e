/*
 * Application class that records itself as the static instance on start and installs the crash
 * handler as the default for uncaught exceptions. Screens read and write the session through
 * static getters and setters. It tracks open screens in ActivityStack, so exitApp can finish them,
 * and opens the local database lazily through getDao. Before onCreate, getInstance returns null
 * and getAppContext throws a NullPointerException.
 */
package com.lanlelio.application;

import android.app.Activity;
import android.content.Context;

import com.garbenex.mst.httpclient.HttpApplication;
import com.lanlelio.activity.wkxq.BeanType;
import com.lanlelio.dao.DaoManager;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.RstUserprofile;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.util.ActivityStack;
import com.lanlelio.util.CrashHandlerA;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the session values and the live screens. HttpApplication keeps the
 * context for the http client.
 */
public class MyApplication extends HttpApplication {

    /**
     * Set in onCreate; null before that.
     */
    private static MyApplication instance;

    /**
     * These session values live only in memory and are lost when the process ends; the last user
     * name is the one value written to preferences.
     */
    private static RstMstUserInfo userInfo;
    private static RstWeather weather;
    private static RstPersonal personal;
    private static RstRLoingInfo loginInfo;
    private static RstUserprofile userProfile;
    private static List<BeanType> beanTypes;
    /** The volunteer role chosen in the menu; 1 (the first entry) until one is chosen. */
    private static int userRole = 1;
    /** The school login: its address, its expiry and the time it was made. */
    private static String userName;
    private static String organizationId;
    private static String lastPassword;

    /**
     * Created by the first getDao call; DaoFactory builds each DAO on this manager's helper.
     */
    private DaoManager dao;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getAppContext work for everything that runs after this
        // line.
        instance = this;
        CrashHandlerA crashHandler = CrashHandlerA.getInstance();
        // The handler gets the application context, not a screen, so it does not hold any
        // activity.
        crashHandler.context = getApplicationContext();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Keeps the earlier default handler in defaultHandler; the check stops the crash handler
        // from storing itself when it is already the default.
        if (previous != crashHandler) {
            crashHandler.defaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** The local database, opened on first use. */
    public DaoManager getDao() {
        // Built on the first call with the application context; later calls return the same
        // manager.
        if (dao == null) {
            dao = new DaoManager(getApplicationContext());
        }
        return dao;
    }

    public static void addActivity(Activity activity) {
        // Each add has to be matched by removeActivity, or the static list keeps holding the
        // finished screen.
        ActivityStack.activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ActivityStack.activities.remove(activity);
    }

    /** Finishes every open screen. */
    public static void exitApp() {
        // A copy is iterated, so a removeActivity during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(ActivityStack.activities)) {
            activity.finish();
        }
        // Cleared afterwards, because finish only asks each screen to close.
        ActivityStack.activities.clear();
    }

    public static RstMstUserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(RstMstUserInfo info) {
        userInfo = info;
    }

    /** The token of the logged-in user, or null. */
    public static String getToken() {
        // Returns null when no user has been set, so a null result means no login.
        return userInfo == null ? null : userInfo.getToken();
    }

    /** The last volunteer login name, kept in the preferences across starts. */
    public static String getLastUserName() {
        // Reads the same "lastUserName" key that saveLastUserName writes.
        return UserManager.getInstance().prefs.getString("lastUserName");
    }

    public static void saveLastUserName(String name) {
        UserManager.getInstance().prefs.putString("lastUserName", name);
    }

    public static RstWeather getWeather() {
        return weather;
    }

    public static void setWeather(RstWeather rstWeather) {
        weather = rstWeather;
    }

    public static RstPersonal getPersonal() {
        return personal;
    }

    public static void setPersonal(RstPersonal rstPersonal) {
        personal = rstPersonal;
    }

    public static RstRLoingInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(RstRLoingInfo info) {
        loginInfo = info;
    }

    public static void setUserProfile(RstUserprofile profile) {
        userProfile = profile;
    }

    public static List<BeanType> getBeanTypes() {
        return beanTypes;
    }

    public static void setBeanTypes(List<BeanType> types) {
        beanTypes = types;
    }

    public static int getUserRole() {
        return userRole;
    }

    public static void setUserRole(int role) {
        userRole = role;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static String getOrganizationId() {
        return organizationId;
    }

    public static void setOrganizationId(String id) {
        organizationId = id;
    }

    public static String getLastPassword() {
        return lastPassword;
    }

    public static void setLastPassword(String password) {
        lastPassword = password;
    }
}
