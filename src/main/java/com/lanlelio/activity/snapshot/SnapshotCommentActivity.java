/*
 * Shows the comments for one business id in a pull-to-refresh list, ten per page, and lets the
 * user post a new comment or report an existing one. loadComments is the one fetch path: pull-down
 * refresh, load-more and reaching the last visible item all go through it. These entry points
 * share pageNo, hasMore, refreshing and the comments list, which the callbacks then update.
 * Reporting is a round trip: tapping a row's report text stores that reply's id and opens
 * VolActivitiesRefusedActivity, and the reason that comes back in onActivityResult is posted with
 * the stored id.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.volunteer.VolActivitiesRefusedActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.CasualPatListCallback;
import com.lanlelio.imp.model.casualpat.CasualPatReportCallback;
import com.lanlelio.imp.model.casualpat.RstCasualPatReply;
import com.lanlelio.imp.model.casualpat.RtsCasualPatReply;
import com.lanlelio.util.TimeUtil;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnapshotCommentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, UIPullToRefreshListView.LoadMoreListener  {

	private TextView titleText;
	private ImageView backImage;
	private TextView rightText;
	private TextView emptyView;

	UIPullToRefreshListView commentList;
	private CommentAdapter adapter;
	EditText commentInput;
	private ImageView sendButton;

	/**
	 * Stored as a string because it is sent as a form parameter; a missing extra becomes "0".
	 */
	private String businessId;
	private List<RstCasualPatReply> comments = new ArrayList<RstCasualPatReply>();
	/**
	 * One-based page counter. onLoadMore raises it, onRefresh resets it, and a failed fetch rolls
	 * it back.
	 */
	private int pageNo = 1;
	/**
	 * Written by a row's report listener and read in onActivityResult, so it names whichever reply
	 * was tapped last.
	 */
	private String reportBusinessId;

	private boolean hasMore = true;
	/**
	 * Set by onRefresh so the next non-empty page replaces the list instead of appending to it.
	 */
	private boolean refreshing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snap_comment);
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightText = (TextView)findViewById(R.id.right_txt);
		emptyView = (TextView) findViewById(R.id.tv_none);
		rightText.setVisibility(View.GONE);
		commentList = (UIPullToRefreshListView) findViewById(R.id.lv_comments);
		commentInput = (EditText)findViewById(R.id.et_comm_txt);
		sendButton = (ImageView)findViewById(R.id.iv_send_comm);

		// The Intent carries an int, but the request sends a string.
		businessId = String.valueOf(getIntent().getIntExtra("businessId", 0));
		titleText.setText("评论");

		loadComments();
		adapter = new CommentAdapter();
		commentList.setAdapter(adapter);

		backImage.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		commentList.setOnRefreshListener(this);
		commentList.setOnLastItemVisibleListener(this);
		commentList.setOnLoaderMoreListener(this);
	}

	@Override
	public final void onLoadMore() {
		// Example: after a full page 1, hasMore is still true, so this asks for page 2. After a
		// short page it only stops the loading footer.
		if (hasMore) {
			++pageNo;
			loadComments();
		} else {
			commentList.finishLoadMore();
		}
	}

	@Override
	public final void onLastItemVisible() {
		// Reaching the last row loads more in the same way as the explicit load-more gesture.
		onLoadMore();
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging so loadComments fetches page 1, and the success handler clears the old
		// rows first.
		hasMore = true;
		refreshing = true;
		pageNo = 1;
		loadComments();
	}

	/**
	 * load comments
	 */
	private void loadComments() {
		// The page size must match the literal 10 in the short-page check in onSuccess.
		int rows = 10;
		CasualPatApi api = CasualPatApi.getInstance();
		String page = "" + pageNo;
		HttpCallback callback = new HttpCallback() {
			@Override
			public final void onSuccess(Object t) {
				final RtsCasualPatReply data = (RtsCasualPatReply) ((MstJsonResp) t).getData();
				// A null or empty page stops further paging and, on the first page, swaps the list for
				// the empty view.
				if (data == null || data.getPageData().size() == 0) {
					hasMore = false;
					if (pageNo == 1) {
						emptyView.setVisibility(View.VISIBLE);
						commentList.setVisibility(View.GONE);
					}
				} else {

					emptyView.setVisibility(View.GONE);
					commentList.setVisibility(View.VISIBLE);
					// Clearing happens only once fresh data has arrived, so a refresh that fails
					// or comes back empty keeps the old rows.
					if (refreshing) {
						comments.clear();
						refreshing = false;
					}
					// A short page is treated as the last one. For example, 7 rows set hasMore to
					// false, so the next onLoadMore only finishes the loader.
					if (data.getPageData().size() < 10) {
						hasMore = false;
					}
					comments.addAll(data.getPageData());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public final void onStart() {
				super.onStart();
				loadingView.showLoadingView();
			}

			@Override
			public final void onFinish() {
				super.onFinish();
				loadingView.hideLoadingView();
				commentList.onRefreshComplete();
			}

			@Override
			public final void onFailure(int errorNo, String strMsg, Throwable t) {
				// Undoes the increment from onLoadMore so the same page is requested again. For
				// example, if page 3 fails, pageNo goes back to 2 and the next load-more asks for
				// 3 again.
				if (pageNo > 1) {
					--pageNo;
				}
				loadingView.hideLoadingView();
				commentList.onRefreshComplete();
			}
		};
		String url = ServerConfig.SERVER_URL + "content/casualPatReply/doFind.do?";
		HashMap<String, Object> params = new HashMap<>();
		params.put("rows", "" + rows);
		params.put("page", page);
		params.put("businessId", businessId);
		api.client.post(url, params, new CasualPatListCallback(api, callback));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.iv_send_comm:
				// Input made only of whitespace counts as empty, and the trimmed text is what gets
				// sent.
				if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
					showToast("请输入评论内容！");
					break;
				}
				String content = commentInput.getText().toString().trim();
				CasualPatApi.getInstance().saveReply(SnapshotCommentActivity.this, businessId, content, new HttpCallback() {
					@Override
					public final void onSuccess(Object t) {
						String result = (String) ((MstJsonResp) t).getData();
						// Success here is judged by the response data being the string "200". The
						// report callback checks the response code instead.
						if ("200".equals(result)) {
							showToast("添加评论成功");
							commentInput.setText("");
							commentInput.clearFocus();
							// Reloads from page 1 so the new comment shows up in the list.
							onRefresh(commentList);
						} else {
							MessageDialog dialog = new MessageDialog(SnapshotCommentActivity.this);
							dialog.show();
							dialog.setTitleText("提示");
							dialog.setContentText("对不起，评论失败！");
							dialog.setConfirmText("确定");
							dialog.confirmListener = new DismissListener(dialog);
						}
					}

					@Override
					public final void onStart() {
						loadingView.showLoadingView();
					}

					@Override
					public final void onFinish() {
						loadingView.hideLoadingView();
					}

					@Override
					public final void onFailure(int errorNo, String strMsg, Throwable t) {
						loadingView.hideLoadingView();
						MessageDialog dialog = new MessageDialog(SnapshotCommentActivity.this);
						dialog.show();
						dialog.setTitleText("提示");
						dialog.setContentText(strMsg);
						dialog.setConfirmText("确定");
						dialog.confirmListener = new DismissListener(dialog);
					}
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data triggers a report, whatever the request or result code.
		if (data != null) {
			String reason = data.getStringExtra("refuseInfo");
			CasualPatApi api = CasualPatApi.getInstance();
			HttpCallback callback = new HttpCallback() {
				@Override
				public final void onSuccess(Object t) {
					// Only the response code decides which message the dialog shows.
					String result = ((MstJsonResp) t).getCode();
					String msg;
					if ("200".equals(result)) {
						msg = "举报成功";
					} else {
						msg = "举报失败";
					}

					MessageDialog dialog = new MessageDialog(SnapshotCommentActivity.this);
					dialog.show();
					dialog.setTitleText("提示");
					dialog.setContentText(msg);
					dialog.setConfirmText("确定");
					dialog.confirmListener = new DismissListener(dialog);

				}

			};
			String url = ServerConfig.SERVER_URL + "userAccusation/doSave.do?";
			HashMap<String, Object> params = new HashMap<>();
			params.put("businessId", reportBusinessId);
			params.put("type", "6");
			params.put("content", reason);
			api.client.post(url, params, new CasualPatReportCallback(api, callback));
		}
	}

	/**
	 * 评论列表
	 */
	final class CommentAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return comments.size();
		}

		@Override
		public final Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Row ids are just positions, so they shift whenever the list is rebuilt.
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_list_shot_comments, null);
				holder.avatarImage = (ImageView)convertView.findViewById(R.id.iv_userimg);
				holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.reportText = (TextView) convertView.findViewById(R.id.tv_jb);
				convertView.setTag(holder);
			} else {
				// A recycled row reuses its cached views, so every field below must be set again.
				holder = (ViewHolder) convertView.getTag();
			}
			final RstCasualPatReply reply = comments.get(position);
			String friendlyTime = new TimeUtil().friendlyTime(reply.getTime());
			holder.dateText.setText(friendlyTime);
			holder.contentText.setText(reply.getContent());
			String tName = reply.getUserName();
			// Masks the name to its first and last characters. For example, "Alice" becomes
			// "A***e", "Bob" becomes "B***b", and a one-character name such as "X" becomes "X***".
			if (!TextUtils.isEmpty(tName)) {
				char start = tName.charAt(0);
				char end = tName.charAt(tName.length() - 1);
				if (start != end) {
					String handleName = start + "***" + end;
					holder.nameText.setText(handleName);
				} else {
					String handleName = start + "***";
					holder.nameText.setText(handleName);
				}
				// The listener is set again on every bind because rows are recycled, and it
				// captures this row's reply.
				holder.reportText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Saved in a field because the report is sent later, from
						// onActivityResult.
						reportBusinessId = reply.getId() + "";
						Intent intent = new Intent(SnapshotCommentActivity.this, VolActivitiesRefusedActivity.class);
						intent.putExtra("who", "comment");// 判断是哪里跳转过来的
						startActivityForResult(intent, 0);
					}
				});
			} else {
				holder.nameText.setText("");
				// Clears the listener so a recycled row does not report the reply it showed
				// before.
				holder.reportText.setOnClickListener(null);
			}
			return convertView;
		}

	}

	final class ViewHolder {

		ImageView avatarImage;
		TextView dateText;
		TextView nameText;
		TextView contentText;
		TextView reportText;
	}

	final class DismissListener implements MessageDialog.ConfirmListener {
		/**
		 * The only constructor sets this to false, so confirming only closes the dialog.
		 */
		final boolean finishOnConfirm;
		final MessageDialog dialog;

		DismissListener(MessageDialog dialog) {
			this.dialog = dialog;
			this.finishOnConfirm = false;
		}

		@Override
		public void onConfirm() {
			dialog.dismiss();
			if (finishOnConfirm) {
				finish();
			}
		}
	}
}
