package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Team-leader screen with one VolTabFragment per leader type, switched by the radio group.
 */
public class VolMyTeamLeaderFragment extends BaseFragment{
	private RadioGroup tabGroup;
    private List<Fragment> fragments=new ArrayList<>();
    private boolean pendingLoad;
    /**
     * Must not exceed the length of leaderTypes, or loadData goes past the end of the array.
     */
    private int tabCount = 3;
    /**
     * Each value is passed to one tab as "leader_type", in tab order.
     */
    private String[] leaderTypes={"5","12","13"};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected final void loadData() {
        // The radio group is linked once per view creation and only when visible. This must run
        // after tabGroup is found in onCreateView. The tabs are made once: the child fragment
        // manager keeps those of an earlier view, so they are linked again.
        if (pendingLoad && visible) {
            pendingLoad = false;
            for (int i = fragments.size(); i < tabCount; i++) {
                VolTabFragment volTabFragment=new VolTabFragment();
                Bundle bundle=new Bundle();
                bundle.putString("leader_type",leaderTypes[i]);
                volTabFragment.setArguments(bundle);
                fragments.add(volTabFragment);
            }
            // The adapter links the radio buttons in tabGroup to the fragments in list order.
            FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, tabGroup) ;
            tabAdapter.onTabCheckedListener = new FragmentTabAdapter.OnTabCheckedListener() {
                @Override
                public void onTabChecked(int id) {
                    // nothing to do when a tab is checked
                }
            };
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.vol_team_leader,
				container, false);
        tabGroup=(RadioGroup)contentView.findViewById(R.id.rg_tab);
        pendingLoad=true;
        loadData();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
