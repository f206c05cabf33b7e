/*
 * Robolectric tests that walk the two manual guides from their menu through a chapter list to a
 * section's text, serving each screen's request from the mock backend in order. Each screen is
 * built from the Intent the previous one started, so the tests also check the extras passed along,
 * the request paths, and the titles.
 */
package com.lanlelio.activity.bszn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.bmdh.BmdhCatalogActivity;
import com.lanlelio.activity.bmdh.BmdhDetailActivity;
import com.lanlelio.activity.bmdh.BmdhMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualGuidesTest {
    @Rule public Backend backend = new Backend();

    /**
     * Top level: one chapter that is not a leaf, so tapping it opens a chapter list.
     */
    static final String TOP = "{\"code\":\"200\",\"data\":[{\"id\":\"c1\",\"name\":\"户籍\",\"leaf\":false}]}";
    /**
     * Chapter list: one leaf section, so tapping it opens the text screen.
     */
    static final String CHAPTERS = "{\"code\":\"200\",\"data\":[{\"id\":\"c11\",\"name\":\"户口迁入\",\"leaf\":true}]}";
    static final String CONTENT = "{\"code\":\"200\",\"data\":{\"id\":\"c11\",\"name\":\"户口迁入\",\"content\":\"<p>携带身份证</p>\"}}";

    /** Taps the first cell once the list has loaded and returns the screen it opened. */
    static Intent tapFirst(Activity activity, int listId) {
        // Waits for the adapter to hold exactly the one item of the fixtures before tapping
        // position 0.
        AdapterView<?> list = activity.findViewById(listId);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 办事指南: icon grid, then the chapter's sections, then a section's text. */
    @Test
    public void affairsGuideGoesFromMenuToChapterToText() throws Exception {
        // Queued in the order the three screens send their requests: menu, chapter list, then
        // content.
        backend.json(TOP).json(CHAPTERS).json(CONTENT);
        BsznMenuActivity menu = Robolectric.buildActivity(BsznMenuActivity.class).setup().get();
        assertTrue(backend.take().getPath().startsWith("/manual/bszn/listChapter.do"));
        Intent catalog = tapFirst(menu, R.id.culture_menu_gv);
        assertEquals(BsznCatalogActivity.class.getName(), catalog.getComponent().getClassName());

        BsznCatalogActivity chapter = Robolectric.buildActivity(BsznCatalogActivity.class, catalog).setup().get();
        String path = backend.take().getPath();
        // The chapter list's request carries the id of the tapped chapter, c1.
        assertTrue(path, path.startsWith("/manual/bszn/listChapter.do?") && path.contains("id=c1"));
        // The title comes from the tapped chapter's name, passed along in the Intent.
        assertEquals("户籍", ((TextView) chapter.findViewById(R.id.title_txt)).getText().toString());
        Intent detail = tapFirst(chapter, R.id.lv_menus);

        BsznDetailActivity text = Robolectric.buildActivity(BsznDetailActivity.class, detail).setup().get();
        assertTrue(backend.take().getPath().contains("bszn/chapterContent.do"));
        WebView web = text.findViewById(R.id.wv_cul_content);
        // The content loads asynchronously, so this waits until the web view has received data.
        assertTrue(Backend.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("携带身份证"));
    }

    /** 政府部门: the same tree under the department guide's own addresses. */
    @Test
    public void departmentGuideUsesItsOwnAddresses() throws Exception {
        backend.json(TOP).json(CHAPTERS).json(CONTENT);
        BmdhMenuActivity menu = Robolectric.buildActivity(BmdhMenuActivity.class).setup().get();
        assertTrue(backend.take().getPath().startsWith("/manual/bmdh/listChapter.do"));
        BmdhCatalogActivity chapter = Robolectric.buildActivity(BmdhCatalogActivity.class, tapFirst(menu, R.id.culture_menu_gv))
                .setup().get();
        // Discards the chapter list's request so that the next take returns the content request.
        backend.take();
        BmdhDetailActivity text = Robolectric.buildActivity(BmdhDetailActivity.class, tapFirst(chapter, R.id.lv_menus)).setup().get();
        assertTrue(backend.take().getPath().contains("bmdh/chapterContent.do"));
        // The text screen's title is the tapped section's name.
        assertEquals("户口迁入", ((TextView) text.findViewById(R.id.title_txt)).getText().toString());
    }
}
