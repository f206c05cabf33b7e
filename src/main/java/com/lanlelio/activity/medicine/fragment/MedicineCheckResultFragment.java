/*
 * Shows the signed-in user's medical reports of one type in a list and opens a detail screen for
 * the chosen report. The type (3, 4 or 5) and a unit id come from the fragment arguments. loadData
 * reads them, posts one form-encoded request and attaches a ReportAdapter, but only once the view
 * exists and the inherited visible flag is set. The success callback parses the JSON into the list
 * that matches the type. The adapter's count, items, row labels and detail screen all switch on
 * that same reportType, so the type and the lists must stay in step.
 */
package com.lanlelio.activity.medicine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.MedicineCheckoutResultDetail;
import com.lanlelio.activity.medicine.MedicineCheckphysicalResultDetail;
import com.lanlelio.activity.medicine.MedicineCheckupResultDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstJcReport;
import com.lanlelio.imp.model.medical.RstJcReports;
import com.lanlelio.imp.model.medical.RstJyReport;
import com.lanlelio.imp.model.medical.RstJyReports;
import com.lanlelio.imp.model.medical.RstTjReport;
import com.lanlelio.imp.model.medical.RstTjReports;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one list per report type, but in this class only the list matching reportType is ever
 * assigned or read; the other two stay empty.
 */
public class MedicineCheckResultFragment<T> extends BaseFragment {
	private ListView reportList;

	// 检验报告数据 3
	protected List<RstJyReport> jyReports = new ArrayList<RstJyReport>();
	// 检查报告数据 5
	protected List<RstJcReport> jcReports = new ArrayList<RstJcReport>();
	// 体检报告数据 4
	protected List<RstTjReport> tjReports = new ArrayList<RstTjReport>();
	// 查询类型
	private int reportType;
	// 加载框
	protected LoadingDialog loadingDialog;
	// 体检中心编号
	private String unitId;
	private ReportAdapter adapter;

	/**
	 * Set in onCreateView and cleared when loadData runs, so the request is sent once per created
	 * view even if loadData is called again while visible.
	 */
	private boolean viewCreated = false;

