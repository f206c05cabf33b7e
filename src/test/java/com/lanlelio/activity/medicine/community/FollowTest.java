/*
 * Robolectric test of editing the followed categories. FollowActivity asks the mock server which
 * categories the user follows, CategoryActivity pre-checks those from the "category" preference,
 * and confirming sends the new choice; unchecking every item is refused with a toast.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.CategoryActivity;
import com.lanlelio.activity.medicine.community.view.FollowActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void followedCategoriesArePreCheckedAndSaved() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\"}", RstMstUserInfo.class));
        UserManager.getInstance().prefs.putString("category", "{\"data\":[{\"itemId\":\"3\",\"itemName\":\"高血压\"},{\"itemId\":\"5\",\"itemName\":\"糖尿病\"}]}");
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        // Queued after setup, so the request sent by the click is the one that takes it.
        backend.json("{\"code\":\"200\",\"data\":\"5\"}");
        follow.findViewById(R.id.skgz_layout).performClick();
        String path = backend.take().getPath();
        // type=1 and the user name select whose followed categories are fetched.
        assertTrue(path, path.contains("health/doSerachFocusTypeByName.do") && path.contains("type=1") && path.contains("userName=zhang"));
        assertTrue(Backend.idleUntil(() -> shadowOf(follow).peekNextStartedActivity() != null));
        Intent categories = shadowOf(follow).getNextStartedActivity();
        // The answer 5 becomes the extra C#5, the id of the followed category.
        assertEquals("C#5", categories.getStringExtra("data"));

        CategoryActivity choose = Robolectric.buildActivity(CategoryActivity.class, categories).setup().get();
        ListView items = (ListView) choose.findViewById(R.id.category_listview);
        // Position 0 is itemId 3, not followed; position 1 is itemId 5, which is followed.
        assertFalse(((CheckBox) items.getAdapter().getView(0, null, items).findViewById(R.id.category_item)).isChecked());
        CheckBox diabetes = (CheckBox) items.getAdapter().getView(1, null, items).findViewById(R.id.category_item);
        assertTrue(diabetes.isChecked());
        diabetes.performClick();
        choose.findViewById(R.id.right_txt).performClick();
        // Unchecking 5 leaves nothing checked, so confirming only shows a toast.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        // A freshly drawn row is clicked, so the choice must be held outside the view objects for
        // it to count.
        items.getAdapter().getView(0, null, items).findViewById(R.id.category_item).performClick();
        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        choose.findViewById(R.id.right_txt).performClick();
        path = backend.take().getPath();
        // The update sends type=1 with the newly checked itemId 3.
        assertTrue(path, path.contains("health/doUpdateFocusType.do") && path.contains("type=1") && path.contains("focusIds=3"));
        assertTrue(Backend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
