package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.defense.DefenseNoticeDetail;
import com.lanlelio.activity.medicine.community.view.EarlyKnowDetailActivity;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMYDetailActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.news.PushNewsDetail;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.activity.venue.VenueMyOrders;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.MessageStore;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 消息适配器
 */
public final class MessageAdapter extends BaseAdapter {

	/**
	 * Rows are bound by index into this list. Order matters for the date headers.
	 */
	public List<RstMessage> messages;
	private Activity activity;
	private LoadingDialog loadingDialog;
	private int count = 0;
	/**
	 * Type "1" shows full-length titles, hides the unread dot when no user is logged in, and
	 * reports reads to the server before opening.
	 */
	private String type;
	/**
	 * Shared with openMessage and the volunteer callbacks, which add extras to it and pick the
	 * target screen.
	 */
	Intent intent;
	/**
	 * Non-null only between a screen being chosen and its launch. openMessage resets it after
	 * starting the activity.
	 */
	Class<?> targetClass = null;

	public MessageAdapter(Activity activity, List<RstMessage> messages, String type) {
		this.type = type;
		this.messages = messages;
		this.activity = activity;
		loadingDialog = new LoadingDialog(this.activity);
	}

	@Override
	public int getCount() {
		if (messages != null) {
			count = messages.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return getMessage(arg0);
	}

	private RstMessage getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		NoticeViewHolder holder;
		if (contentView == null) {
			holder = new NoticeViewHolder();
			contentView = View.inflate(activity, R.layout.notice_msg_list_item, null);
			holder.headTime = (TextView) contentView.findViewById(R.id.notice_msg_head_time);
			holder.itemLayout = (LinearLayout) contentView.findViewById(R.id.item_layout);
			holder.image = (ImageView) contentView.findViewById(R.id.home_list_image);
			holder.title = (TextView) contentView.findViewById(R.id.home_list_title);
			holder.text = (TextView) contentView.findViewById(R.id.news_text1);
			holder.time = (TextView) contentView.findViewById(R.id.new_time);
			holder.imagesLayout = (LinearLayout) contentView.findViewById(R.id.ll_imgs);
			holder.image1 = (ImageView) contentView.findViewById(R.id.news_img1);
			holder.image2 = (ImageView) contentView.findViewById(R.id.news_img2);
			holder.image3 = (ImageView) contentView.findViewById(R.id.news_img3);
			holder.stateIcon = (ImageView) contentView.findViewById(R.id.home_list_state);
			// Image views start hidden for every new row. This adapter never shows them again.
			holder.imagesLayout.setVisibility(View.GONE);
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.text.setVisibility(View.GONE);
			// INVISIBLE, not GONE, so the dot's space is kept and titles stay aligned whether or
			// not it shows.
			holder.stateIcon.setVisibility(View.INVISIBLE);
			contentView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) contentView.getTag();
		}
		final RstMessage message = messages.get(position);

