package com.lanlelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.hdmst.activity.R;

import java.util.List;

/**
 * Shows one child fragment of the host per radio button of tabGroup, in list order, in the host
 * layout's tab_content container. The first tab is shown at start.
 */
public final class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	public interface OnTabCheckedListener {
		void onTabChecked(int id);
	}

	public OnTabCheckedListener onTabCheckedListener;
	private final Fragment host;
	private final List<Fragment> fragments;
	private final RadioGroup tabGroup;
	private int currentTab = -1;

	public FragmentTabAdapter(Fragment host, List<Fragment> fragments, RadioGroup tabGroup) {
		this.host = host;
		this.fragments = fragments;
		this.tabGroup = tabGroup;
		tabGroup.check(tabGroup.getChildAt(0).getId());
		tabGroup.setOnCheckedChangeListener(this);
		showTab(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = tabGroup.indexOfChild(tabGroup.findViewById(checkedId));
		// RadioGroup.check may report the same button more than once
		if (index == currentTab) {
			return;
		}
		showTab(index);
		if (onTabCheckedListener != null) {
			onTabCheckedListener.onTabChecked(checkedId);
		}
	}

	private void showTab(int index) {
		currentTab = index;
		FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					transaction.add(R.id.tab_content, fragment);
				}
				transaction.show(fragment);
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}
}
