package com.lanlelio.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    @Test
    public void showsOneSlideAndDotPerBannerAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideShowView slides = new SlideShowView(activity);
        activity.setContentView(slides);
        final List<Integer> tapped = new ArrayList<>();
        slides.setSlideShowViewOnClickListener(tapped::add);
        String base = System.getProperty("server.url", "http://127.0.0.1:18080/");
        slides.setImageUrls(List.of(base + "b0.png", base + "b1.png", base + "b2.png"));

        MyViewPage pager = (MyViewPage) slides.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) slides.findViewById(R.id.dotLayout)).getChildCount());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View slide = pager.getChildAt(i);
            if (((SlideShowView.ImageTag) slide.getTag(R.id.image_loader_uri)).index == 2) {
                slide.performClick();
            }
        }
        assertEquals(List.of(2), tapped);
        slides.stopAutoPlay();
    }
}
