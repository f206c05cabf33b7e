/*
 * Tests the category picker. The dictionary is seeded with two acttypes items, and the intent
 * passes "2" as the saved choice. Pressing back returns result code 11, flag "1" and the item
 * list, with only value "2" checked.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.VolDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The category picker of the centre's notice settings. */
@RunWith(RobolectricTestRunner.class)
public class VolModifyTheIntentionCategoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void savedCategoriesStartCheckedAndGoBack() {
        VolDictionary.getInstance();
        // The picker builds its grid from the acttypes entry of this dictionary JSON.
        VolDictionary.saveDictaJson("{\"data\":[{\"itemName\":\"acttypes\",\"itemValue\":[{\"name\":\"环保\",\"value\":\"1\"},{\"name\":\"助老\",\"value\":\"2\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolModifyTheIntentionCategory.class)
                .putExtra("categoryAreaData", "categoryType").putExtra("title", "选择意向类别").putExtra("ckStr", "2");
        // ckStr carries the saved values; "2" matches the second item, so only that cell starts
        // checked.
        VolModifyTheIntentionCategory picker = Robolectric.buildActivity(VolModifyTheIntentionCategory.class, intent).setup().get();
        // Both dictionary items become grid cells.
        assertEquals(2, ((GridView) picker.findViewById(R.id.category_grid)).getAdapter().getCount());

        // The back button, not a separate confirm, hands the choice back to the caller.
        picker.findViewById(R.id.liner_back).performClick();
        assertEquals(11, shadowOf(picker).getResultCode());
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("flag"));
        List<ItemValue> chosen = (List<ItemValue>) shadowOf(picker).getResultIntent().getSerializableExtra("itemValue");
        // Items keep the dictionary's order, so index 0 is value "1" (unchecked) and index 1 is
        // value "2" (checked).
        assertFalse(chosen.get(0).isCheck());
        assertTrue(chosen.get(1).isCheck());
    }
}
