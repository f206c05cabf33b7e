/*
 * Checks that UserManager writes accounts, the volunteer token and the separate account to
 * storage, so that a brand-new instance reads them back. fresh() drops the singleton by
 * reflection, so each read-back really reloads the data instead of seeing the same object. The
 * second test covers how saving a known name replaces an entry, and how a missing password is
 * handled.
 */
package com.lanlelio.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstAccount;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalAccountsTest {

    /** Forgets the shared UserManager, so the next one reads its preferences afresh. */
    private static UserManager fresh() throws Exception {
        // Reaches the private static field named "instance". If that field is renamed, this throws
        // NoSuchFieldException.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserManager.getInstance();
    }

    /**
     * The key goes into keyStr, and the getAccountByKey and getAccountsByKey lookups below search
     * on it.
     */
    private static RstMstAccount account(String name, String password, String key) {
        RstMstAccount account = new RstMstAccount();
        account.setUserName(name);
        account.setUserPassword(password);
        account.setKeyStr(key);
        return account;
    }

    @Test
    public void accountsAndTokensAreReadBackByANewInstance() throws Exception {
        UserManager manager = fresh();
        manager.saveAccount(account("alice", "secret", "7EA662CDE7C48E"));
        // An account whose key is "mst". The string checked at the end shows that such an account
        // is not listed.
        manager.saveAccount(account("guest", "pw", "mst"));
        manager.saveVolAccessToken("token-1");
        manager.saveMstAccount(account("carol", "x", "k"));
        // The last user name is kept through a static method on MyApplication, not on UserManager.
        MyApplication.saveLastUserName("alice");

        UserManager reread = fresh();
        assertEquals("secret", reread.getAccountByName("alice").getUserPassword());
        assertEquals("token-1", reread.getVolAccessToken());
        assertEquals("carol", reread.getMstAccount().getUserName());
        // In the expected accounts string, each entry is key, name and password joined by commas
        // and ended with "@".
        assertEquals("alice", MyApplication.getLastUserName());
        // the default "mst" account is left out of the list
        assertEquals("7EA662CDE7C48E,alice,secret@", reread.getAccountsString());
    }

    @Test
    public void savingAKnownNameReplacesTheEntryAndKeepsItsPasswordOnlyWhenNoneIsGiven() throws Exception {
        UserManager manager = fresh();
        // "Alice" and then "alice" leave one entry under key "b" and none under "a". A name
        // differing only in case therefore replaces the earlier entry.
        manager.saveAccount(account("Alice", "old", "a"));
        manager.saveAccount(account("alice", "new", "b"));

        assertEquals(1, manager.getAccountsByKey("b").size());
        assertEquals("new", manager.getAccountByKey("b").getUserPassword());
        assertNull(manager.getAccountByKey("a"));
        // Saving with a null password keeps the stored "new" rather than clearing it.
        manager.saveAccount(account("alice", null, "b"));
        assertEquals("new", manager.getAccountByKey("b").getUserPassword());

        // Removal still works with a null password, and afterwards key "b" finds nothing.
        manager.removeAccount(account("alice", null, "b"));
        assertNull(manager.getAccountByKey("b"));
    }
}
