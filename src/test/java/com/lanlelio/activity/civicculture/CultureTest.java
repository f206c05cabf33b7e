/*
 * Robolectric tests for the culture screens that check the requests each screen sends and what it
 * shows from the mock backend's replies. One test checks that the menu routes each chapter to a
 * screen by its leaf flag or listType. Others check the chapter home, article, catalog, thumbnails
 * and tabbed guide. The description tests use native graphics so that text is measured at real
 * sizes and the split between the view beside the cover and the view under it can be checked.
 */
package com.lanlelio.activity.civicculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.manual.RstManualChapters;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CultureTest {
    @Rule public Backend backend = new Backend();

    /**
     * Builds the Intent extras id and name that the catalog, article, thumbnail and tab screens
     * are opened with.
     */
    private static Intent open(String id, String name) {
        return new Intent().putExtra("id", id).putExtra("name", name);
    }

    @Test
    public void menuRoutesEachChapterByItsListType() throws Exception {
        // Four chapters: one leaf and three with listType 1, 3 and 4.
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"1\",\"name\":\"宝安概况\",\"leaf\":true},"
                + "{\"id\":\"2\",\"name\":\"历史文化\",\"listType\":\"1\"},{\"id\":\"3\",\"name\":\"风景图片\",\"listType\":\"3\"},"
                + "{\"id\":\"4\",\"name\":\"旅游指南\",\"listType\":\"4\"}]}");
        CultureMenuActivity menu = Robolectric.buildActivity(CultureMenuActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("gmwh/listChapter.do"));
        GridView grid = (GridView) menu.findViewById(R.id.culture_menu_gv);
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4));

        // Expected target for each chapter in menu order: the leaf opens the article, listType 1
        // the chapter home, 3 the thumbnails and 4 the tabbed guide.
        Class<?>[] targets = {CultureDetailActivity.class, CultureHomeActivity.class, ImageThumbnail.class, TabIntroduceActivity.class};
        for (int i = 0; i < 4; i++) {
            shadowOf(grid).performItemClick(i);
            // Each click starts exactly one screen, so getNextStartedActivity returns the one for
            // this index.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
    }

    /** Measured in real text sizes, as the screen splits the text by them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterWithADescriptionShowsItBesideAndUnderTheCover() throws Exception {
        // Long enough that the first part of the text cannot fit beside the cover.
        String text = "宝安历史悠久，古村古墟星罗棋布。".repeat(6);
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"21\",\"name\":\"古迹\",\"leaf\":true}]}");
        // The chapter is passed to the screen as a bean, not as separate id and name extras.
        RstManualChapters chapter = JSON.parseObject("{\"id\":\"2\",\"name\":\"历史文化\",\"description\":\"" + text + "\"}", RstManualChapters.class);
        CultureHomeActivity home = Robolectric.buildActivity(CultureHomeActivity.class, new Intent().putExtra("bean", chapter)).setup().get();
        // The screen loads the sub-chapters of the bean's id.
        assertTrue(backend.take().getPath().contains("id=2"));
        TextView beside = (TextView) home.findViewById(R.id.tv_right), under = (TextView) home.findViewById(R.id.tv_bottom);
        // Before the tap, the view beside the cover shows only the start of the text, cut off with
        // an ellipsis.
        assertTrue(beside.getText().toString(), beside.getText().toString().endsWith("……"));
        home.findViewById(R.id.rl_more).performClick();
        // Idling the looper for 1 s lets the screen finish laying out the expanded text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After expanding, the two views together hold the whole text, with no characters lost or
        // repeated at the split.
        assertEquals(text, beside.getText().toString() + under.getText());
        // The part under the cover must be laid out with a height, not just have text set.
        assertTrue(home.findViewById(R.id.rl_bottom).getHeight() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterWithALatinDescriptionShowsItWhole() throws Exception {
        String text = "Bao'an Library, open 9:00-21:00. ".repeat(4);
        // An empty sub-chapter list; only the description matters here.
        backend.json("{\"code\":\"200\",\"data\":[]}");
        RstManualChapters chapter = JSON.parseObject("{\"id\":\"2\",\"name\":\"Library\",\"description\":\"" + text + "\"}", RstManualChapters.class);
        CultureHomeActivity home = Robolectric.buildActivity(CultureHomeActivity.class, new Intent().putExtra("bean", chapter)).setup().get();
        TextView beside = (TextView) home.findViewById(R.id.tv_right), under = (TextView) home.findViewById(R.id.tv_bottom);
        home.findViewById(R.id.rl_more).performClick();
        // The Latin text is checked right after the tap with no idling; the two views together
        // must still hold all of it.
        assertEquals(text, beside.getText().toString() + under.getText());
    }

    @Test
    public void chapterWithoutADescriptionOpensWithItsTitle() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[]}");
        RstManualChapters chapter = JSON.parseObject("{\"id\":\"2\",\"name\":\"历史文化\",\"listType\":\"1\"}", RstManualChapters.class);
        CultureHomeActivity home = Robolectric.buildActivity(CultureHomeActivity.class, new Intent().putExtra("bean", chapter)).setup().get();
        assertEquals("历史文化", ((TextView) home.findViewById(R.id.tv_item_title)).getText().toString());
        // With no description, the view beside the cover is empty.
        assertEquals("", ((TextView) home.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void articleShowsItsChapterContent() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":\"1\",\"name\":\"宝安概况\",\"content\":\"<p>宝安区位于深圳西部</p>\"}}");
        CultureDetailActivity detail = Robolectric.buildActivity(CultureDetailActivity.class, open("1", "宝安概况")).setup().get();
        String path = backend.take().getPath();
        // The article requests the chapter content for the id passed in the Intent.
        assertTrue(path, path.contains("gmwh/chapterContent.do") && path.contains("id=1"));
        // The title comes from the name extra.
        assertEquals("宝安概况", ((TextView) detail.findViewById(R.id.tv_cul_title)).getText().toString());
    }

    @Test
    public void catalogAndThumbnailsListTheSubChapters() throws Exception {
        String children = "{\"code\":\"200\",\"data\":[{\"id\":\"21\",\"name\":\"古迹\",\"leaf\":true},{\"id\":\"22\",\"name\":\"民俗\",\"leaf\":true}]}";
        // Two identical replies: the first for the catalog screen, the second for the thumbnail
        // screen.
        backend.json(children).json(children);
        CultureCatalogActivity catalog = Robolectric.buildActivity(CultureCatalogActivity.class, open("2", "历史文化")).setup().get();
        assertTrue(backend.take().getPath().contains("id=2"));
        ListView menus = (ListView) catalog.findViewById(R.id.lv_menus);
        assertTrue(Backend.idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getCount() == 2));
        shadowOf(menus).performItemClick(1);
        // Tapping the second row opens that row's sub-chapter, id 22.
        assertEquals("22", shadowOf(catalog).getNextStartedActivity().getStringExtra("id"));

        ImageThumbnail thumbs = Robolectric.buildActivity(ImageThumbnail.class, open("3", "风景图片")).setup().get();
        // Discards the thumbnail request; only the grid's contents are checked.
        backend.take();
        GridView grid = (GridView) thumbs.findViewById(R.id.gv_imgs);
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
    }

    @Test
    public void tabbedGuideMakesATabPerSection() throws Exception {
        // Two sections, one with a child list; each becomes one page of the pager.
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"41\",\"name\":\"简介\",\"listType\":\"5\"},"
                + "{\"id\":\"42\",\"name\":\"交通\",\"listType\":\"2\",\"childList\":[{\"id\":\"421\",\"name\":\"地铁\"}]}]}");
        TabIntroduceActivity guide = Robolectric.buildActivity(TabIntroduceActivity.class, open("4", "旅游指南")).setup().get();
        assertTrue(backend.take().getPath().contains("id=4"));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // Page titles follow the section order, so page 1 is the second section.
        assertEquals("交通", pager.getAdapter().getPageTitle(1).toString());
    }
}
