/*
 * Shows a paged list of notice messages loaded through ArticleApi with a fixed type argument "1",
 * inside a data-bound layout holding a pull-to-refresh list. onCreateView wires the list
 * listeners, shows a login prompt that opens LoginActivity when there is no user, and starts the
 * first load through loadData, which the firstLoad flag limits to one run per view. Refresh resets
 * to page 1 and replaces the rows, while load-more advances the page and appends. The last page is
 * found by comparing the page with PageInfo's page count, derived from the server's row total. If
 * the first load ran without a user, onResume refreshes once after a user appears.
 */
package com.lanlelio.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.adapter.MessageAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.imp.model.news.RstMessageData;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements
    PullToRefreshBase.OnLastItemVisibleListener,
    PullToRefreshBase.OnRefreshListener<ListView>,
    UIPullToRefreshListView.LoadMoreListener {

  private NoticeFragmentBinding binding;
  private TextView loginHint;
  /**
   * Starts true. It is false only while a load has run without a user and is waiting for one to
   * appear.
   */
  private boolean loginRefreshDone = true;
  private PageInfo pageInfo;

  // 视图创建后是否还需要加载数据
  private boolean firstLoad;

  /**
   * 数据列表
   */
  private MessageAdapter adapter;

  private List<RstMessage> messages = new ArrayList<RstMessage>();

  private Activity activity;
  private TextView secondLoginHint;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
    // Created here because onAttach runs before onCreateView, which starts the first load.
    pageInfo = new PageInfo();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.notice_fragment, container, false);
    View rootView = binding.getRoot();

    initRefreshLayout(rootView);

    initFailureLayout(rootView);

    loginHint = (TextView) rootView.findViewById(R.id.tv_login);

    secondLoginHint = (TextView) rootView.findViewById(R.id.tv_login2);

    binding.noticeMsgList.setOnRefreshListener(this);

    binding.noticeMsgList.setOnLastItemVisibleListener(this);

    binding.noticeMsgList.setOnLoaderMoreListener(this);

    // Set before loadData, whose guard needs it, so each new view loads once.
    firstLoad = true;

    // With a user, the login prompt is hidden and the second hint shows the no-data text. Without
    // one, tapping the prompt opens LoginActivity.
    if (MyApplication.getUserInfo() != null) {
      loginHint.setVisibility(View.GONE);
      secondLoginHint.setText(getResources().getString(R.string.nodata));
    } else {
      loginHint.setVisibility(View.VISIBLE);
      loginHint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
      });
    }
    loadData();
    return rootView;
  }

  @Override protected void loadData() {
    if (firstLoad) {
      // Clearing the flag makes later calls do nothing until a new view sets it again.
      firstLoad = false;
      loadMessages(true);
      if (MyApplication.getUserInfo() == null) {
        // Records that this load ran without a user, so that onResume refreshes once after login.
        loginRefreshDone = false;
      }
    }
  }

  private void loadMessages(final boolean refresh) {
    // The page goes as a string, for example "2", together with the fixed type "1".
    ArticleApi.getInstance().loadNoticeMessage(page + "", "1",
        new HttpCallback() {
          @Override public void onSuccess(Object result) {
            RstMessageData rtsData = (RstMessageData) ((MstJsonResp) result).getData();
            hideFailure();
            // Null data shows the empty state only on page 1.
            if (page == 1 && rtsData == null) {
              toggleNoData(true, binding.noticeMsgList);
            } else if (rtsData == null) {
              // Null data on a later page keeps the rows already shown.
            } else {
              messages = rtsData.getPageData();
              if (page == 1 && messages.size() == 0) {
                toggleNoData(true, binding.noticeMsgList);
              } else {
                toggleNoData(false, binding.noticeMsgList);
                if (adapter == null) {
                  // The first response's list becomes the adapter's own list, tagged with type
                  // "1". Later pages are copied into adapter.messages.
                  adapter = new MessageAdapter(activity, messages, "1");
                  binding.noticeMsgList.setAdapter(adapter);
                } else {
                  // A refresh replaces every row; a load-more appends below the rows already
                  // shown.
                  if (refresh) {
                    adapter.messages.clear();
                    adapter.messages.addAll(0, messages);
                  } else {
                    adapter.messages.addAll(messages);
                    adapter.notifyDataSetChanged();
                  }
                }
                adapter.notifyDataSetChanged();
                pageInfo.setNumCount(rtsData.getMaxRowCount());
                // For example, with a page count of 2 derived from the row total, loading page 2
                // sets the flag, and onLoadMore then only ends the load-more spinner.
                if (page == pageInfo.getPageCount()) {
                  pageInfo.setLastPage(true);
                }
              }
            }
          }

          @Override public void onStart() {
            loadingView.show();
          }

          @Override public void onFinish() {
            loadingView.dismiss();
            binding.noticeMsgList.onRefreshComplete();
            binding.noticeMsgList.finishLoadMore();
          }

          @Override public void onFailure(int errorNo, String errorMsg, Throwable throwable) {
            // A failed load-more steps the page back so the next attempt repeats it. The failure
            // view is shown either way.
            if (!refresh) {
              page--;
              pageInfo.setCurPage(page);
            }
            showFailure();
          }
        });
  }

  @Override protected void onRetry() {
    super.onRetry();
    // A retry is a full refresh from page 1.
    onRefresh(binding.noticeMsgList);
  }

  @Override public void onLoadMore() {
    if (pageInfo.isLastPage()) {
      binding.noticeMsgList.finishLoadMore();
    } else {
      page++;
      pageInfo.setCurPage(page);
      loadMessages(false);
    }
  }

  @Override public void onLastItemVisible() {
    if (!pageInfo.isLastPage())
      onLoadMore();
  }

  @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    page = 1;
    pageInfo.setCurPage(page);
    pageInfo.setLastPage(false);
    loadMessages(true);
  }

  /**
   * Starts at 1. onRefresh resets it, and onLoadMore advances it before each request; a failed
   * load-more steps it back.
   */
  private int page = 1;

  @Override public void onResume() {
    super.onResume();
    // Runs once after a login that happened while there was no user. loginRefreshDone is set back so
    // later resumes do not refresh again.
    if (!loginRefreshDone) {
      // While there is still no user, nothing changes and the flag stays false, so the next resume
      // checks again.
      if (MyApplication.getUserInfo() != null) {
        loginHint.setVisibility(View.GONE);
        secondLoginHint.setText(getResources().getString(R.string.nodata));
        loginRefreshDone = true;
        onRefresh(binding.noticeMsgList);
      }
    }
  }
}
