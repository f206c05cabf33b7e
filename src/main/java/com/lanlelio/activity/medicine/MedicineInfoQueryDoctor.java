/*
 * Searches medical staff by keyword and lists the results in a pull-to-refresh list, calling a
 * doctor endpoint or a nurse endpoint depending on a tab checkbox. Doctors and nurses each keep
 * their own result list, page counter, has-more flag and adapter; only the refresh flag is shared.
 * The search button, a switch to an empty tab and a pull-down all reset the active kind to page 1
 * and set refresh, so the next successful reply replaces the list instead of adding to it.
 * Reaching the last row or the footer asks for the next page while the active flag is still set.
 * Tapping a row opens the detail screen with the chosen record and a flag saying which kind it is.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstjzDoctor;
import com.lanlelio.imp.model.medical.RstjzDoctors;
import com.lanlelio.imp.model.medical.RstjzNurse;
import com.lanlelio.imp.model.medical.RstjzNurses;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListViewWithFootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医护人员查询
 */
public class MedicineInfoQueryDoctor extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListViewWithFootView.OnLoadMoreListener {
	private UIBackView backView;
	/**
	 * Page last requested for doctors, starting at 1. onLoadMore raises it before each request,
	 * and it drops back by one when that request fails.
	 */
	private int docPage = 1;
	/**
	 * Page last requested for nurses; it follows the same rules as docPage.
	 */
	private int nursePage = 1;
	private UIPullToRefreshListViewWithFootView listView;
	private RelativeLayout rl_result;
	private DoctorAdapter doctorAdapter;
	/**
	 * Shared by both kinds. It is set before a first-page request and cleared by the next
	 * successful reply, which empties the active list before adding the new rows.
	 */
	private boolean refresh = false; // 刷新列表标识符
	private NurseAdapter nurseAdapter;
	/**
	 * Hidden, with rl_result shown, as soon as either list holds rows after a successful reply.
	 */
	private FrameLayout fl_tips1;
	private EditText searchEd;
	/**
	 * Checked selects nurses and unchecked selects doctors. Every handler reads it to pick which
	 * list, counter and flag to use.
	 */
	private CheckBox ch_nurse;
	/**
	 * Rows collected across pages. The doctor adapter and row clicks both read from this list.
	 */
	private List<RstjzDoctor> doctorList = new ArrayList<RstjzDoctor>();
	private List<RstjzNurse> nurseList = new ArrayList<RstjzNurse>();
	/**
	 * True while more doctor pages may exist. A null, empty or short reply clears it, and each
	 * reset to page 1 sets it again.
	 */
	private boolean docFlag = true;
	/**
	 * Nurse counterpart of docFlag; a null or short nurse reply clears it.
	 */
	private boolean nurseFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_infoquery_doctor);
		backView = (UIBackView) findViewById(R.id.back);
		ch_nurse = (CheckBox) findViewById(R.id.tab_change);
		searchEd = (EditText) findViewById(R.id.search_keywd);
		listView = (UIPullToRefreshListViewWithFootView) findViewById(R.id.lv_doctors);
		fl_tips1 = (FrameLayout) findViewById(R.id.fl_tips1);
		rl_result = (RelativeLayout) findViewById(R.id.rl_result);
		backView.setAddActivty(this);
		backView.setTitleText("医护人员");
		this.findViewById(R.id.searchBtn).setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Both the footer load-more and the last-visible callback (through onLastItemVisible) end
		// in onLoadMore, so either one can request the next page.
		listView.setOnLoaderMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		ch_nurse.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			// The check runs on the trimmed text, so a keyword made only of spaces shows the toast
			// and sends nothing.
			if (!TextUtils.isEmpty(searchEd.getText().toString().trim())
					&& searchEd.getText().toString().trim().length() > 0) {
				// A new search resets the counters and flags of both kinds, but only the kind
				// shown by the tab is queried.
				docFlag = true;
				nurseFlag = true;
				nursePage = 1;
				docPage = 1;
				refresh = true;
				loadPage(searchEd.getText().toString().trim(), (ch_nurse.isChecked()) ? nursePage : docPage);
			} else {
				showToast("请输入人员全称！");
			}
			break;
		}
	}

	/**
	 * 获取数据的方法
	 */
	private void loadPage(final String keyword, final int page) {
		// Builds and sends one request for the given page. The callbacks capture page, so a
		// failure can move the matching counter back.
		if (!ch_nurse.isChecked()) {
			MedicalApi api = MedicalApi.getInstance();
			String curPage = page + "";
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onSuccess(Object t) {
					RstjzDoctors docs = (RstjzDoctors) t;
					// A null parsed reply ends doctor paging and closes the footer without
					// touching the list.
					if (docs == null) {
						docFlag = false;
						listView.finishLoadMore();
						return;
					}
					if (docs.getData().size() == 0) {
						showToast("您所查询的数据暂未录入系统！");
						docFlag = false;
					}
					// Fewer than 30 rows (the requested page size) ends paging. A reply of 7 rows
					// clears docFlag, and after that onLoadMore only calls finishLoadMore. An empty
					// reply also shows the not-entered toast and clears the flag the same way.
					if (docs.getData().size() < 30) {
						docFlag = false;
						listView.finishLoadMore();
					}
					// The list is cleared only once the reply has arrived, so the old rows stay on
					// screen while a refresh is in flight.
					if (refresh) {
						doctorList.clear();
						refresh = false;
					}
					doctorList.addAll(docs.getData());
					if (doctorList.size() > 0) {
						fl_tips1.setVisibility(View.GONE);
						rl_result.setVisibility(View.VISIBLE);
					}
					// The adapter is created and attached only once. Later pages only notify it.
					if (doctorAdapter == null) {
						doctorAdapter = new DoctorAdapter();
						listView.setAdapter(doctorAdapter);
					}
					doctorAdapter.notifyDataSetChanged();
				}

				@Override
				public void onStart() {
					loadingView.startLoading();
				}

				@Override
				public void onFinish() {
					loadingView.stopLoading();
					listView.onRefreshComplete();
					// Runs after both success and failure. If nothing has loaded, it attaches a
					// fresh adapter over the empty doctor list.
					if (doctorAdapter == null || doctorList.size() == 0) {
						doctorAdapter = new DoctorAdapter();
						listView.setAdapter(doctorAdapter);
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg,
						Throwable t) {
					loadingView.stopLoading();
					listView.onRefreshComplete();
					// Moves the counter back so the next load-more asks for the same page again.
					// For example, a failed page 3 leaves docPage at 2, and the next onLoadMore
					// requests page 3 again.
					if (page > 1) {
						docPage = page - 1;
					}
				}
			};
			String url = ServerConfig.BASE_URL + "doctor?";
			HashMap<String, String> params = new HashMap<String, String>();
			// The token is added only when a user is logged in. "pages" sets the page size to 30,
			// the same number the success handler compares against.
			if (MyApplication.getUserInfo() != null) {
				params.put("token", MyApplication.getUserInfo().getToken());
			}
			params.put("app_key", "YOUR_APP_KEY");
			params.put("app_screct", "YOUR_APP_SECRET");
			params.put("cur_page", curPage);
			params.put("pages", "30");
			params.put("keywords", keyword);
			// The parameters are form-encoded into the POST body, not the URL.
			String body = HttpManager.buildQueryString(params);
			// The anonymous JsonCallback subclass supplies the type argument RstjzDoctors, which
			// is the type onSuccess casts its result to.
			api.httpClient.post(url, body.getBytes(), null, new JsonCallback<RstjzDoctors>(callback) {});
		} else {
			/**
			 * 护士
			 */
			MedicalApi api = MedicalApi.getInstance();
			String curPage = page + "";
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onSuccess(Object t) {
					RstjzNurses nurses = (RstjzNurses) t;
					// Same flow as the doctor branch, with three differences: a null reply only
					// clears nurseFlag, a short reply does not close the footer here, and an empty
					// reply shows no toast.
					if (nurses == null) {
						nurseFlag = false;
						return;
					}
					if (nurses.getData().size() < 30) {
						nurseFlag = false;
					}
					if (refresh) {
						nurseList.clear();
						refresh = false;
					}
					nurseList.addAll(nurses.getData());
					if (nurseList.size() > 0) {
						fl_tips1.setVisibility(View.GONE);
						rl_result.setVisibility(View.VISIBLE);
					}
					if (nurseAdapter == null) {
						nurseAdapter = new NurseAdapter();
						listView.setAdapter(nurseAdapter);
					}
					nurseAdapter.notifyDataSetChanged();
				}

				@Override
				public void onStart() {
					loadingView.startLoading();
				}

				@Override
				public void onFinish() {
					loadingView.stopLoading();
					listView.onRefreshComplete();
					// Runs after both success and failure; if no nurse rows exist, it attaches a
					// fresh adapter over the empty nurse list.
					if (nurseAdapter == null || nurseList.size() == 0) {
						nurseAdapter = new NurseAdapter();
						listView.setAdapter(nurseAdapter);
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg,
						Throwable t) {
					loadingView.stopLoading();
					listView.onRefreshComplete();
					// Same rollback as the doctor branch: a failed page 4 leaves nursePage at 3.
					if (page > 1) {
						nursePage = page - 1;
					}
				}
			};
			// Same parameters as the doctor request, sent to the nurse endpoint.
			String url = ServerConfig.BASE_URL + "nurse?";
			HashMap<String, String> params = new HashMap<String, String>();
			if (MyApplication.getUserInfo() != null) {
				params.put("token", MyApplication.getUserInfo().getToken());
			}
			params.put("app_key", "YOUR_APP_KEY");
			params.put("app_screct", "YOUR_APP_SECRET");
			params.put("cur_page", curPage);
			params.put("pages", "30");
			params.put("keywords", keyword);
			String body = HttpManager.buildQueryString(params);
			api.httpClient.post(url, body.getBytes(), null, new JsonCallback<RstjzNurses>(callback) {});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen reads the record back with getSerializableExtra and chooses the cast
		// from isDoctor.
		Intent intent = new Intent(MedicineInfoQueryDoctor.this,
				MedicineInfoQueryDoctorDetail.class);
		if (!ch_nurse.isChecked()) {
			// Row positions run one ahead of list indices, so position 1 opens doctorList.get(0). The
			// "doctor" extra carries a nurse as well, and the "isDoctor" extra tells the detail
			// screen which one it holds.
			intent.putExtra("doctor", doctorList.get(position - 1));
			intent.putExtra("isDoctor", true);
		} else {
			intent.putExtra("doctor", nurseList.get(position - 1));
			intent.putExtra("isDoctor", false);
		}
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Checked means the nurse tab. A tab that already holds rows is only reattached,
			// keeping its page and flag. An empty tab restarts its own counter at page 1 and queries
			// only when the keyword is not blank.
			if (nurseAdapter == null || nurseList.size() == 0) {
				nurseFlag = true;
				nursePage = 1;
				refresh = true;
				// Inside this branch ch_nurse is checked, so the call passes nursePage, which is
				// now 1.
				if (!TextUtils.isEmpty(searchEd.getText().toString().trim()))
					loadPage(searchEd.getText().toString().trim(), ch_nurse.isChecked() ? nursePage : docPage);
			} else
				listView.setAdapter(nurseAdapter);
		} else {
			// Unchecked means the doctor tab; it follows the same rule and passes docPage as 1.
			if (doctorAdapter == null || doctorList.size() == 0) {
				docFlag = true;
				docPage = 1;
				refresh = true;
				if (!TextUtils.isEmpty(searchEd.getText().toString().trim()))
					loadPage(searchEd.getText().toString().trim(), ch_nurse.isChecked() ? nursePage : docPage);
			} else
				listView.setAdapter(doctorAdapter);
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新
		if (!ch_nurse.isChecked()) {
			refresh = true;
			docFlag = true;
			docPage = 1;
			loadPage(searchEd.getText().toString().trim(), docPage);
		} else {
			nurseFlag = true;
			refresh = true;
			nursePage = 1;
			loadPage(searchEd.getText().toString().trim(), nursePage);
		}
	}

	@Override
	public void onLastItemVisible() {
		onLoadMore();
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		if (!ch_nurse.isChecked()) {
			// The counter is raised before the request, so a failure can move it back. For
			// example, if page 1 returned all 30 rows, docFlag is still true and this call
			// requests page 2.
			if (docFlag) {
				docPage++;
				loadPage(this.searchEd.getText().toString().trim(), docPage);
			} else {
				listView.finishLoadMore();
			}
		} else {
			if (nurseFlag) {
				nursePage++;
				loadPage(this.searchEd.getText().toString().trim(), nursePage);
			} else {
				listView.finishLoadMore();
			}
		}

	}

	/**
	 * Shows doctorList in rows of item_medic_doctor, indexing the list directly by adapter
	 * position.
	 */
	final class DoctorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return doctorList.size();
		}

		@Override
		public Object getItem(int position) {
			return doctorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row brings its holder back through its tag; a new row is inflated and
			// tagged once, so the findViewById lookups run only on creation.
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = View.inflate(context, R.layout.item_medic_doctor,
						null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.specialtyView = (TextView) convertView
						.findViewById(R.id.specialty);
				holder.genderView = (TextView) convertView
						.findViewById(R.id.gender);
				holder.organizationView = (TextView) convertView
						.findViewById(R.id.organization);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			RstjzDoctor bp = doctorList.get(position);
			holder.nameView.setText(bp.getDoctor_name());
			holder.specialtyView.setText(bp.getDoctor_specialty());
			holder.genderView.setText(bp.getDoctor_sex());
			holder.organizationView.setText(bp.getDoctor_unitname());
			return convertView;
		}
	}

	/**
	 * Uses the doctor row layout for nurses, with the work office shown in the specialty slot.
	 */
	final class NurseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return nurseList.size();
		}

		@Override
		public Object getItem(int position) {
			return nurseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = View.inflate(context, R.layout.item_medic_doctor,
						null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.specialtyView = (TextView) convertView
						.findViewById(R.id.specialty);
				holder.genderView = (TextView) convertView
						.findViewById(R.id.gender);
				holder.organizationView = (TextView) convertView
						.findViewById(R.id.organization);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			RstjzNurse bp = nurseList.get(position);
			holder.nameView.setText(bp.getNurse_name());
			holder.specialtyView.setText(bp.getNurse_workoffice());
			holder.genderView.setText(bp.getNurse_sex());
			holder.organizationView.setText(bp.getNurse_unitname());
			return convertView;
		}
	}

	/**
	 * Cached views of one row, stored as the row's tag by both adapters.
	 */
	final class ItemHolder {
		TextView nameView;
		TextView specialtyView;
		TextView genderView;
		TextView organizationView;
	}
}
