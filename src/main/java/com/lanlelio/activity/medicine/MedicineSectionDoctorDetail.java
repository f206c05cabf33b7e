/*
 * Shows one doctor's profile, passed in as the serialized "doctors" extra, in one of two modes
 * picked by the "who" extra. In the "commcirlce" mode it refetches the profile from CommunityApi
 * and shows a roster link. In the other mode it renders the passed profile and asks MedicalApi for
 * a seven-day schedule, which fills the shared schedules field that DoctorOrderAdapter reads. Each
 * bookable row fetches time slots, offers them in a picker, checks the logged-in user's identity
 * fields and then opens MedicineAppointmentConfirm with the doctor, the schedule and the chosen
 * slot. The expert text is clamped to a few lines after layout, and the more link toggles it
 * through the expanded flag.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstMSchedule;
import com.lanlelio.imp.model.medical.RstMSchedules;
import com.lanlelio.imp.model.medical.RstSchDetl;
import com.lanlelio.imp.model.medical.RstSchDetls;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.widget.ListDialog;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the header icons, the expand link and the roster link, and
 * as the pull-to-refresh listener of the scroll view.
 */
public class MedicineSectionDoctorDetail extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

	private ImageView backImage;
	private ImageView backHomeImage;

	UICircleImageView avatar;
	TextView nameText;
	TextView noAppointmentText;
	TextView expertText;
	TextView sectionText;
	TextView hospitalText;
	TextView moreText;
	TextView descText;
	ImageView arrowImage;
	private ListViewForScrollView orderList;
	private UIPullToRefreshScrollView refreshScroll;
	/**
	 * Starts as the intent's doctor; in the commcirlce mode a successful fetch replaces it with
	 * the server's copy, so later roster clicks and bookings use whichever object is current.
	 */
	RstDoctor doctor;

	/**
	 * Created only in the non-commcirlce mode; in the other mode it stays null.
	 */
	DoctorOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_medic_section_doctordetail);
		backImage = (ImageView) findViewById(R.id.back_image);
		backHomeImage = (ImageView) findViewById(R.id.back_home_image);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		moreText = (TextView) findViewById(R.id.tv_more);
		noAppointmentText = (TextView) findViewById(R.id.tv_noyuyue);
		avatar = (UICircleImageView) findViewById(R.id.iv_userimg);
		nameText = (TextView) findViewById(R.id.tv_username);
		expertText = (TextView) findViewById(R.id.accomplished);
		descText = (TextView) findViewById(R.id.desc);
		sectionText = (TextView) findViewById(R.id.choose_section);
		hospitalText = (TextView) findViewById(R.id.choose_hosname);
		orderList = (ListViewForScrollView) findViewById(R.id.lv_orderlist);
		refreshScroll = (UIPullToRefreshScrollView) findViewById(R.id.re_crollview);

		backImage.setOnClickListener(this);
		backHomeImage.setOnClickListener(this);
		refreshScroll.setOnRefreshListener(this);
		moreText.setOnClickListener(this);

		// Both modes dereference this doctor at once, so the extra must be present.
		doctor = (RstDoctor) getIntent().getSerializableExtra("doctors");
		String who = getIntent().getStringExtra("who");
		// Calling equals on the constant keeps a missing "who" extra (null) on the else branch.
		if ("commcirlce".equals(who)) {
			findViewById(R.id.ll_gua).setVisibility(View.GONE);
			findViewById(R.id.tv_rostering).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_rostering).setOnClickListener(this);
			CommunityApi api = CommunityApi.getInstance();
			String id = doctor.getId();
			HttpCallback callback = new HttpCallback() {
				public void onSuccess(Object content) {
					MstJsonResp resp = (MstJsonResp) content;
					doctor = (RstDoctor) resp.getData();
					ImageLoader.loadImage(context, doctor.getImage(), avatar, R.drawable.userimg_default);
					expertText.setText(doctor.getExpert());
					// The line count is only known after layout, so the check runs in a posted
					// Runnable; in this mode more than five lines are clamped to five and the
					// expand link is shown.
					expertText.post(new Runnable() {
						public void run() {
							if (expertText.getLineCount() > 5) {
								expertText.setMaxLines(5);
								moreText.setVisibility(View.VISIBLE);
								arrowImage.setVisibility(View.VISIBLE);
							} else {
								moreText.setVisibility(View.GONE);
								arrowImage.setVisibility(View.GONE);
							}
						}
					});
					sectionText.setText(doctor.getDepName());
					hospitalText.setText(doctor.getUnitName());
					nameText.setText(doctor.getName());
					descText.setText(doctor.getDetail());
				}

				@Override
				public void onStart() {
					super.onStart();
					loadingView.show();
				}

				@Override
				public void onFailure(int errorNo, String errorMsg, Throwable e) {
					// Dismisses the loading view on failure as well as in onFinish.
					loadingView.dismiss();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					loadingView.dismiss();
				}
			};
			api.doFindDocDetail(id, callback);
		} else {
			ImageLoader.loadImage(context, doctor.getImage(), avatar,
					R.drawable.userimg_default);
			nameText.setText(doctor.getName());
			expertText.setText(doctor.getExpert());
			// Same deferred measurement as the other mode, but here the clamp is two lines, which
			// matches the two-line collapse in onClick.
			expertText.post(new Runnable() {
				public void run() {
					if (expertText.getLineCount() > 2) {
						expertText.setMaxLines(2);
						moreText.setVisibility(View.VISIBLE);
						arrowImage.setVisibility(View.VISIBLE);
					} else {
						moreText.setVisibility(View.GONE);
						arrowImage.setVisibility(View.GONE);
					}
				}
			});
			sectionText.setText(doctor.getDepName());
			hospitalText.setText(doctor.getUnitName());
			descText.setText(doctor.getDetail());
			// The adapter reads the schedules field, which starts empty, so the list shows no rows
			// until the request succeeds.
			adapter = new DoctorOrderAdapter();
			orderList.setAdapter(adapter);
			// The roster link stays hidden in this mode, though its click handler is still
			// attached.
			findViewById(R.id.tv_rostering).setVisibility(View.GONE);
			findViewById(R.id.tv_rostering).setOnClickListener(this);
			MedicalApi api = MedicalApi.getInstance();
			String unitId = doctor.getUnitId();
			String depId = doctor.getDepId();
			// The schedule window runs from today's date to seven days ahead, both formatted by
			// DateHelper.
			String startDay = DateHelper.today();
			String endDay = DateHelper.dateStringAfterDays(7);
			String id = doctor.getId();
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onStart() {
					loadingView.show();
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					RstMSchedules result = (RstMSchedules) content;
					// A null result or an empty data list returns early, leaving noAppointmentText
					// and the list as they were.
					if (result == null) {
						return;
					}
					if (result.getData().size() == 0) {
						return;
					} else {
						noAppointmentText.setVisibility(View.GONE);
						// Stores the response's list by reference; the adapter reads this field on
						// every call, so notifying it is enough to show the new rows.
						schedules = result.getData();
					}

					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFinish() {
					loadingView.dismiss();
					super.onFinish();
				}

				@Override
				public void onFailure(int errorNo, String errorMsg, Throwable e) {
					loadingView.dismiss();
				}
			};
			api.getSchedule(unitId, depId, null,
					startDay, endDay, id, callback);
		}

		nameText.setFocusable(true);
		nameText.setFocusableInTouchMode(true);
		nameText.requestFocus();
	}

	/**
	 * Written by the schedule callback and read by DoctorOrderAdapter in getCount, getItem and
	 * getView.
	 */
	List<RstMSchedule> schedules = new ArrayList<RstMSchedule>();
	/**
	 * False while the expert text is collapsed; onClick flips it after each toggle.
	 */
	private boolean expanded = false;

	/**
	 * Holds a row's views as its tag, so recycled rows skip findViewById.
	 */
	final class ViewHolder {
		TextView dateText;
		TextView appointText;
	}

	final class DoctorOrderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return schedules.size();
		}

		@Override
		public Object getItem(int position) {
			return schedules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and tags a holder only when no recycled view is offered; otherwise it
			// reuses the holder stored on the recycled view.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),
						R.layout.item_medic_doctor_order, null);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.appointText = (TextView) convertView
						.findViewById(R.id.tv_appointment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RstMSchedule schedule = schedules.get(position);
			holder.dateText.setText(schedule.getTO_DATE() + " "
					+ schedule.getTIME_TYPE_DESC());
			// LEFT_NUM is compared as text: only "0" marks the schedule full and gives it the grey
			// style, and any other value makes the row bookable.
			if (schedule.getLEFT_NUM().equals("0")) {
				holder.appointText.setText("约满");
				// The listener must be cleared because a recycled row may still carry the booking
				// listener of an earlier bookable schedule.
				holder.appointText.setOnClickListener(null);
				holder.appointText.setTextColor(getResources().getColor(
						R.color.grey));
				holder.appointText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_bg_gray));
			} else {
				holder.appointText.setText("预约");
				holder.appointText.setTextColor(getResources().getColor(
						R.color.tabs_bg));
				holder.appointText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_bg));
				// The final schedule captured here makes a click book this row's schedule, even
				// after the view is recycled for another position.
				holder.appointText
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								String schId = schedule.getSCHEDULE_ID();
								MedicalApi api = MedicalApi.getInstance();
								// Uses the unit id of the doctor held at click time, which in the
								// commcirlce mode may be the fetched copy.
								final String uid = doctor.getUnitId();
								HttpCallback callback = new HttpCallback() {
									@Override
									public void onSuccess(Object content) {
										RstSchDetls result = (RstSchDetls) content;
										if (result == null) {
											return;
										}
										final List<RstSchDetl> schDetls = result
												.getData();
										// A null or empty slot list shows a failure toast and
										// stops before any dialog is built.
										if (schDetls == null
												|| schDetls.size() <= 0) {
											showToast("对不起，预约失败，请重试！");
											return;
										}
										// one picker entry per time slot; the value is the slot's index
										List<ItemValue> items = new ArrayList<ItemValue>();
										for (int i = 0; i < schDetls.size(); i++) {
											ItemValue value = new ItemValue();
											value.setName(schDetls.get(i).getBEGIN_TIME() + "-"
													+ schDetls.get(i).getEND_TIME());
											value.setValue(String.valueOf(i));
											// The picker description shows how many places remain
											// in that slot.
											value.setDes("剩余号："
													+ schDetls.get(i).getLEFT_NUM());
											items.add(value);
										}
										final PickerDialogHelper plh = new PickerDialogHelper(
												MedicineSectionDoctorDetail.this, items);
										// The helper builds the dialog from the items; this code
										// only sets its item listener.
										final ListDialog dlg = plh.dialog;
										dlg.itemListener = new ListDialog.OnItemSelectedListener() {

											@Override
											public void onItemSelected(
													ItemValue item) {
												// The dialog closes before the checks, so a redirect
												// to login or the profile editor leaves no dialog
												// open, and the slot must be picked again
												// afterwards.
												dlg.dismiss();
												RstMstUserInfo info = MyApplication
														.getUserInfo();
												// With no stored user info, booking is abandoned and
												// the login screen opens.
												if (info == null) {
													startActivity(new Intent(
															MedicineSectionDoctorDetail.this,
															LoginActivity.class));
													return;
												} else {
													// Real name, ID type and ID number must all be
													// non-empty; if any is missing, the profile editor
													// opens instead of the confirmation.
													if (TextUtils
															.isEmpty(info
																	.getRealName())
															|| TextUtils
																	.isEmpty(info
																			.getIdcardType())
															|| TextUtils
																	.isEmpty(info
																			.getIdcardNum())) {
														startActivity(new Intent(
																MedicineSectionDoctorDetail.this,
																UserInfoHomeDetailActivity.class));
														return;
													}

												}

												Intent intent = new Intent(
														MedicineSectionDoctorDetail.this,
														MedicineAppointmentConfirm.class);
												intent.putExtra("mDoctor",
														MedicineSectionDoctorDetail.this.doctor);
												intent.putExtra("mSchedule",
														schedule);
												// The item's value is the slot index set in the loop
												// above, so parseInt maps the choice back into
												// schDetls; picking the second entry gives value "1"
												// and schDetls.get(1).
												intent.putExtra(
														"mSchDetl",
														schDetls
																.get(Integer
																		.parseInt(item
																				.getValue())));
												startActivity(intent);
											}
										};
									}

									@Override
									public void onStart() {
										loadingView.show();
									}

									@Override
									public void onFinish() {
										loadingView.dismiss();
									}

									@Override
									public void onFailure(int errorNo,
											String strMsg, Throwable t) {
										loadingView.dismiss();
									}
								};
								// Fetches the slot details for this schedule and unit; the
								// callback above builds the picker from the response.
								api.getSchDetl(schId, uid, callback);
							}

						});
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.back_home_image:
			startActivity(new Intent(this, Home.class));
			break;
		case R.id.tv_more:
			// When expanded, the text goes back to two lines with the down arrow; when collapsed,
			// Integer.MAX_VALUE lifts the limit and the up arrow shows. The collapse always uses
			// two lines, so a commcirlce profile first clamped at five shows two lines after one
			// expand and collapse.
			if (expanded) {
				moreText.setText("展开");
				expertText.setMaxLines(2);
				Drawable drawable = getResources().getDrawable(
						R.drawable.arrow_down_yellow);
				arrowImage.setImageDrawable(drawable);
			} else {
				moreText.setText("收缩");
				expertText.setMaxLines(Integer.MAX_VALUE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.arrow_up_yellow);
				arrowImage.setImageDrawable(drawable);
			}
			expanded = !expanded;
			break;
		case R.id.tv_rostering:
			// Hands the current doctor to the roster screen under "mDoc"; in the commcirlce mode
			// this is the server copy once the fetch has succeeded.
			Intent intent = new Intent(this, CommDoctorRosterActivity.class);
			intent.putExtra("mDoc", doctor);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Ends the pull-to-refresh state straight away; no data is requested on refresh.
		refreshScroll.onRefreshComplete();
	}
}
