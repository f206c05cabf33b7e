// Stand-in for the affairs-hall module (com.lanviza.webhall), absent from the first commit except its entities and R:
// the enterprise tab.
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
