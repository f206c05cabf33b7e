/*
 * Supplies one ViewPager page per RstSocialInsuranceTerminal, using the nearby menu layout.
 * instantiateItem hides the name view, shows the terminal's address and distance text, and builds
 * the location line from the host activity's keyword field. Two handlers only show toasts. The
 * detail button starts TerminalNearbyDetail with just the terminal id. The constructor casts its
 * argument to TerminalNearActivity, so another activity type throws ClassCastException. Each page
 * view is added to the pager and returned as its own key, which isViewFromObject compares with
 * equals and destroyItem removes.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.nearby.TerminalNearActivity;
import com.lanlelio.activity.nearby.TerminalNearbyDetail;
import com.lanlelio.imp.model.nearby.RstSocialInsuranceTerminal;

import java.util.List;

public class TeriminalPageAdapter extends PagerAdapter {

	private TerminalNearActivity activity;
	private LayoutInflater inflater;
	/**
	 * Reassigned by each instantiateItem call; it refers only to the most recently built page.
	 */
	private View currentView;
	private List<RstSocialInsuranceTerminal> terminals;
	private TextView locationText;

	public TeriminalPageAdapter(Activity activity,
			List<RstSocialInsuranceTerminal> terminals) {
		this.activity = (TerminalNearActivity) activity;
		this.inflater = LayoutInflater.from(activity);
		this.terminals = terminals;

	}

	@Override
	public int getCount() {
		return this.terminals.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page view matches only the key object that instantiateItem returned for it.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		currentView = inflater.inflate(R.layout.viewpager_nearby_menu,
				container, false);

		ImageButton btn = (ImageButton) currentView.findViewById(R.id.detail);
		TextView nameText = (TextView) currentView.findViewById(R.id.name);
		TextView addrText = (TextView) currentView.findViewById(R.id.address);
		TextView distance = (TextView) currentView.findViewById(R.id.distance);
		locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);

		// drop the leading country/province prefix
		if (activity.keyword.startsWith("中国广东省")) {
			// Drops the five-character prefix so only what follows is shown after the label;
			// keyword must be non-null or startsWith throws.
			locationText.setText("当前位置:" + activity.keyword.substring(5));
		} else {
			locationText.setText("当前位置:" + activity.keyword);
		}

		LinearLayout goTo = (LinearLayout) currentView.findViewById(R.id.ll_goto);
		LinearLayout callTo = (LinearLayout) currentView.findViewById(R.id.ll_callto);
		RstSocialInsuranceTerminal terminal = terminals.get(position);

		// Terminal pages show no name; the name view is hidden and never filled.
		nameText.setVisibility(View.GONE);

		addrText.setText(terminal.getAddress());
		distance.setText(terminal.getDistanceString());

		goTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows a short toast with the literal text and nothing else.
				Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
			}
		});

		callTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TerminalNearbyDetail.class);
				// Only the id is passed, read from the list at click time with the captured
				// position.
				intent.putExtra("mId", terminals.get(position).getId());
				activity.startActivity(intent);
			}
		});

		((ViewPager) container).addView(currentView, 0);
		return currentView;
	}
}
