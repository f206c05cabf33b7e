package com.lanviza.webhall.ui.wsbs;

import com.hdmst.activity.R;

/**
 * The enterprise affairs tab (企业办事) of the Home screen and of WSBSMainActivity.
 */
public class QYBSFragment extends GRBSFragment {

    public QYBSFragment() {
        labelRes = R.string.tab_enterprise;
    }
}
