package com.lanlelio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {

    private static List<ItemValue> items(int count) {
        List<ItemValue> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemValue item = new ItemValue();
            item.setName("项" + i);
            items.add(item);
        }
        return items;
    }

    @Test
    public void listDialogHandsOnTheTappedItemAndCheckListStopsAtThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<ItemValue> places = items(3);
        final List<ItemValue> selected = new ArrayList<>();
        ListDialog listDialog = new ListDialog(activity, 720, 1280, places);
        listDialog.itemListener = selected::add;
        listDialog.show();
        ListView list = (ListView) listDialog.findViewById(R.id.bottom_dialog_list);
        list.performItemClick(null, 1, 1);
        assertSame(places.get(1), selected.get(0));

        List<ItemValue> options = items(5);
        final List<ItemValue> checked = new ArrayList<>();
        CheckListDialog checkDialog = new CheckListDialog(activity, 720, 1280, options);
        checkDialog.checkListener = checked::addAll;
        checkDialog.show();
        ListView checkList = (ListView) checkDialog.findViewById(R.id.bottom_dialog_list);
        for (int i = 0; i < 4; i++) {
            View row = checkList.getAdapter().getView(i, null, checkList);
            row.findViewById(R.id.bottom_list_checkbox).performClick();
        }
        assertFalse(options.get(3).isCheck());
        checkDialog.findViewById(R.id.bottom_list_btn).performClick();
        assertEquals(options.subList(0, 3), checked);
    }
}
