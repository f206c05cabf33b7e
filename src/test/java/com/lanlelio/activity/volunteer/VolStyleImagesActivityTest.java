/*
 * Tests the photo viewer given an RtsStyleImages with three image paths. Its counter shows the
 * current index plus one over the photo count. The heading shows the given title, or a default
 * heading when the title is null.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.imp.model.vol.RtsStyleImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen photo viewer that a tapped thumbnail of an activity opens. */
@RunWith(RobolectricTestRunner.class)
public class VolStyleImagesActivityTest {

    /**
     * Builds the images object from JSON, sets the title and current index, and opens the viewer
     * with the object as the RtsStyleImages extra.
     */
    private VolStyleImagesActivity open(String title, int current) {
        RtsStyleImages images = JSON.parseObject("{\"data\":[{\"imagepath\":\"a.jpg\"},{\"imagepath\":\"b.jpg\"},{\"imagepath\":\"c.jpg\"}]}", RtsStyleImages.class);
        images.setTitle(title);
        images.setCurId(current);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolStyleImagesActivity.class).putExtra("RtsStyleImages", images);
        return Robolectric.buildActivity(VolStyleImagesActivity.class, intent).setup().get();
    }

    private static String text(VolStyleImagesActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhotoUnderTheActivityTitle() {
        VolStyleImagesActivity screen = open("海滩清洁", 1);
        // Index 1 of three photos reads "2/3".
        assertEquals("2/3", text(screen, R.id.volstyle_number));
        assertEquals("海滩清洁", text(screen, R.id.ui_back_title));
    }

    @Test
    public void withoutTitleTheDefaultHeadingShows() {
        // A null title and index 0 fall back to the viewer's own default heading.
        assertEquals("活动照片", text(open(null, 0), R.id.ui_back_title));
    }
}
