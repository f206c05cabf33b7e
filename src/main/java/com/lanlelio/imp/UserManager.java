/*
 * Keeps the user's local state in a preference store named "UserManager": saved accounts, banners,
 * menu items, tokens and a 30-day period used to clear stored messages. Structured values are
 * turned into JSON strings with fastjson on save and parsed back on read, so whoever reads a key
 * must use the type it was written with. Each account save or remove reads the whole list under
 * "account", changes it in memory and writes it all back. getInstance lazily builds one shared
 * object; nothing here synchronizes access.
 */
package com.lanlelio.imp;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.casualpat.RstCasualPatCode;
import com.lanlelio.imp.model.casualpat.RtsCasualPatCode;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUsers;
import com.lanlelio.imp.model.mst.RtsBanners;
import com.lanlelio.imp.model.news.MessageStore;
import com.lanlelio.imp.model.reading.RtsVenueTypes;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.util.RtsChildItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class UserManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static UserManager instance = null;
    /**
     * All reads and writes below go through this store. isLastVolRole also reaches its inner
     * SharedPreferences directly.
     */
    public PrefsStore prefs = null;

    /**
     * This is private, so getInstance is the only way to get an object.
     */
    private UserManager() {

        if (prefs == null) {
            prefs = new PrefsStore(MyApplication.getAppContext(), "UserManager", instance);
        }

    }

    public static UserManager getInstance() {
        // The check and the assignment are not synchronized, so two threads calling getInstance at
        // the same moment can each build an object.
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The listener method has an empty body, so preference changes trigger nothing here.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    public final String getLimitTime() {
        String limitTime = prefs.getString("limitTime");
        // stored date older than 30 days: clear messages and restart the period from today
        boolean needClear = TextUtils.isEmpty(limitTime) || DateHelper.daysFromToday(limitTime) > 30L;
        // A missing date also starts a new period, but then no messages are cleared; only an
        // existing stored date that has expired triggers clearAll.
        if (needClear) {
            if(!TextUtils.isEmpty(limitTime)) {
                // If daysFromToday returns 31, stored messages are deleted. At exactly 30, the
                // stored date is returned unchanged.
                MessageStore.getInstance().messageDao.clearAll();
            }
            limitTime = DateHelper.today();
            // Storing today restarts the window, so the next clear happens more than 30 days from
            // now.
            prefs.putString("limitTime", limitTime);
        }
        return limitTime;
    }

    public final RtsBanners getBanners() {

        String bannerData = prefs.getString("BannerData");
        // When nothing has been saved yet, the result is null rather than an empty banner object.
        if (TextUtils.isEmpty(bannerData)) {
            return null;
        }
        return JSON.parseObject(bannerData, RtsBanners.class);
    }

    public final void saveBanners(RtsBanners banners) {
        // A null argument leaves the previously stored banners in place instead of clearing them.
        if (null != banners) {
            String json = JSON.toJSONString(banners);
            prefs.putString("BannerData", json);
        }
    }

    /**
     * The whole account, every field, is stored as JSON under the key "mstUserName". getMstAccount
     * reads the same key back.
     */
    public final void saveMstAccount(RstMstAccount account) {
        if (null != account) {
            String json = JSON.toJSONString(account);
            prefs.putString("mstUserName", json);
        }

    }

    public final RstMstAccount getMstAccount() {

        String mstAccount = prefs.getString("mstUserName");
        if (TextUtils.isEmpty(mstAccount)) {
            return null;
        }
        return JSON.parseObject(mstAccount, RstMstAccount.class);
    }

    /**
     * Rewrites the stored account so only userName and loginPhone remain, dropping every other
     * field. If nothing is stored, nothing happens.
     */
    public final void saveMstAccountSummary() {
        RstMstAccount account = getMstAccount();
        if (null != account) {
            RstMstAccount save = new RstMstAccount();
            save.setUserName(account.getUserName());
            save.setLoginPhone(account.getLoginPhone());
            saveMstAccount(save);
        }
    }

    public final boolean isLastVolRole() {
        // Defaults to false when the flag has never been written.
        return prefs.prefs.getBoolean("lastvolrole", false);
    }

    public final List<RstCasualPatCode> getPatCodes() {
        // Starts as an empty list, so callers get an empty list rather than null when no codes are
        // stored.
        List<RstCasualPatCode> arrayList = new ArrayList<>();
        String patString = prefs.getString("pat_code");
        if (!TextUtils.isEmpty(patString)) {
            RtsCasualPatCode entity = JSON.parseObject(patString, RtsCasualPatCode.class);
            // When codes are stored, the list parsed from JSON replaces the empty one.
            arrayList = entity.getData();
        }
        return arrayList;
    }

    public static boolean isValidBaCode(String baCode) {
        // An empty or null code counts as valid, so the field is optional.
        if (TextUtils.isEmpty(baCode)) {
            return true;
        }
        // Accepts "BA" or "ba" but not a mixed case such as "Ba", then two word characters, then 5
        // or 6 digits, matching the whole string. "BA12345678" passes (BA, 12, 345678). "BAxx1234"
        // fails because it has only four digits.
        Pattern pattern = Pattern.compile("^(BA|ba)\\w{2}\\d{5,6}$");
        return pattern.matcher(baCode).matches();
    }

    /**
     * The list is wrapped in an RtsChildItem before being turned into JSON, so a reader of
     * "mst_menu" must parse it as that wrapper.
     */
    public final void saveMenu(List<HotlineInfo> list) {
        RtsChildItem item = new RtsChildItem();
        item.setData(list);
        String json = JSON.toJSONString(item);
        prefs.putString("mst_menu", json);
    }

    public final void saveStartLogin(String value) {
        prefs.putString("start_login", value);
    }

    /**
     * Any parse failure is swallowed, and the method returns null.
     */
    public final RtsVenueTypes getVenueTypes() {
        String json = prefs.getString("venueTypeList");
        RtsVenueTypes types = null;
        try {
            types = JSON.parseObject(json, RtsVenueTypes.class);
        } catch (Exception e) {
        }
        return types;
    }

    public final String getAccountsString() {
        // Stays empty when no list is stored. If an exception stops the loop, the entries already
        // appended are still returned.
        StringBuffer sb = new StringBuffer("");
        try {

            RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
            if (mstUsers != null) {
                List<RstMstAccount> list = mstUsers.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RstMstAccount account = list.get(i);
                    // 默认账户，不返回
                    if (!account.getKeyStr().equals("mst")) {
                        // Each kept account becomes "key,name,password@". For entries (k1, a, p1)
                        // and (mst, b, p2) the result is "k1,a,p1@".
                        String str = account.getKeyStr() + "," + account.getUserName() +
                                "," + account.getUserPassword() + "@";
                        sb.append(str);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public final void clearAccounts() {
        // This overwrites the stored list with an empty string; it does not remove the key.
        prefs.putString("account", "");
    }

    public final RstMstAccount getAccountByKey(String key) {

        RstMstAccount account = null;
        try {

            RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
            if (mstUsers != null) {
                List<RstMstAccount> list = mstUsers.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RstMstAccount accountLocal = list.get(i);
                    // The first entry whose key equals the argument is returned. If none matches,
                    // or an exception occurs, the result is null.
                    if (accountLocal.getKeyStr().equals(key)) {
                        account = accountLocal;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;

    }

    public final RstMstAccount getAccountByName(String userName) {

        RstMstAccount account = null;
        try {

            RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
            if (mstUsers != null) {
                List<RstMstAccount> list = mstUsers.getData();
                int size = list.size();
                // the last matching entry wins
                for (int i = 0; i < size; i++) {
                    RstMstAccount accountLocal = list.get(i);
                    if (accountLocal.getUserName().equals(userName)) {
                        // Only entries whose name matches and whose key equals this fixed constant
                        // count.
                        if (accountLocal.getKeyStr().equals("7EA662CDE7C48E")) {
                            account = accountLocal;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;

    }

    /**
     * Returns every entry with the given key, in stored order; the list is empty when there are
     * none.
     */
    public final List<RstMstAccount> getAccountsByKey(String key) {

        List<RstMstAccount> accounts = new ArrayList<>();
        try {
            RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
            if (mstUsers != null) {
                List<RstMstAccount> list = mstUsers.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RstMstAccount accountLocal = list.get(i);
                    if (accountLocal.getKeyStr().equals(key)) {
                        accounts.add(accountLocal);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accounts;

    }

    public final void removeAccount(RstMstAccount account) {
        if (null != account) {
            try {

                RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
                if (mstUsers != null) {
                    List<RstMstAccount> list = mstUsers.getData();
                    List<RstMstAccount> targetList = new ArrayList<>();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RstMstAccount accountLocal = list.get(i);
                        // The name comparison is exact and case-sensitive. Every entry with that
                        // name is dropped, and the rest keep their order.
                        if (!accountLocal.getUserName().equals(account.getUserName())) {
                            targetList.add(accountLocal);
                            continue;
                        }
                    }
                    // The filtered list replaces the whole stored list in one write.
                    mstUsers.setData(targetList);
                    String json = JSON.toJSONString(mstUsers);
                    prefs.putString("account", json);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void saveAccount(RstMstAccount account) {
        if (null != account) {
            try {
                RstMstUsers mstUsers = JSON.parseObject(prefs.getString("account"), RstMstUsers.class);
                // With no stored list, a new one-element list is created and saved.
                if (mstUsers == null) {

                    mstUsers = new RstMstUsers();
                    List<RstMstAccount> list = new ArrayList<>();
                    list.add(account);
                    mstUsers.setData(list);
                    String json = JSON.toJSONString(mstUsers);
                    prefs.putString("account", json);

                } else {
                    List<RstMstAccount> list = mstUsers.getData();
                    List<RstMstAccount> targetList = new ArrayList<>();
                    int size = list.size();
                    boolean isInject = false;
                    for (int i = 0; i < size; i++) {
                        RstMstAccount accountLocal = list.get(i);
                        // Names are compared ignoring case. If the list holds both "tom" and
                        // "TOM", saving "Tom" replaces both entries with the same object.
                        if (accountLocal.getUserName().equalsIgnoreCase(account.getUserName())) {
                            String pwd = accountLocal.getUserPassword();
                            if (!TextUtils.isEmpty(pwd) && TextUtils.isEmpty(account.getUserPassword())) {
                                // A stored non-empty password is kept only when none is passed in,
                                // so a new password replaces the stored one. The caller's object
                                // is changed as well.
                                account.setUserPassword(pwd);
                            }
                            // A matched account keeps its position in the list; only an unmatched
                            // account is appended at the end.
                            isInject = true;
                            targetList.add(account);
                        } else {
                            targetList.add(accountLocal);
                        }
                    }
                    // For example, a stored list [a, B] saved with b becomes [a, b], while saving
                    // c gives [a, B, c].
                    if (!isInject) {
                        targetList.add(account);
                    }
                    mstUsers.setData(targetList);
                    String json = JSON.toJSONString(mstUsers);
                    prefs.putString("account", json);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The token is stored as given; a null or empty value overwrites any earlier token.
     */
    public final void saveVolAccessToken(String accessToken) {
        prefs.putString("volAccessToken", accessToken);
    }

    public final String getVolAccessToken() {
        return prefs.getString("volAccessToken");
    }

    /**
     * The ID is written as given; no method here reads it back.
     */
    public final void saveDepartmentId(String departmentId) {
        prefs.putString("departmentId", departmentId);
    }
}
