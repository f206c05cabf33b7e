/*
 * Shows a grid of album images passed in the intent and lets the user pick up to maxCount of them,
 * 9 unless a "count" string extra overrides it. The ImageGridAdapter gets the handler, which
 * toasts the limit on message 0, and a listener that relabels the confirm button with the pick
 * count. Confirm appends the adapter's selectedMap values to the static
 * PhotoSelection.selectedPaths up to maxCount. The back icon, cancel text and back key instead
 * clear that shared list.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

	List<ImageItem> items;

	GridView gridView;
	ImageGridAdapter adapter;
	AlbumManager albumManager;
	Button confirmButton;
	private TextView titleView;
	private TextView cancelView;
	private ImageView backView;
	private int maxCount = 9;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this,
						"最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_activity_image_grid);
		String count = getIntent().getStringExtra("count");
		if (!TextUtils.isEmpty(count)) {
			// Integer.parseInt throws on a non-numeric extra, and that exception is not caught
			// here.
			maxCount = Integer.parseInt(count);
		}
		titleView = (TextView) findViewById(R.id.title_txt);
		cancelView = (TextView) findViewById(R.id.right_txt);
		backView = (ImageView) findViewById(R.id.back_image);

		titleView.setText("相册");
		cancelView.setText("取消");

		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhotoSelection.selectedPaths.clear();
				ImageGridActivity.this.finish();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoSelection.selectedPaths.clear();
				ImageGridActivity.this.finish();
			}
		});
		
		albumManager = AlbumManager.getInstance();
		albumManager.init(getApplicationContext());
		// Unchecked cast of the "imagelist" extra. It is handed to the adapter as is.
		items = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, items, handler,
				maxCount);
		gridView.setAdapter(adapter);

		adapter.listener = new ImageGridAdapter.SelectionListener() {
			@Override
			public void onCountChanged(int count) {
				confirmButton.setText("完成(" + count + ")");
			}
		};

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Redraws the whole grid on each tap so selection marks refresh.
				adapter.notifyDataSetChanged();

			}

		});
		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> arr = new ArrayList<Object>();
				
				for (Object item : adapter.selectedMap.values()) {
					arr.add(item);
				}
				// Result code 12 is set only while PhotoSelection.enabled is on. Otherwise the
				// activity finishes without setting a result.
				if (PhotoSelection.enabled) {
					Intent intent = new Intent();
					ImageGridActivity.this.setResult(12, intent);
				}
				for(int i=0;i<arr.size();i++){
					// Picks are added until the shared list reaches maxCount. Example: maxCount 9,
					// 7 already listed and 4 picked, so only the first 2 in map iteration order
					// are added.
					if(PhotoSelection.selectedPaths.size() < maxCount) {
						((List) PhotoSelection.selectedPaths).add(arr.get(i));
					}
				}
				ImageGridActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PhotoSelection.selectedPaths.clear();
			// Only the back key also resets PhotoSelection.count. The back icon and cancel text
			// clear just the list.
			PhotoSelection.count = 0;
			ImageGridActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
