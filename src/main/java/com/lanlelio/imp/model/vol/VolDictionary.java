/*
 * Keeps the volunteer dictionary JSON in a preferences store and answers lookups from it:
 * saveDictaJson stores a whole reply, getItemValues returns the options under one item name,
 * getChildItems picks srvgroups options by parent id, and valuesToNames maps a comma-separated id
 * list to names. getInstance must run before the static store methods, since it creates the store
 * they use. Each lookup parses the stored JSON again on every call and catches any exception,
 * returning an empty list when nothing is stored or it cannot be parsed.
 */
package com.lanlelio.imp.model.vol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.Dicta;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VolDictionary {
    /**
     * Name of the preferences store that holds the dictionary JSON.
     */
    private static String cacheName = "Dicta";
    private static VolDictionary instance;
    private static PrefsStore cache;
    private static Map<String, List<ItemValue>> dictaMap;

    public static VolDictionary getInstance() {
        if (instance == null) {
            instance = new VolDictionary();
            // cache is static but only set here, so getDictaJson and saveDictaJson throw
            // NullPointerException until getInstance has run once; DictaCallback calls getInstance
            // before saving.
            cache = new PrefsStore(MyApplication.getAppContext(), cacheName);
            dictaMap = new HashMap();
        }
        return instance;
    }

    public static String getDictaJson() {
        return cache.getString("dicta_json");
    }

    public static void saveDictaJson(String dicta) {
        cache.putString("dicta_json", dicta);
    }

    public static List<ItemValue> getItemValues(String key) {
        List<ItemValue> values = new ArrayList();

        try {
            // Stored text that is missing or unparseable throws inside this try, which prints the
            // stack trace and returns the list as it stood, empty if no entry had matched yet.
            Dicta dicta = JSON.parseObject(getDictaJson(), Dicta.class);
            List<RstVolunteerKey> keys = dicta.getData();
            int s = keys.size();

            for (int i = 0; i < s; ++i) {
                RstVolunteerKey k = keys.get(i);
                // The loop does not stop at a match: with duplicate item names the last matching
                // entry wins, and without a match the empty list stays.
                values = k.getItemName().equals(key) ? k.getItemValue() : values;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    public static String valuesToNames(List<ItemValue> dic, String ids) {
        StringBuffer buf = new StringBuffer("");
        // Null or empty ids give "" before dic is touched; otherwise dic must not be null.
        if (TextUtils.isEmpty(ids)) {
            return buf.toString();
        } else {
            String[] idsArr = ids.split(",");
            int s = dic.size();
            int s2 = idsArr.length;

            // Worked example: dic holding (1,A) and (2,B) with ids "2,1,9" gives "B,A"; output
            // follows the order of ids, unknown ids are skipped, and an id matching several
            // entries adds each name.
            for (int i = 0; i < s2; ++i) {
                String id = idsArr[i];

                for (int j = 0; j < s; ++j) {
                    if (id.equals(dic.get(j).getValue())) {
                        // The comma goes before every name but the first, so the result never
                        // starts or ends with one.
                        if (buf.length() > 0) {
                            buf.append(",");
                        }
                        buf.append(dic.get(j).getName());
                    }
                }
            }

            return buf.toString();
        }
    }

    public static List<ItemValue> getChildItems(String pid) {
        List<ItemValue> child = new ArrayList<ItemValue>();

        try {
            Dicta dicta = JSON.parseObject(getDictaJson(), Dicta.class);
            List<RstVolunteerKey> keys = dicta.getData();
            int s = keys.size();

            for (int i = 0; i < s; ++i) {
                RstVolunteerKey k = keys.get(i);
                // Only entries named srvgroups are searched; if several exist, matching children
                // from all of them are added in stored order.
                if (k.getItemName().equals("srvgroups")) {
                    List<ItemValue> values = k.getItemValue();
                    int sv = values.size();

                    for (int j = 0; j < sv; ++j) {
                        ItemValue v = values.get(j);
                        // Compares the item's parentId to pid, so pid "3" returns every srvgroups
                        // option whose parent id is "3", and a null pid matches none.
                        if (v.getParentId().equals(pid)) {
                            child.add(v);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return child;
    }
}