	@Override
	protected final void loadData() {
		// Both flags must hold, so whichever of view creation or becoming visible comes last
		// triggers the load.
		if(viewCreated&&visible){
			viewCreated =false;
			reportType = getArguments().getInt("typeId");
			unitId = getArguments().getString("unitId");
			// The request completes later through the callback, so the adapter attached just below
			// first shows the initial lists and is refreshed by notifyDataSetChanged on success.
			requestReports();
			adapter=new ReportAdapter();
			reportList.setVisibility(View.VISIBLE);
			reportList.setAdapter(adapter);

			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle data) {

		View view = View.inflate(getActivity(), R.layout.medic_fragment_checkresult, null);
		loadingDialog = new LoadingDialog(getActivity());
		reportList = (ListView) view.findViewById(R.id.lv_reportlist);
		viewCreated =true;
		// loadData runs last so the dialog, the list and the refresh and failure layouts all exist
		// before the request or its callbacks touch them.
		initRefreshLayout(view);
		initFailureLayout(view);
		loadData();


		return view;
	}

	/**
	 * 获取报告信息
	 */
	private void requestReports() {
		RstMstUserInfo userinfo = MyApplication.getUserInfo();
		 // With no user info nothing is requested, so neither the loading dialog nor the failure
		 // or no-data views appear.
		 if (userinfo != null) {
			final String loginPhone = userinfo.getLoginPhone();
			final String card = userinfo.getIdcardNum();
			final String name = userinfo.getRealName();
			MedicalApi api = MedicalApi.getInstance();
			HttpCallback callback = new HttpCallback() {
				@Override
				public final void onSuccess(Object result) {
					String t = (String) result;
					// Clears a failure view left by an earlier attempt before the new data is
					// shown.
					hideFailure();
					switch (reportType) {
					case 3:
						RstJyReports rstJyReports = JSON.parseObject(t,RstJyReports.class);
						List<RstJyReport> jyData = rstJyReports.getData();
						// A response without data becomes an empty list, so the adapter's size()
						// calls never meet null and the no-data view is shown instead.
						jyReports = jyData != null ? jyData : new ArrayList<RstJyReport>();

						if (jyReports == null || jyReports.size() == 0) {
							toggleNoData(true,reportList);
						} else {
							toggleNoData(false, reportList);
							// Attaches an adapter if none is set yet, so the refresh below always
							// has a list to update.
							if (adapter == null) {
								adapter = new ReportAdapter();
								reportList.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
						break;
					case 4:
						RstTjReports rstTjReports = JSON.parseObject(t, RstTjReports.class);
						List<RstTjReport> tjData = rstTjReports.getData();
						tjReports = tjData != null ? tjData : new ArrayList<RstTjReport>();
						if (tjReports == null || tjReports.size() == 0) {
							toggleNoData(true,reportList);
						} else {
							toggleNoData(false, reportList);
							if (adapter == null) {
								adapter = new ReportAdapter();
								reportList.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
						break;
					case 5:
						RstJcReports rstJcReports = JSON.parseObject(t, RstJcReports.class);
						List<RstJcReport> jcData = rstJcReports.getData();
						jcReports = jcData != null ? jcData : new ArrayList<RstJcReport>();
						if (jcReports == null || jcReports.size() == 0) {
							toggleNoData(true,reportList);
						} else {
							toggleNoData(false, reportList);

							if (adapter == null) {
								adapter = new ReportAdapter();
								reportList.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
						break;

					// Any other type id leaves every list and view as it was.
					default:
						break;
					}
				}

				@Override
				public final void onStart() {
					// onStart and onFinish bracket the request, so the dialog is dismissed on
					// success and on failure alike.
					loadingDialog.show();

				}

				@Override
				public final void onFinish() {
					loadingDialog.dismiss();

				}

				@Override
				public final void onFailure(int errorNo, String strMsg, Throwable t) {
					// The failure layout offers a retry, which leads back to onRetry at the end of
					// this class.
					showFailure();

				}
			};
			// typeid carries reportType as text, so type 4 is sent as "4", and unit_id carries the
			// unitId read in loadData.
			String url = ServerConfig.MEDICAL_URL + "getDataList";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", "YOUR_TOKEN");
			params.put("cid", "YOUR_CID");
			params.put("mobile", loginPhone);
			params.put("card", card);
			params.put("name", name);
			params.put("typeid", String.valueOf(reportType));
			params.put("unit_id", unitId);
			String body = HttpManager.buildQueryString(params);
			api.httpClient.post(url, body.getBytes(), null, new JsonCallback<String>(callback) {});

		}
	}

	/**
	 * Caches one row's views; the four label and value pairs are reused for every report type,
	 * with only the label text changing.
	 */
	final class ReportViewHolder {

		TextView treatTime;
		TextView treatName;
		TextView hospitalName;
		TextView detailsButton;
		TextView label1;
		TextView value1;
		TextView label2;
		TextView value2;
		TextView label3;
		TextView value3;
		TextView label4;
		TextView value4;
	}

	final class ReportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An unknown type yields 0 rows, so getItem and getView are never called for it.
			int count = 0;
			switch (reportType) {
			case 3:
				count = jyReports.size();
				break;
			case 4:
				count = tjReports.size();
				break;
			case 5:
				count = jcReports.size();
				break;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object item = null;
			switch (reportType) {
			case 3:
				item = jyReports.get(position);
				break;
			case 4:
				item = tjReports.get(position);
				break;
			case 5:
				item = jcReports.get(position);
				break;
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ReportViewHolder h = null;
			if (convertView == null) {
				h = new ReportViewHolder();
				convertView = View.inflate(getActivity(), R.layout.item_medic_check_result_new, null);
				h.hospitalName = (TextView) convertView.findViewById(R.id.tv_hosname);
				h.label1 = (TextView) convertView.findViewById(R.id.tv_name1);
				h.value1 = (TextView) convertView.findViewById(R.id.tv_valaue1);
				h.label2 = (TextView) convertView.findViewById(R.id.tv_name2);
				h.value2 = (TextView) convertView.findViewById(R.id.tv_valaue2);
				h.label3 = (TextView) convertView.findViewById(R.id.tv_name3);
				h.value3 = (TextView) convertView.findViewById(R.id.tv_valaue3);
				h.label4 = (TextView) convertView.findViewById(R.id.tv_name4);
				h.value4 = (TextView) convertView.findViewById(R.id.tv_valaue4);
				h.treatName = (TextView) convertView.findViewById(R.id.tv_treatname);
				h.treatTime = (TextView) convertView.findViewById(R.id.tv_treattime);
				h.detailsButton = (TextView) convertView.findViewById(R.id.tv_details);
				// The listener is created only when a row is first inflated, and rows are
				// recycled, so it reads the row position from the button's tag rather than
				// capturing it.
				h.detailsButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final int position = (Integer) v.getTag();
						Intent intent = new Intent();
						// Every detail screen receives the unitId together with the selected
						// report as "bean".
						intent.putExtra("unitId", unitId);
						switch (reportType) {
						case 3: // 检验
							intent.setClass(getActivity(), MedicineCheckoutResultDetail.class);
							intent.putExtra("bean", jyReports.get(position));
							startActivity(intent);
							break;
						case 4: // 体检
							intent.setClass(getActivity(), MedicineCheckphysicalResultDetail.class);
							intent.putExtra("bean", tjReports.get(position));
							startActivity(intent);
							break;
						case 5: // 检查
							intent.setClass(getActivity(), MedicineCheckupResultDetail.class);
							intent.putExtra("bean", jcReports.get(position));
							startActivity(intent);
							break;
						}
					}
				});

				convertView.setTag(h);
			} else {
				h = (ReportViewHolder) convertView.getTag();
			}
			// Refreshed on every bind, including recycled rows, so a click always opens the report
			// that the row currently shows.
			h.detailsButton.setTag(position);
			// 根据不同的报告类型显示不同的内容
			switch (reportType) {
			case 3:// 检验
				RstJyReport jyReport = jyReports.get(position);
				// For types 3 and 4 the hospital line and the treat name both come from getNAME,
				// while type 5 uses getUNIT_NAME for the hospital line.
				h.hospitalName.setText(jyReport.getNAME());
				h.label1.setText("科室:");
				h.label2.setText("标本类型:");
				h.label3.setText("标本状态:");
				h.label4.setText("临床诊断:");
				h.value1.setText(jyReport.getDEPT_NAME());
				h.value2.setText(jyReport.getSPEC_TYPE());
				h.value3.setText(jyReport.getSPEC_STATE());
				h.value4.setText(jyReport.getDIAGNOSE());
				h.treatName.setText(jyReport.getNAME());
				h.treatTime.setText(jyReport.getREG_DATE());
				break;
			case 4:// 体检
				RstTjReport tjReport = tjReports.get(position);
				h.hospitalName.setText(tjReport.getNAME());
				h.label1.setText("性别:");
				h.label2.setText("体检号:");
				h.label3.setText("年龄:");
				h.label4.setText("登记日期:");
				h.value1.setText(tjReport.getSEX());
				h.value2.setText(tjReport.getPNO());
				h.value3.setText(tjReport.getAGE());
				h.value4.setText(tjReport.getREG_DATE());
				h.treatName.setText(tjReport.getNAME());
				h.treatTime.setText(tjReport.getREG_DATE());
				break;
			case 5:// 检查
				RstJcReport jcReport = jcReports.get(position);
				h.hospitalName.setText(jcReport.getUNIT_NAME());
				h.label1.setText("来源:");
				h.label2.setText("仪器类型:");
				h.label3.setText("科室:");
				h.label4.setText("检查部位:");
				h.value1.setText(jcReport.getULTR_SRC());
				h.value2.setText(jcReport.getINSTR_TYPE());
				h.value3.setText(jcReport.getDEPT_NAME());
				h.value4.setText(jcReport.getPOSITION());
				h.treatName.setText(jcReport.getNAME());
				h.treatTime.setText(jcReport.getREG_DATE());
				break;

			}
			return convertView;
		}

	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Re-sends the request with the type and unit id already stored by loadData, so it works
		// only after loadData has run once.
		requestReports();
	}
}
