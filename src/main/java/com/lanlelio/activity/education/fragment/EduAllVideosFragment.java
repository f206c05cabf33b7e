/*
 * Shows a paged, pull-to-refresh list of videos that can be narrowed by a keyword and by four
 * cascading filters: stage, grade, subject and video type. On creation it requests the filter
 * dictionary, which fills stages and videoTypes, and loads page 1 with no filters. Every search,
 * refresh and filter pick resets pageIndex to 1 and sets reloadRequested, so the next successful
 * response replaces the list. Scrolling to the end calls onLoadMore instead, which appends the
 * next page until hasMore turns false. Tab clicks fill popupItems in loadFilterOptions and show a
 * shared PopupWindow; picking a row sets one filter, clears the ones below it and reloads.
 */
package com.lanlelio.activity.education.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.education.dic.RstDictInfo;
import com.lanlelio.imp.model.education.dic.RstVideoType;
import com.lanlelio.imp.model.education.dic.RtsDict;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.EducationRequests.DictCallback;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ExpandTabView.ExpandTabView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the filters, keyword and paging state in fields shared by the tab listener, the popup row
 * listener and the request callbacks. The filters have a fixed order: grade needs a chosen stage,
 * subject needs a chosen grade, and type needs a chosen subject. The tab listener enforces this
 * order through the three Selected flags.
 */
