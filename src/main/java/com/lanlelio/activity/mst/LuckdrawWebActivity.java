package com.lanlelio.activity.mst;

/**
 * Web page of an activity or draw opened from home, search, service and message screens. Its
 * callers give the page as the extras "url", "title" and "doubleTitle"; WebActivity shows it.
 */
public class LuckdrawWebActivity extends WebActivity {
}
