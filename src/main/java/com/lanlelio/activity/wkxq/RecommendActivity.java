/*
 * Loads the elite video list once, at creation, and shows each video as a button in a flow layout;
 * tapping a button opens the video detail screen with that video's id. The back image, the search
 * field and the all-courses text handle navigation in onClick. The search field is not focusable,
 * so a tap reaches onClick and opens SearchActivity instead of the keyboard.
 */
package com.lanlelio.activity.wkxq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements OnClickListener,
		android.widget.AdapterView.OnItemClickListener {
	private ImageView searchBackImage;
	private EditText searchEdit;
	private TextView allCourseText;
	FlowLayout flowLayout;
	MarginLayoutParams itemParams;
	protected List<AllCourseBean> courses = new ArrayList<AllCourseBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_activity);
		searchBackImage = (ImageView) findViewById(R.id.search_backiamge);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// Without focus a tap raises onClick instead of starting text entry.
		searchEdit.setFocusable(false);
		allCourseText = (TextView) findViewById(R.id.search_toallcourse_tv);
		flowLayout = (FlowLayout) findViewById(R.id.flowlayout);

		// 定义FlowLayout子组件的布局参数，左右各空出10dip，上下各空出5dip的位置
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A single params object is passed to addView for every button, so all buttons share these
		// margins.
		itemParams = new MarginLayoutParams(layoutParams);
		// Margins are converted from dp to pixels, so spacing scales with screen density.
		itemParams.leftMargin = UiUtil.dpToPx(RecommendActivity.this, 10);
		itemParams.rightMargin = UiUtil.dpToPx(RecommendActivity.this, 10);
		itemParams.topMargin = UiUtil.dpToPx(RecommendActivity.this, 5);
		itemParams.bottomMargin = UiUtil.dpToPx(RecommendActivity.this, 5);
		UserApi.getInstance().doFindByEliteVideo(new HttpCallback() {

			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(Object object) {
				MstJsonResp res = (MstJsonResp) object;
				// Any exception while casting or building buttons is printed, and buttons not yet
				// added are skipped.
				try {
					// The cast is unchecked. A wrong element type only fails when an element is
					// read, and the catch below handles it.
					List<VideoBean> list = (List<VideoBean>) res.getData();
					if (list != null) {

						for (int i = 0; i < list.size(); i++) {
							final Button button = new Button(
									RecommendActivity.this);
							button.setText(list.get(i).vidName);
							// The tag carries the video id; the click handler reads it back as an
							// Integer.
							button.setTag(list.get(i).vidioId);
							button.setTextColor(Color.parseColor("#333333"));
							button.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.category_text_shape1));

							// The listener captures this button, so every button opens its own
							// video.
							button.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											RecommendActivity.this,
											VedioDetailActivity.class);
									intent.putExtra("vidioId",
											((Integer) button.getTag()).intValue());
									startActivity(intent);
								}
							});
							flowLayout.addView(button, itemParams);
						}
						RecommendGridAdapter adapter = new RecommendGridAdapter(
								RecommendActivity.this, list);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// On failure the dialog is dismissed and the flow layout stays as it was.
				loadingView.dismiss();
			}

		});

		searchBackImage.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		allCourseText.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_backiamge:
			finish();
			// Slide animation for leaving the screen.
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		case R.id.search_edit:
			openActivity(SearchActivity.class);
			break;
		case R.id.search_toallcourse_tv:
			Intent intent = new Intent(RecommendActivity.this,
					AllCourseActivity.class);
			// Opens the course list with a title for all courses.
			intent.putExtra("courseName", "全部课程");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
