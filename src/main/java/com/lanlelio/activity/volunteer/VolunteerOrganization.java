/*
 * Lets the user pick the team they belong to, from a searchable list or from a wheel dialog, and
 * returns the chosen RstTeam to the caller. onCreate requests the teams from VolActivityService; a
 * non-empty reply stores the list, fills the companies labels by index and sets up the
 * CompanyAdapter. Typing in the search box filters that adapter. A list tap or a wheel pick both
 * end in selectTeam, which puts the team under the extra resultTeamData, sets RESULT_OK and
 * finishes.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.CompanyAdapter;
import com.lanlelio.imp.model.vol.RstTeam;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MyEditText;
import com.lanlelio.widget.WheelDialog;

import java.util.List;

/**志愿者归属组织机构*/
public class VolunteerOrganization extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, WheelDialog.OnWheelSelectedListener
{
	private ImageButton teamButton;
	MyEditText searchEdit;
	ListView listView;

	/**
	 * Null until the first non-empty reply. List taps cannot happen earlier, because the adapter
	 * is created in the same step.
	 */
	List<RstTeam> teams;
	CompanyAdapter adapter;

	String[] teamIds = null;
	/**
	 * Filled index for index from teams, so an index picked from these wheel labels points at the
	 * matching team; null until the list loads.
	 */
	String[] companies = null;

	private UIBackView backView;
	private View backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_profile_organization);
		backView = (UIBackView) findViewById(R.id.back);
		teamButton = (ImageButton) findViewById(R.id.team_imagebtn);
		searchEdit = (MyEditText) findViewById(R.id.auot_complete_ed);
		listView = (ListView) findViewById(R.id.vol_orgnization_list);
		
		//请求网络获取当前部门团体信息
		VolActivityService.getInstance().getTeam(new HttpCallback()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resp)
			{
				MstJsonResp response = (MstJsonResp) resp;
				List<RstTeam> teams = (List<RstTeam>) response.getData();
				if (teams != null && !teams.isEmpty())
				{
					VolunteerOrganization.this.teams = teams;
					int size = VolunteerOrganization.this.teams.size();
					teamIds = new String[size];
					companies = new String[size];
					for (int i = 0; i < size; i++)
					{
						RstTeam temp = teams.get(i);
						teamIds[i] = temp.getTeamId();
						companies[i] = temp.getCompany();
					}
					// The adapter is built once, on the first non-empty reply; a later reply only
					// calls notifyDataSetChanged on it.
					if (adapter == null)
					{
						adapter = new CompanyAdapter(getApplicationContext(), teams);
						listView.setAdapter(adapter);
					}
					else
					{
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onStart()
			{
				super.onStart();
				loadingView.show();
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				loadingView.dismiss();
			}
		});
		
		backView.setAddActivty(this);
		backView.setTitleText("所属团体");
		backLayout = backView.getBack();
		backLayout.setOnTouchListener(this);
		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Ignored while the adapter is null, that is, before the first team list arrives.
				if (adapter != null)
				{
					adapter.getFilter().filter(searchEdit.getText().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
		});
		teamButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 当点击团体选择按钮的时候
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.team_imagebtn:
		{
			// Opens the picker with the company labels and sets this activity as the listener of
			// its list dialog, so the pick comes back through onWheelSelected.
			new DatePickerDialog(this, companies, (byte) 0).listDialog.listener = this;
			break;
		}
		
		default:
			break;
		}
	}

	/**团体选择*/
	@Override
	public void onWheelSelected(String[] companies, int currentIndex)
	{
		// Picks are ignored until a non-empty team list has loaded.
		if (this.teams != null && this.teams.size() > 0)
		{
			selectTeam(currentIndex);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Down shows the pressed state; up clears it and finishes with the slide-left animation.
		// Returning true consumes every event, so the view's own touch handling does not run.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			backView.showPressed();
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			backView.clearPressed();
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
		}
		return true;
	}

	/**点击某一个组织列表项*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		selectTeam(position);
	}

	private void selectTeam(int currentIndex)
	{
		// The given index is used directly as a position in teams. RstTeam must be Serializable or
		// Parcelable for putExtra to accept it.
		RstTeam team = teams.get(currentIndex);
		Intent intent = new Intent();
		intent.putExtra("resultTeamData", team);
		setResult(RESULT_OK, intent);
		finish();
	}
}
