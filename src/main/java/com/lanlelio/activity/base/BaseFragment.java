/*
 * Base fragment that loads its data when the user can see it. Each time the visibility hint turns
 * true, it calls the subclass's loadData. It also provides the same failure, refresh and no-data
 * helpers as BaseActivity, and a title bar with a weather summary that opens WeatherActivity.
 * initTitleBar, initFailureLayout and initRefreshLayout each take the fragment's root view, and
 * each must run before the helpers that use the fields it sets.
 */
package com.lanlelio.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hdmst.activity.R;
import com.lanlelio.activity.weather.WeatherActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Mirrors the last visibility hint, so subclasses can tell whether they are on screen.
     */
    protected boolean visible;
    public LoadingDialog loadingView;
    private PullToRefreshScrollView scrollView;
    private LinearLayout noDataLayout;
    protected LinearLayout failureLayout;

    TextView titleText;

    TextView maxTempText;

    TextView minTempText;

    ImageView weatherIcon;

    Activity activity;

    /**
     * 判断fragment是否可见并开始加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData runs on every switch to visible, not only the first, so a pager tab reloads
        // each time it is shown.
        if (getUserVisibleHint()) {
            visible = true;
            loadData();
        } else {
            visible = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for starting activities from click listeners; the LoadingDialog is created here, so
        // it exists from attachment on.
        this.activity = activity;
        loadingView = new LoadingDialog(activity);
    }

    /**
     * 不保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    protected final void initTitleBar(View rootView, final String title) {
        // title处理
        this.titleText = (TextView) rootView.findViewById(R.id.bar_title);
        // The logo is hidden only when the layout has a title view, so the title text replaces it.
        if (this.titleText != null) {
            rootView.findViewById(R.id.logo).setVisibility(View.GONE);
            this.titleText.setText(title);
        }
        this.maxTempText = (TextView) rootView.findViewById(R.id
                .weather_max_temp);
        this.minTempText = (TextView) rootView.findViewById(R.id
                .weather_min_temp);
        this.weatherIcon = (ImageView) rootView.findViewById(R.id
                .weather_icon);
        rootView.findViewById(R.id.weather_layout).setOnClickListener(new View
                .OnClickListener() {

            @Override
            public void onClick(View v) {
                // The weather screen opens only after MyApplication holds weather data; before
                // that, the tap does nothing.
                if (MyApplication.getWeather() != null) {
                    Intent intent = new Intent(BaseFragment.this.activity,
                            WeatherActivity.class);
                    BaseFragment.this.activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Uses the views found by initTitleBar, so it must be called after that method; a null weather
     * leaves the views unchanged.
     */
    public final void showWeather(RstWeather weather) {
        if (weather != null) {
            this.weatherIcon.setBackgroundResource(weather.getIcon());
            this.maxTempText.setText(weather.getMaxTemp());
            this.minTempText.setText(weather.getMinTemp());
        }
    }

    protected final void initFailureLayout(View rootView) {
        failureLayout = (LinearLayout) rootView.findViewById(R.id
                .request_failure_layout);
        failureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onRetry();
            }
        });
    }

    protected void onRetry() {

    }

    protected final void initRefreshLayout(View rootView) {
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id
                .psv_nodata);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        // Unlike BaseActivity, the listener is set only when the layout has the scroll view, so
        // layouts without it are allowed. The refresh indicator closes right after onRetry
        // returns.
        if (scrollView != null) {
            scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener
                    <ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView>
                                              refreshView) {
                    onRetry();
                    scrollView.onRefreshComplete();
                }
            });
        }
    }

    protected static String nonNullString(String inStr) {
        if ("".equals(inStr) || inStr == null || "null".equals(inStr)) {
            return "";
        }
        return inStr;
    }

    public final void toggleNoData(boolean showNoData, View view) {
        // Returns early before initRefreshLayout has run or when the layout has no ll_nodata.
        if (noDataLayout == null || view == null) {
            return;
        }
        if (showNoData) {
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void hideFailure() {
        if (failureLayout != null && failureLayout.isShown()) {
            failureLayout.setVisibility(View.GONE);
        }
    }

    public final void showFailure() {
        // Builds a new toast with the application context on each call, so it works even after the
        // fragment is detached.
        Toast.makeText(MyApplication.getAppContext(), MyApplication
                .getAppContext().getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
        if (failureLayout != null && !failureLayout.isShown()) {
            failureLayout.setVisibility(View.VISIBLE);
        }
    }
}
