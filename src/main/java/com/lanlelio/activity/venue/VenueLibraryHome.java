/*
 * Builds the mobile-library home screen. onCreate wires the shortcut buttons, then loads a short
 * list of new books and a list of venues into two scroll-embedded lists. onRetry repeats both
 * loads after a failure, and each load reuses its adapter, so a reload replaces the items instead
 * of creating a second adapter. The personal-centre and borrowing entries go through
 * VolunteerAuthHelper first and open only from its callback. A usage-statistics start time is
 * stored in onCreate, and the visit is recorded in onDestroy.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.NewBookAdapter;
import com.lanlelio.activity.venue.adapter.VenueListAdapter;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RtsNewbooks;
import com.lanlelio.imp.model.reading.RtsVenues;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.widget.ListViewForScrollView;

public class VenueLibraryHome extends BaseActivity implements OnClickListener{

	private NewBookAdapter bookAdapter;
	private ListViewForScrollView actList;
	private ListViewForScrollView bookList;
	private VenueListAdapter venueAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_venue_library);
		initRefreshLayout();
		initFailureLayout();
		((TextView) this.findViewById(R.id.title_txt)).setText("掌上图书馆");
		actList=(ListViewForScrollView) this.findViewById(R.id.lv_actearly);
		bookList=(ListViewForScrollView) this.findViewById(R.id.lv_bookviedeo);
		ImageView mRightImageBtn = (ImageView) this.findViewById(R.id.vol_right_image_btn);		
		// 更改图标
		mRightImageBtn.setVisibility(View.VISIBLE);
		mRightImageBtn.setBackgroundResource(R.drawable.user_img_right);
		mRightImageBtn.setOnClickListener(this);
		this.findViewById(R.id.back_image).setOnClickListener(this);
		this.findViewById(R.id.library_search).setOnClickListener(this);
		this.findViewById(R.id.library_borrow).setOnClickListener(this);		
		this.findViewById(R.id.library_early).setOnClickListener(this);
		this.findViewById(R.id.library_near).setOnClickListener(this);
		this.findViewById(R.id.library_server).setOnClickListener(this);	
		this.findViewById(R.id.tv_act_more).setOnClickListener(this);
		this.findViewById(R.id.tv_bookvideo_more).setOnClickListener(this);

		loadNewBooks();
		loadVenues();
		
		// Stores the current time in StatisticManager's static start field when the screen opens;
		// onDestroy later records the visit through the same manager.
		StatisticManager.getInstance(this);	
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

	}
	
	@Override
	protected void onDestroy() {		
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);	
		super.onDestroy();
	}
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadVenues();
		loadNewBooks();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;		
		case R.id.vol_right_image_btn:// 个人中心
			VolunteerAuthHelper helper = VolunteerAuthHelper.getInstance();
			// ensureReadAuth decides whether the callback runs; the info screen is opened only
			// from notifyUpdate, not directly from this click.
			helper.ensureReadAuth(this, new CallbackStub() {
				@Override
				public void notifyUpdate() {
					openActivity(VenueLibraryInfo.class);
				}
			});
			break;
		case R.id.library_search:// 搜索
			openActivity(VenueLibrarySearch.class);
			break;
		case R.id.tv_act_more:
			openActivity(VenueActForenotice.class);
			break;
		case R.id.tv_bookvideo_more:
			openActivity(BookSearchResult.class);
			break;
		case R.id.library_borrow:// 借阅
			VolunteerAuthHelper helper2 = VolunteerAuthHelper.getInstance();
			helper2.ensureReadAuth(this, new CallbackStub() {
				@Override
				public void notifyUpdate() {
					openActivity(VenueLibraryReNew.class);
				}
			});
			break;
		case R.id.library_early:// 活动预告
			openActivity(VenueActForenotice.class);
			break;
		case R.id.library_near:
			openActivity(VenueLibraryNearActivity.class);
			break;
		case R.id.library_server:
			openActivity(VenueServerNotice.class);
			break;
		default:
			break;
		}
		
	}

	private void loadVenues() {
		// Requests venues with a null first argument, "1" and 2. On finish it only dismisses the
		// loading dialog, and a null result leaves the venue list as it was.
		ReadingApi.getInstance().getVenues(null, "1", 2,
				new HttpCallback() {	
					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.dismiss();
					}
					@Override
					public void onSuccess(Object result) {
						RtsVenues data = (RtsVenues) result;
						if (data != null) {			
							// The first success creates the adapter. Later successes, such as
							// after onRetry, replace its items field and call
							// notifyDataSetChanged, so the list keeps the same adapter.
							if (venueAdapter==null) {								
								venueAdapter=new VenueListAdapter(VenueLibraryHome.this,data.getList(), (byte) 0);
								actList.setAdapter(venueAdapter);
							}else {
								venueAdapter.items = data.getList();
								venueAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
	
	private void loadNewBooks() {						
		// Clears any failure view left from an earlier attempt before requesting again.
		this.hideFailure();
		ReadingApi.getInstance().getBook("0", 5,
				new HttpCallback(){	
			   
					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.dismiss();
					}

					@Override
					public void onSuccess(Object result) {
						RtsNewbooks data = (RtsNewbooks) result;
						// A null result shows the no-data state for the book list instead of the
						// list itself.
						if (data == null) {
							toggleNoData(true, bookList);
						} else {
							toggleNoData(false, bookList);
							if (bookAdapter == null) {
								bookAdapter = new NewBookAdapter(VenueLibraryHome.this, data.getData());
								bookList.setAdapter(bookAdapter);
							} else {
								// On reload, the existing adapter receives the new books through
								// updateItems instead of being recreated.
								bookAdapter.updateItems(true, data.getData());
							}
						}
					}

					@Override
					public void onFailure(int errnoCode, String message, Throwable error) {
						 
						// On failure the dialog is dismissed and the failure view is shown; from
						// there onRetry reloads both lists.
						loadingView.dismiss();
						showFailure();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Only the book load shows the loading dialog, but both loads dismiss it
						// in onFinish.
						loadingView.show();
					}					
				   
				});
	}
}