		String title = message.getContent();
		if (TextUtils.isEmpty(title)) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setText(title);
			holder.title.setVisibility(View.VISIBLE);
		}

		String time = message.displayCreateTime();
		if (TextUtils.isEmpty(time)) {
			holder.time.setVisibility(View.GONE);
		} else {
			holder.time.setText(time);
			holder.time.setVisibility(View.VISIBLE);
		}

		if ("1".equals(type)) {
			// Type "1" titles are never truncated. Other types are limited to two lines.
			holder.title.setMaxLines(Integer.MAX_VALUE);
			if (MyApplication.getUserInfo() == null || message.isHasRead()) {
				holder.stateIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.stateIcon.setVisibility(View.VISIBLE);
			}
		} else {
			holder.title.setMaxLines(2);
			if (message.isHasRead()) {
				holder.stateIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.stateIcon.setVisibility(View.VISIBLE);
			}
		}

		// the date header is shown only when the date differs from the previous item
		boolean showHeader = true;
		// Row 0 always gets a header. TextUtils.equals also treats two null times as equal, so the
		// second of those rows gets no header. For times A, A, B, headers appear on rows 0 and 2.
		if (position != 0) {
			RstMessage current = getMessage(position);
			RstMessage previous = getMessage(position - 1);
			String currentTime = current.displayCreateTime();
			String previousTime = previous.displayCreateTime();
			if (TextUtils.equals(currentTime, previousTime)) {
				showHeader = false;
			}
		}

		if (showHeader) {
			holder.headTime.setVisibility(View.VISIBLE);
			holder.headTime.setText(message.displayCreateTime());
		} else {
			holder.headTime.setVisibility(View.GONE);
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The message is marked read locally and the list refreshed before any request, so
				// the dot disappears at once. Already-read messages skip straight to opening.
				if (!message.isHasRead()) {
					message.setHasRead(true);
					notifyDataSetChanged();

					if ("1".equals(type)) {
						ArticleApi articleApi = ArticleApi.getInstance();
						int pushId = message.getId();
						HttpCallback callback = new HttpCallback() {

							@Override
							public void onSuccess(Object t) {

								loadingDialog.hideLoading();
							}

							@Override
							public void onStart() {

								loadingDialog.showLoading();
							}

							// Saving and opening happen here rather than in onSuccess.
							@Override
							public void onFinish() {

								loadingDialog.hideLoading();
								MessageStore.getInstance().saveMessage(message);
								openMessage(message.getBusinessType(), message.getBusinessData(), message.getAuthor(),
										message.getExtraData(), message.getBusinessType());
							}

							@Override
							public void onFailure(int errorNo, String strMsg, Throwable t) {

								loadingDialog.hideLoading();
							}
						};
						// report the message as read before opening it
						String requestUrl = ServerConfig.serverUrl + "msgLogRead.do?";
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("pushId", pushId);
						articleApi.client.postAsync(requestUrl, params, new ResponseCallback(callback));
						// Returning here keeps the message from opening twice, since onFinish
						// opens it.
						return;
					}
					// Non-"1" types record the read only in the local store.
					MessageStore.getInstance().saveMessage(message);
				}

				openMessage(message.getBusinessType(), message.getBusinessData(), message.getAuthor(),
						message.getExtraData(), message.getBusinessType());
			}
		});
		return contentView;
	}

	/**
	 * Both call sites pass the business type as businessType and as channelid. In the "h" branch,
	 * channelid therefore equals the case value. category must be non-null.
	 */
	private void openMessage(int businessType, int rid, String category, String extraData, int channelid) {
		intent = new Intent();

		if (category.equals("m")) {
			switch (businessType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 17:
			case 23:
			case 24:
			case 25:
			case 26:
			case 41:
			case 98:
				targetClass = PushNewsDetail.class;
				intent.putExtra("detailId", rid);
				break;
			case 11:
			case 13:
			case 14:
			case 15:
				targetClass = GalleryViewActivity.class;
				// Type 14 opens the gallery as "share"; 11, 13 and 15 open it as "shot".
				if (businessType == 14) {
					intent.putExtra("who", "share");
				} else {
					intent.putExtra("who", "shot");
				}
				// Only the id is set on this item before it is passed to the gallery.
				RstCasualPat item = new RstCasualPat();
				item.setId(rid);
				intent.putExtra("casualpat_item", item);
				break;
			case 16: // 治保安全通知
			case 99:// 内部单位信息
				targetClass = DefenseNoticeDetail.class;
				if (businessType == 16) {
					intent.putExtra("who", "notice");
				} else {
					intent.putExtra("who", "inner");
				}
				intent.putExtra("articId", rid);
				break;
			case 97:
				targetClass = VenueMyOrders.class;
				break;
			// Unlisted types launch nothing, because targetClass stays null.
			default:
				break;
			}
		} else if (category.equals("h")) {
			switch (businessType) {
			case 100:
			case 101:
			case 102:
			case 103:
				if (channelid == 100) {
					intent.putExtra("extramsg", extraData);
					targetClass = MedicineCommunityMYDetailActivity.class;
				} else if (channelid == 101) {
					targetClass = LuckdrawWebActivity.class;
					intent.putExtra("who", "tjtx");
					intent.putExtra("title", "儿童保健");
					intent.putExtra("url", ServerConfig.healthcareWapUrl + "health/toChildCare.do");
				}else if (channelid == 102) {
					targetClass = EarlyKnowDetailActivity.class;
					intent.putExtra("extramsg", extraData);
					intent.putExtra("channelId", "102");
				}else if (channelid == 103) {
					targetClass = EarlyKnowDetailActivity.class;
					intent.putExtra("extramsg", extraData);
					intent.putExtra("channelId", "103");
				}
				break;
			default:
				break;
			}
		} else {
			// Other categories go through the volunteer login check. Types 1, 2 and 6 pass true;
			// all others pass false. The callback fills intent and targetClass, and the launch
			// below happens only if it has done so by then.
			if (businessType == 1
					|| businessType == 2
					|| businessType == 6) {
				VolunteerAuthHelper.getInstance().checkVolunteerLogin(activity, true,
						new AllowedActivityCallback(this, businessType, rid));
			}else{
				VolunteerAuthHelper.getInstance().checkVolunteerLogin(activity, false,
						new ActivityCheckCallback(this, businessType, rid));
			}
		}

		if (targetClass != null) {
			intent.setClass(activity, targetClass);
			// Cleared so the next openMessage starts with no target chosen.
			targetClass = null;
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}

	public final class NoticeViewHolder {

		LinearLayout itemLayout;
		ImageView image;
		TextView title;
		TextView text;
		TextView time;
		LinearLayout imagesLayout;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView headTime;
		ImageView stateIcon;
	}
}
