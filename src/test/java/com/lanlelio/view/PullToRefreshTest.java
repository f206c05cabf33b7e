package com.lanlelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private Activity activity;
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The list scrolled to its last row and stopped, as the library reports it. */
    private static void scrollToEnd(PullToRefreshAdapterViewBase<?> view) {
        AbsListView list = (AbsListView) view.getRefreshableView();
        view.onScroll(list, 0, 3, 3);
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void listAsksForOnePageAtATimeAndEndsTheRefresh() {
        UIPullToRefreshListView list = new UIPullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setOnLoaderMoreListener((UIPullToRefreshListView.OnLoaderMoreListener) () -> loads++);
        activity.setContentView(list);

        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(1, loads);
        list.setRefreshing(false);
        list.completeRefresh();
        assertFalse(list.isRefreshing());
        scrollToEnd(list);
        assertEquals(2, loads);
    }

    @Test
    public void footViewListShowsItsFooterOnlyAfterALoad() {
        UIPullToRefreshListViewWithFootView list = new UIPullToRefreshListViewWithFootView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setOnLoaderMoreListener((UIPullToRefreshListViewWithFootView.OnLoadMoreListener) () -> loads++);
        activity.setContentView(list);
        ListView rows = list.getRefreshableView();
        View footer = ((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getChildAt(0);

        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(1, loads);
        assertEquals(View.GONE, footer.getVisibility());
        list.finishLoadMore();
        assertEquals(View.VISIBLE, footer.getVisibility());
        scrollToEnd(list);
        assertEquals(2, loads);
    }

    @Test
    public void gridStopsAskingOnceTheLastPageIsIn() {
        UIPullToRefreshGridView grid = new UIPullToRefreshGridView(activity, null);
        grid.setOnLoaderMoreListener(new UIPullToRefreshGridView.GridLoaderListener() {
            @Override
            public void loadMore() {
                loads++;
            }
        });
        scrollToEnd(grid);
        grid.finishLoadMore();
        grid.loadMoreEnabled = false;
        scrollToEnd(grid);
        assertEquals(1, loads);
    }
}
