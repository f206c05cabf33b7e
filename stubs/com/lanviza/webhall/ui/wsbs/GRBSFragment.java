// Stand-in for the affairs-hall module (com.lanviza.webhall), absent from the first commit except its entities and R:
// the personal tab, showing the section or matter that it was opened for.
package com.lanviza.webhall.ui.wsbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanviza.util.NextAcitivityUtils;

/**
 * The personal affairs tab (个人办事) of the Home screen and of WSBSMainActivity. It shows the
 * section (type) or matter (permid) it was opened for, if any.
 */
public class GRBSFragment extends Fragment {

    protected int labelRes = R.string.tab_personal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wsbs_fragment, container, false);
        ((TextView) view.findViewById(R.id.wsbs_label)).setText(labelRes);
        TextView permidText = (TextView) view.findViewById(R.id.wsbs_permid);
        String permid = getArguments() == null ? null
                : getArguments().getString(NextAcitivityUtils.EXTRA_PERMID);
        if (permid != null) {
            permidText.setText(getString(R.string.wsbs_permid, permid));
            permidText.setVisibility(View.VISIBLE);
        }
        int type = getArguments() == null ? 0 : getArguments().getInt(NextAcitivityUtils.EXTRA_TYPE);
        if (type >= 4) {
            permidText.setText(getResources().getStringArray(R.array.wsbs_sections)[type - 4]);
            permidText.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
