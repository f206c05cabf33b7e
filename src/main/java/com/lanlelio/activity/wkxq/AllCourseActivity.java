/*
 * Shows a paged, pull-to-refresh list of courses, either unfiltered or filtered by a course type
 * picked from a cascading popup, with a second popup that switches between two sort orders. Both
 * loaders call UserApi.findVideoList, and their success callbacks append each page to the shared
 * courses list that the adapter wraps. The refreshing flag tells the callback to clear that list
 * first, and hasMore drops to false once a page returns fewer than 10 items. The left label text
 * decides the loader: when it equals "全部课程", loadCourses runs; otherwise loadCoursesByType runs
 * with courseType. Retry, sort and type choices all restart through onRefresh, while reaching the
 * list end goes through onLoadMore.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程
 * 
 */
public class AllCourseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		UISelectedLinearlayout.LeftClickListener, UISelectedLinearlayout.RightClickListener,
		UIPullToRefreshListView.LoadMoreListener {

	private ImageView backImage;
	private EditText searchEdit;

	/**
	 * Built on the first left click and set to null after a type is chosen or when the sort popup
	 * opens, so the next left click builds a fresh menu.
	 */
	private CascadingMenuPopup typePopup = null;

	UISelectedLinearlayout selectedLayout;
	UIPullToRefreshListView listView;
	private CourseListAdapter adapter;
	private ArrayList<BeanType> topTypes;

	/**
	 * One-based page number: onRefresh resets it to 1 and onLoadMore increments it before
	 * requesting.
	 */
	private int page = 1;

	private List<AllCourseBean> courses = new ArrayList<AllCourseBean>();
	/**
	 * Set by onRefresh so the next successful response clears the old rows before adding new ones;
	 * until then the old rows stay visible.
	 */
	private boolean refreshing;
	/**
	 * Only the unfiltered path of onLoadMore reads this; the type-filtered path requests
	 * regardless.
	 */
	private boolean hasMore = true;
	/**
	 * 0 or 1, set by the two items of the sort popup and sent with every request.
	 */
	int sortType = 0;
	private boolean subTypesLoading;
	private boolean useCourseType = true;

	/**
	 * -1 means no type filter; it comes from the "coursetype" extra or from the type popup.
	 */
	int courseType;
	/**
	 * The two showing flags let a repeated tap on the same side toggle between dismissing and
	 * re-showing its popup.
	 */
	private boolean typePopupShowing = false;
	boolean sortPopupShowing = false;
	PopupWindow sortPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chooseinterested);
		initRefreshLayout();
		initFailureLayout();
		selectedLayout = (UISelectedLinearlayout) findViewById(R.id.uiselected);
		backImage = (ImageView) findViewById(R.id.allcourse_backiamge);
		listView = (UIPullToRefreshListView) findViewById(R.id.allcourse_listview);
		searchEdit = (EditText) findViewById(R.id.allcourse_editext);
		// With focus disabled, a tap on the search box raises a click that opens SearchActivity
		// instead of the soft keyboard.
		searchEdit.setFocusable(false);
		Intent courseIntent = getIntent();
		// 处理筛选课程
		courseType = courseIntent.getIntExtra("coursetype", -1);
		// A type id from the intent loads page 1 of that type straight away.
		if (courseType != -1) {
			loadCoursesByType(courseType);
		}
		String courseName = courseIntent.getStringExtra("courseName");
		// The label set here also steers every later refresh and load-more, because those compare
		// it with "全部课程".
		selectedLayout.setLeftText(courseName);
		if ("全部课程".equals(courseName)) {
			loadCourses(page, sortType);
		}
		List<BeanType> courseTypes = MyApplication.getBeanTypes();

		// 课程顶部剖析栏
		topTypes = new ArrayList<BeanType>();
		if (courseTypes != null) {
			for (int i = 0; i < courseTypes.size(); i++) {
				// Only root types (parentId 0) feed the popup's first column; if the application
				// has no type list, the column stays empty.
				if (courseTypes.get(i).getParentId() == 0) {
					topTypes.add(courseTypes.get(i));
				}
			}
		}

		backImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		searchEdit.setOnClickListener(this);
		selectedLayout.setOnclickLeftListenr(this);
		selectedLayout.setOnclickRightListenr(this);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retry reloads page 1 through the same path as pull-to-refresh.
		onRefresh(listView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allcourse_backiamge:
			// Both popups are dismissed before finishing so no popup window stays attached to the
			// closing activity.
			if (typePopup != null) {
				typePopup.dismiss();
				typePopup = null;
			}
			if (sortPopup != null) {
				sortPopup.dismiss();
				sortPopup = null;
			}
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;
		case R.id.allcourse_editext://搜索
			// Search replaces this screen rather than stacking on top of it.
			openActivity(SearchActivity.class);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 查询所有课程
	 * 
	 * @param requestPage
	 */
	private void loadCourses(int requestPage, int sort) {
		hideFailure();
		// Passes Integer.MIN_VALUE in the type argument where loadCoursesByType passes courseType.
		UserApi.getInstance().findVideoList(requestPage, Integer.MIN_VALUE, sort, new HttpCallback() {
			@Override
			public final void onStart() {
				loadingView.show();
			}

			@Override
			public final void onSuccess(Object t) {
				MstJsonResp httpRespObject = (MstJsonResp) t;
				// A response without data or videoList throws inside this block; it is
				// printed and the failure view is shown.
				try {
					VideoListBean findVideoResult = (VideoListBean) httpRespObject.getData();
					// The clear happens only once the new data has arrived, so a failed refresh
					// leaves the old rows in place.
					if (refreshing) {
						refreshing = false;
						courses.clear();
					}
					List<AllCourseBean> list = findVideoResult.courses;
					// An empty first page shows the no-data view; an empty later page falls to the
					// else branch, adds nothing and sets hasMore false because 0 < 10.
					if (page == 1 && list.size() == 0) {
						hasMore = false;
						toggleNoData(true, listView);
					} else {
						toggleNoData(false, listView);
						// A short page marks the end: for example, 7 items sets hasMore false and
						// the next onLoadMore sends no request on the unfiltered path.
						if (list.size() < 10) {
							hasMore = false;
						}
						courses.addAll(list);
						// The adapter is created once around the courses list itself, so later
						// pages only need a notify.
						if (adapter == null) {
							adapter = new CourseListAdapter(AllCourseActivity.this, courses);
							listView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
					showFailure();
				}
			}

			@Override
			public final void onFailure(int errorNo, String strMsg, Throwable t) {
				listView.onRefreshComplete();
				loadingView.hide();
				showFailure();
			}

			@Override
			public final void onFinish() {
				loadingView.hide();
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * 根据类型进行课程查询
	 * 
	 * @param courseType
	 */
	private void loadCoursesByType(int courseType) {
		hideFailure();
		// Reads the page and sortType fields directly; the response is handled the same way as in
		// loadCourses.
		UserApi.getInstance().findVideoList(page, courseType, sortType, new HttpCallback() {
			@Override
			public final void onStart() {
				loadingView.show();
			}

			@Override
			public final void onSuccess(Object t) {
				MstJsonResp httpRespObject = (MstJsonResp) t;
				try {
					VideoListBean findVideoResult = (VideoListBean) httpRespObject.getData();
					if (refreshing) {
						refreshing = false;
						courses.clear();
					}
					List<AllCourseBean> list = findVideoResult.courses;
					if (page == 1 && list.size() == 0) {
						hasMore = false;
						toggleNoData(true, listView);
					} else {
						toggleNoData(false, listView);
						if (list.size() < 10) {
							hasMore = false;
						}
						courses.addAll(list);
						if (adapter == null) {
							adapter = new CourseListAdapter(AllCourseActivity.this, courses);
							listView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
					showFailure();
				}
			}

			@Override
			public final void onFinish() {
				listView.onRefreshComplete();
				loadingView.hide();
			}

			@Override
			public final void onFailure(int errorNo, String strMsg, Throwable t) {
				listView.onRefreshComplete();
				loadingView.hide();
				showFailure();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The offset of one maps the clicked row to courses, treating list position 0 as a row
		// that is not a course.
		AllCourseBean allCourseBean = courses.get(position - 1);
		int vidioId = allCourseBean.getVidioId();
		Intent intent = new Intent(this, VedioDetailActivity.class);
		intent.putExtra("vidioId", vidioId);
		startActivity(intent);
	}

	@Override
	public final void onLoadMore() {
		// The page advances even when hasMore is false, and then nothing is sent on the unfiltered
		// path.
		page++;
		refreshing = false;
		if ("全部课程".equals(selectedLayout.getLeftText())) {
			if (hasMore) {
				loadCourses(page, sortType);
			}
		} else if (useCourseType) {
			loadCoursesByType(courseType);
		}
	}

	@Override
	public final void onLastItemVisible() {
		// Reaching the last visible item runs the same code as an explicit load-more.
		onLoadMore();
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the paging state before reloading; the visible rows are replaced only when the
		// response arrives.
		page = 1;
		refreshing = true;
		hasMore = true;
		if ("全部课程".equals(selectedLayout.getLeftText())) {
			loadCourses(page, sortType);
		} else {
			loadCoursesByType(courseType);
		}
	}

	@Override
	public final void onLeftClick() {
		// 弹出二级三级剖析
		if (sortPopup != null) {
			sortPopup.dismiss();
			sortPopupShowing = false;
			sortPopup = null;
		}
		// There are three states. With no popup, it is built from topTypes and shown. While it is
		// showing, a tap dismisses it. When it is hidden, it is shown again with its earlier
		// column state.
		if (typePopup == null) {
			typePopup = new CascadingMenuPopup(selectedLayout.getTextView(), getApplicationContext(), topTypes);
			typePopup.setFocusable(false);
			typePopup.setBackgroundDrawable(new ColorDrawable());

			typePopup.listener = new CourseTypeSelectListener();
			typePopup.showAsDropDown(selectedLayout, 0, 0);
			typePopupShowing = true;
		} else if (typePopup != null && typePopupShowing) {
			typePopup.dismiss();
			typePopupShowing = false;
		} else {
			typePopup.setOutsideTouchable(true);
			typePopupShowing = true;
			typePopup.setBackgroundDrawable(new ColorDrawable());
			typePopup.showAsDropDown(selectedLayout, 0, 0);
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软监盘
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public final void onRightClick() {
		// The type popup is discarded so the next left click starts from a fresh menu.
		if (typePopup != null) {
			typePopup.dismiss();
			typePopup = null;
			typePopupShowing = false;
		}

		// 弹出排序
		if (sortPopup != null && sortPopupShowing) {
			sortPopupShowing = false;
			sortPopup.dismiss();
		} else {
			// The first open inflates the layout at -1 by -1 (MATCH_PARENT) and wires its two
			// items; later opens reuse the same window.
			if (sortPopup == null) {
				View v = View.inflate(this, R.layout.popup_app, null);
				sortPopup = new PopupWindow(v, -1, -1);
				sortPopup.setFocusable(false);
				sortPopup.setBackgroundDrawable(new ColorDrawable());
				sortPopup.showAsDropDown(selectedLayout, 0, 0);
				sortPopupShowing = true;

				v.findViewById(R.id.add_lastest_pop_lasted).setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						selectedLayout.setRightText("最新");
						// Picking a sort updates the label, sets sortType and reloads page 1
						// before closing the popup.
						sortType = 0;
						onRefresh(listView);
						sortPopupShowing = false;
						sortPopup.dismiss();
					}
				});
				v.findViewById(R.id.add_lastest_pop_hot).setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						selectedLayout.setRightText("最热");
						sortType = 1;
						onRefresh(listView);
						sortPopupShowing = false;
						sortPopup.dismiss();
					}
				});
			} else {
				sortPopupShowing = true;
				sortPopup.setOutsideTouchable(true);
				sortPopup.setBackgroundDrawable(new ColorDrawable());
				sortPopup.showAsDropDown(selectedLayout, 0, 0);
			}
		}

	}

	/**
	 * Receives the type chosen in typePopup. A null type returns to all courses with courseType -1
	 * and leaves the popup as it is; a real type becomes the filter, the popup is discarded and
	 * page 1 reloads.
	 */
	final class CourseTypeSelectListener implements OnCascadingSelectListener {
		@Override
		public final void onSelect(BeanType beanType, String path) {
			if (beanType == null) {
				selectedLayout.setLeftText("全部课程");
				courseType = -1;
				onRefresh(listView);
			} else {
				courseType = beanType.getId();
				selectedLayout.setLeftText(beanType.getTypeName());
				subTypesLoading = false;
				typePopup.dismiss();
				typePopup = null;
				onRefresh(listView);
			}
		}
	}

}