public class EduAllVideosFragment extends BaseFragment implements View.OnClickListener,
PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener{
	private UIPullToRefreshListView listView;
	private VideoAdapter videoAdapter;
	/**
	 * Backing list handed to VideoAdapter. A reload clears it before adding the new page; a
	 * load-more appends to it.
	 */
	private List<RstVideoInfoBean> videos=new ArrayList<RstVideoInfoBean>();
	private ExpandTabView2 expandTabView;
	private ArrayList<String> tabTitles=new ArrayList<String>();
    /**
     * The 1-based page last requested. onLoadMore raises it before sending, and a failed request
     * on any page but the first lowers it again.
     */
    int pageIndex=1;

	/**
	 * Sent unchanged as the source type on every video search.
	 */
	private String sourceType="2";

	/**
	 * Cleared when a response is null, empty or shorter than 30 items. onLoadMore then does
	 * nothing until a search, refresh or filter pick sets it back to true.
	 */
	private boolean hasMore=true;
	/**
	 * When true, the next successful response replaces the list instead of appending to it, and
	 * the flag is cleared.
	 */
	private boolean reloadRequested=false;
	/**
	 * Set by onLoadMore and cleared in onFinish, so a second scroll-end event cannot send an
	 * overlapping page request.
	 */
	private boolean loading=false;
	/**
	 * Grade entries of the stage at stageIndex, taken when the grade tab opens; the subject tab
	 * then reads its entries from here.
	 */
	private List<RstDictInfo> grades;
	private List<RstDictInfo> subjects;
	private TextView searchButton;
	private LoadingDialog loadingDialog;

    /**
     * Gates for the tab listener. A filter pick sets the flag for its own level and clears the
     * flags for every level below it.
     */
    boolean stageSelected = false;
    boolean gradeSelected = false;
    boolean subjectSelected = false;
    /**
     * Tab whose popup is open. The popup row listener reads it to decide which filter a pick
     * changes.
     */
    int selectedTab = 0;
    /**
     * Rows of the open popup. Row 0 is always the "all" entry and the dictionary names follow it,
     * so dictionary index = row - 1.
     */
    private List<String> popupItems=new ArrayList<String>();
    /**
     * A null filter means no restriction on that level.
     */
    String stageFilter;
    String gradeFilter;
    String subjectFilter;
    String videoTypeFilter;
    /**
     * Index into grades of the picked grade, stored as row - 1.
     */
    private int gradeIndex;
    private int subjectIndex;

	String keyword;
	TextView searchText;
    View splitLine1;
    View splitLine2;
    View splitLine3;
    View splitLine4;
    /**
     * Index into stages of the picked stage, stored as row - 1. Picking row 0 stores -1, but that
     * also clears stageSelected, so the grade tab never reads stages.get(-1).
     */
    private int stageIndex;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Screen size is kept for sizing the filter popup and its list.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		rootView = inflater.inflate(R.layout.edu_home_all_fragment_list, container,false);
		expandTabView=(ExpandTabView2)rootView.findViewById(R.id.expandtab_view);
		listView= (UIPullToRefreshListView)rootView.findViewById(R.id.edu_videos_listview);
		loadingDialog = new LoadingDialog(activity);

		initRefreshLayout(rootView);

		initFailureLayout(rootView);

		splitLine1 = rootView.findViewById(R.id.view_split1);
		splitLine2 = rootView.findViewById(R.id.view_split2);
		splitLine3 = rootView.findViewById(R.id.view_split3);
		splitLine4 = rootView.findViewById(R.id.view_split4);

		searchButton = (TextView)rootView.findViewById(R.id.searchBtn);
		searchText = (TextView) rootView.findViewById(R.id.searchTxt);
		// The adapter wraps the videos list itself, so later clear/addAll calls followed by
		// notifyDataSetChanged are enough to refresh the rows.
		videoAdapter=new VideoAdapter(activity,videos);
		listView.setAdapter(videoAdapter);
		//获取视频的学段、年级、学科的筛选条件
		EducationRequests requests = EducationRequests.getInstance();
		// Stores the dictionary's stages and video types. Until this response arrives, stages
		// stays null and loadFilterOptions shows no popup.
		HttpCallback dictCallback = new HttpCallback() {

			@Override
			public void onSuccess(Object t) {
				MstJsonResp mstJsonResp = (MstJsonResp) t;
				RtsDict data = (RtsDict) mstJsonResp.getData();
				stages = data.getStage();
				videoTypes = data.getVideo_type();
			}
		};
		String dictUrl = ServerConfig.BASE_URL + "dict/doAjaxDictData.do";
		HashMap<String, Object> dictParams = new HashMap<>();
		requests.httpClient.request(dictUrl, dictParams, new DictCallback(requests, dictCallback));
		// First load, with page 1 and every filter and the keyword still null.
		loadVideos(pageIndex+"",stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
		new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
		tabTitles.add("学段");
		tabTitles.add("年级");
		tabTitles.add("学科");
		tabTitles.add("类别");
		expandTabView.setValue(tabTitles);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An empty or blank keyword returns true, which consumes the action and keeps the
				// keyboard; a real keyword starts a fresh page-1 search and returns false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(TextUtils.isEmpty(searchText.getText().toString().trim())) {
						Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
						return true;
					} else {
						pageIndex=1;
						reloadRequested=true;
						hasMore=true;
						keyword=searchText.getText().toString().trim();
						loadVideos(pageIndex+"",stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
					}
				}
				return false;
			}
		});
		expandTabView.setOnButtonClickListener(new ExpandTabView2.OnButtonClickListener() {
			// Result of the latest tab click. isButtonEnabled reports it, so a tab refused by the
			// order check is reported as disabled.
			boolean tabEnabled;

			@Override
			public void onButtonClick(int tabPosition) {
				// Each accepted tab marks its own split line with the select colour, greys the
				// other three, and fills the popup for that level. Example: tab 2 with a stage
				// chosen but no grade only shows the grade prompt, and selectedTab keeps its old
				// value.
				switch (tabPosition) {
				case 0:
					tabEnabled = true;
					selectedTab = 0;
					splitLine1.setBackgroundColor(getResources().getColor(R.color.home_select));
					splitLine2.setBackgroundColor(getResources().getColor(R.color.gray));
					splitLine3.setBackgroundColor(getResources().getColor(R.color.gray));
					splitLine4.setBackgroundColor(getResources().getColor(R.color.gray));
					loadFilterOptions(0);
					break;
				case 1:
					if (!stageSelected) {
						tabEnabled = false;
						Toast.makeText(activity.getApplicationContext(), "请先选择学段", Toast.LENGTH_SHORT).show();
					} else {
						tabEnabled = true;
						selectedTab = 1;
						splitLine1.setBackgroundColor(getResources().getColor(R.color.gray));
						splitLine2.setBackgroundColor(getResources().getColor(R.color.home_select));
						splitLine3.setBackgroundColor(getResources().getColor(R.color.gray));
						splitLine4.setBackgroundColor(getResources().getColor(R.color.gray));
						loadFilterOptions(1);
					}
					break;
				case 2:
					if (!stageSelected) {
						tabEnabled = false;
						Toast.makeText(activity.getApplicationContext(), "请先选择学段", Toast.LENGTH_SHORT).show();
					} else {
						if (!gradeSelected) {
							tabEnabled = false;
							Toast.makeText(activity.getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
						} else {
							tabEnabled = true;
							selectedTab = 2;
							splitLine1.setBackgroundColor(getResources().getColor(R.color.gray));
							splitLine2.setBackgroundColor(getResources().getColor(R.color.gray));
							splitLine3.setBackgroundColor(getResources().getColor(R.color.home_select));
							splitLine4.setBackgroundColor(getResources().getColor(R.color.gray));
							loadFilterOptions(2);
						}
					}
					break;
				case 3:
					if (!stageSelected) {
						tabEnabled = false;
						Toast.makeText(activity.getApplicationContext(), "请先选择学段", Toast.LENGTH_SHORT).show();
					} else {
						if (!gradeSelected) {
							tabEnabled = false;
							Toast.makeText(activity.getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
						} else {
							if (!subjectSelected) {
								tabEnabled = false;
								Toast.makeText(activity.getApplicationContext(), "请先选择学科", Toast.LENGTH_SHORT).show();
							} else {
								tabEnabled = true;
								selectedTab = 3;
								splitLine1.setBackgroundColor(getResources().getColor(R.color.gray));
								splitLine2.setBackgroundColor(getResources().getColor(R.color.gray));
								splitLine3.setBackgroundColor(getResources().getColor(R.color.gray));
								splitLine4.setBackgroundColor(getResources().getColor(R.color.home_select));
								loadFilterOptions(3);
							}
						}
					}
					break;
				}
			}

			@Override
			public boolean isButtonEnabled() {
				return tabEnabled;
			}
		});
		searchButton.setOnClickListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		return rootView;
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		// Retry after a failure reloads from page 1, the same way pull-to-refresh does.
		onRefresh(listView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Dismisses the filter popup when the fragment is hidden, so the popup does not stay on
		// screen over another page.
		if(hidden){
			if(filterPopup!=null) {
                filterPopup.dismiss();
            }
		}
		super.onHiddenChanged(hidden);
	}


	/**
	 * Searches one page with the given filters. The callbacks update pageIndex, hasMore, loading,
	 * reloadRequested and videos. page is compared as a string, so "1" marks a first-page request.
	 */
	public void loadVideos(String page, String stage,String grade,String subject,String videoType, String keyword) {
        hideFailure();
		EducationRequests.getInstance().searchVideos("18", page,
				stage, grade, subject, videoType, keyword, sourceType,
				new HttpCallback() {

					@Override
					public void onFinish() {
						// Runs at the end of a request: it hides the dialog, stops the list's
						// loading indicator and clears loading, which lets onLoadMore send again.
						loadingDialog.dismiss();
						listView.finishLoading();
						loading=false;
						super.onFinish();
					}

					@Override
					public void onStart() {
						loadingDialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(Object t) {
						MstJsonResp mstJsonResp = (MstJsonResp) t;
                        hideFailure();
						RtsVideos data = (RtsVideos) mstJsonResp.getData();
						// A null payload, or an empty first page, shows the no-data view and stops
						// paging. An empty later page hides that view, and the size check below
						// stops paging.
						if (data == null) {
							toggleNoData(true, listView);
							hasMore = false;
							return;
						} else if ("1".equals(page)
								&& data.getPageData().size() <= 0) {
							toggleNoData(true, listView);
							hasMore = false;
							return;
						} else
							toggleNoData(false, listView);
						// A page shorter than 30 items is treated as the last one. Example: 12
						// items on page 2 are appended and hasMore turns false.
						if (data.getPageData().size() < 30) {
							hasMore = false;
						}
						if (reloadRequested) {
							reloadRequested = false;
							videos.clear();
						}
						videos.addAll(data.getPageData());
						// Rebuilds the adapter only if it is missing; otherwise
						// notifyDataSetChanged redraws the shared list.
						if (videoAdapter == null) {
							videoAdapter = new VideoAdapter(getActivity(),
									videos);
							listView.setAdapter(videoAdapter);
						}
						videoAdapter.notifyDataSetChanged();
					}

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        // Undoes the page step made by onLoadMore. Example: page 3 fails,
                        // pageIndex returns to 2, and the next scroll-end requests page 3 again.
                        if (!"1".equals(page)) pageIndex--;
                        loadingDialog.dismiss();
                        listView.finishLoading();
                        showFailure();
                    }
                });
	}





	/**
	 * Both the list's load-more hook and onLastItemVisible arrive here, so both paths share the
	 * same hasMore and loading guards.
	 */
	@Override
	public void onLoadMore() {
        new StringBuilder("pageIndex").append(pageIndex);
        if (hasMore && !loading){
            // The page number goes up before the request is sent. Once a short or empty page
            // clears hasMore, further scroll-end events do nothing, and so do those while a
            // request runs.
            loading=true;
            pageIndex++;
            loadVideos(pageIndex+"", stageFilter, gradeFilter, subjectFilter, videoTypeFilter, keyword);
        }
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reload from the first page with the current filters and whatever is in the search box.
		// An empty box gives an empty keyword rather than null.
		pageIndex=1;
		reloadRequested=true;
		hasMore=true;
		keyword=searchText.getText().toString().trim()+"";
		loadVideos(pageIndex+"", stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
	}

	@Override
	public void onLastItemVisible() {
		// Reaching the last visible row is handled exactly like an explicit load-more.
		onLoadMore();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same as the keyboard search action: a blank box shows the prompt; otherwise it runs a
		// fresh page-1 search with the current filters.
		case R.id.searchBtn:
			if(TextUtils.isEmpty(searchText.getText().toString().trim()))
				Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
			else {
				pageIndex=1;
				hasMore=true;
				reloadRequested=true;
				keyword=searchText.getText().toString().trim();
				loadVideos(pageIndex+"",stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
				new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
			}
			break;
		}

	}

	/**
	 * Builds popupItems for the given tab from the dictionary and shows the popup. If the
	 * dictionary has not loaded yet (stages is null), nothing happens.
	 */
	public void loadFilterOptions(int selectedTab) {
		if (stages != null)
            switch (selectedTab) {
                case 0:
                    popupItems.clear();
                    popupItems.add("全部");
                    for (RstDictInfo stage : stages) {
                        String name = stage.getName();
                        popupItems.add(name);
                    }
                    // Every level anchors the popup under splitLine1, so it always drops from the
                    // same spot.
                    showFilterPopup(splitLine1);
                    break;
                case 1:
                    popupItems.clear();
                    popupItems.add("全部");
                    // stageIndex is at least 0 here, because the tab listener only allows the
                    // grade tab after a real stage was picked.
                    grades = stages.get(stageIndex).getSubItem();
                    for (RstDictInfo grade : grades) {
                        String name = grade.getName();
                        popupItems.add(name);
                    }
                    showFilterPopup(splitLine1);
                    break;
                case 2:
                    popupItems.clear();
                    popupItems.add("全部");
                    // Reads grades, which was set when the grade tab was last opened. Reaching the
                    // subject tab requires gradeSelected, and only a pick from that grade popup
                    // sets it.
                    subjects = grades.get(gradeIndex).getSubItem();
                    for (RstDictInfo subject : subjects) {
                        String name = subject.getName();
                        popupItems.add(name);
                    }
                    showFilterPopup(splitLine1);
                    break;
                case 3:
                    popupItems.clear();
                    popupItems.add("全部");
                    // Video types do not depend on the other levels; they come straight from the
                    // dictionary.
                    for (RstVideoType videoType : videoTypes) {
                        String name = videoType.getName();
                        popupItems.add(name);
                    }
                    showFilterPopup(splitLine1);
                    break;
            }
    }

    private PopupWindow filterPopup;
    private int screenWidth;
    private int screenHeight;
    List<RstDictInfo> stages;
    List<RstVideoType> videoTypes;
    private View rootView;
    Activity activity;

    /**
     * Inflates the list content and its click handling, then shows the popup below the given view.
     */
    private void showFilterPopup(View view) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.edu_pop_layout, null);
        ListView listView = (ListView)contentView.findViewById(R.id.lv_edu_pop);
        RelativeLayout relativeLayout= (RelativeLayout)contentView.findViewById(R.id.rl_pop);

        // The list spans the full screen width and 40% of its height. Example: a height of 1920
        // gives a 768-pixel list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int)(screenHeight*0.4));
        listView.setLayoutParams(params);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The picked row's text becomes the tab's title, and the tab is shown as no longer
            	// selected.
            	expandTabView.setTabTitle(popupItems.get(position), selectedTab);
            	expandTabView.setSelectedButton(false);
            	pageIndex = 1;
            	hasMore = true;
            	reloadRequested = true;
            	switch (selectedTab) {
            	case 0:
            		// A new stage clears every selection below it. The lower tabs return to their
            		// default titles, so the other levels must be picked again.
            		stageSelected = false;
            		gradeSelected = false;
            		subjectSelected = false;
            		if(position!=0){
            			stageSelected = true;
            			stageFilter=popupItems.get(position);
            			gradeFilter = null;
            			subjectFilter = null;
            			videoTypeFilter = null;
            		}else{
                        stageFilter = null;
                        gradeFilter = null;
                        subjectFilter = null;
                        videoTypeFilter = null;
                        // Choosing "all" stages resets everything, including the keyword. The
                        // other levels re-read the keyword from the search box instead.
                        keyword=null;
            		}
                    stageIndex = position-1;
                    expandTabView.setTabTitle("年级", 1);
                    expandTabView.setTabTitle("学科", 2);
                    expandTabView.setTabTitle("类别", 3);
                    filterPopup.dismiss();
                	hasMore = true;
                	loadVideos(pageIndex+"", stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
                	new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
            		break;
            	case 1:
            		gradeSelected = false;
            		subjectSelected = false;
            		if(position!=0){
            			gradeSelected = true;
                		gradeFilter=popupItems.get(position);
                		subjectFilter = null;
                		videoTypeFilter = null;
            		}else{
                        gradeFilter = null;
                        subjectFilter = null;
                        videoTypeFilter = null;
            		}
            		// The keyword is taken from the box at pick time, so text typed but not yet
            		// searched still applies to this reload.
            		keyword=searchText.getText().toString().trim();
                    gradeIndex = position-1;
                    expandTabView.setTabTitle("学科", 2);
                    expandTabView.setTabTitle("类别", 3);
                    filterPopup.dismiss();
                	loadVideos(pageIndex+"", stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
                	new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
            		break;
            	case 2:
            		subjectSelected = false;
            		if(position!=0){
            			subjectSelected = true;
                		subjectFilter=popupItems.get(position);
                		videoTypeFilter = null;
            		}else{
                        subjectFilter = null;
                        videoTypeFilter = null;
            		}
                    keyword=searchText.getText().toString().trim();
                    subjectIndex = position -1;
                    expandTabView.setTabTitle("类别", 3);
                    filterPopup.dismiss();
                	loadVideos(pageIndex+"", stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
                	new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
            		break;
                // The type level has no levels below it, so only videoTypeFilter changes before
                // the reload.
                case 3:
                    if(position!=0){
                        videoTypeFilter=popupItems.get(position);
                    }else{
                        videoTypeFilter = null;
                    }
                    keyword=searchText.getText().toString().trim();
                    filterPopup.dismiss();
                    loadVideos(pageIndex+"", stageFilter,gradeFilter,subjectFilter,videoTypeFilter,keyword);
                    new StringBuilder().append(stageFilter).append("&").append(gradeFilter).append("&").append(subjectFilter).append("&").append(videoTypeFilter).append("&").append(keyword);
                default:
                	filterPopup.dismiss();
                	break;
            	}
            }
        });
        // Tapping the area around the list closes the popup and clears the tab's selected state.
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	expandTabView.setSelectedButton(false);
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        listView.setAdapter(new FilterOptionAdapter());

        // The PopupWindow is built on the first call only; later calls just show it again.
        if (filterPopup == null) {
            filterPopup = new PopupWindow(contentView, screenWidth, screenHeight, true);
            filterPopup.setTouchable(true); // 设置popupwindow可点击
            filterPopup.setAnimationStyle(R.style.PopupWindowAnimation); // 设置popupwindow出现和消失动画
            // Returning false lets the touch carry on to normal handling. While the popup is
            // showing, a touch also clears the tab's selected state.
            filterPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (filterPopup.isShowing()) {
                    	expandTabView.setSelectedButton(false);
                    }
                    return false;

                }
            });
            filterPopup.setBackgroundDrawable(getResources().getDrawable(R.color.alpha_transparent));// 设置popupwindow的背景
            filterPopup.setOutsideTouchable(false); // 设置非popupwindow区域不可触摸
        }

        filterPopup.showAsDropDown(view);
    }

    /**
     * Serves popupItems to the popup list, so its rows follow whatever loadFilterOptions put there
     * last.
     */
    final class FilterOptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return popupItems.size();
        }

        @Override
        public Object getItem(int position) {
            return popupItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a fresh TextView with fixed padding that shows one popupItems entry.
            TextView textView = (TextView) View.inflate(activity, R.layout.expand_tab_choose_item, null);
            textView.setText(popupItems.get(position));
            textView.setPadding(20, 40, 20, 40);
            return textView;
        }
    }
}
