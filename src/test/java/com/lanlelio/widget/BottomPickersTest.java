package com.lanlelio.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.hdmst.activity.R;
import com.lanlelio.util.DatePickerDialog;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomPickersTest {

    private static void turn(Dialog dialog, int wheelId, int index) {
        ((WheelView) dialog.findViewById(wheelId)).setCurrentItem(index);
    }

    @Test
    public void dateTimeListAndPlaceWheelsHandTheChoiceToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();

        DatePickerDialog date = new DatePickerDialog(activity);
        date.infoDialog.dateListener = chosen::add;
        turn(date.infoDialog, R.id.year, 2020 - 1900);
        // February of a leap year: the day wheel is rebuilt to 29 days.
        turn(date.infoDialog, R.id.month, 1);
        turn(date.infoDialog, R.id.day, 28);
        date.infoDialog.findViewById(R.id.bottom_dialog_btn).performClick();

        DatePickerDialog time = new DatePickerDialog(activity, (byte) 0);
        time.loadingDialog.listener = chosen::add;
        turn(time.loadingDialog, R.id.hour, 9);
        turn(time.loadingDialog, R.id.min, 5);
        time.loadingDialog.findViewById(R.id.bottom_dialog_btn).performClick();

        final String[] levels = { "区级", "市级", "省级" };
        DatePickerDialog list = new DatePickerDialog(activity, levels, (byte) 0);
        list.listDialog.listener = (items, index) -> chosen.add(items[index]);
        turn(list.listDialog, R.id.bottom_dialog_wheel_index, 2);
        list.listDialog.findViewById(R.id.bottom_dialog_btn).performClick();

        DatePickerDialog place = new DatePickerDialog(activity, 1);
        place.pickerDialog.listener = (kind, name) -> chosen.add(kind + name);
        turn(place.pickerDialog, R.id.province, 18);
        place.pickerDialog.findViewById(R.id.bottom_dialog_btn).performClick();

        assertEquals(List.of("2020-02-29", "09:05", "省级", "1广东省"), chosen);
    }
}
