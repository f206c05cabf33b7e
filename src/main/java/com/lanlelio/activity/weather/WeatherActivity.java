/*
 * Shows a weather screen: onCreate looks up the header views and two grids, then starts an
 * asynchronous weather fetch whose callback shows a loading view while the request runs. On
 * success it fills the header texts and icon, gives the first grid a three-day forecast adapter,
 * and gives the second a six-tile life-index adapter. Building LifeInfoAdapter stores the life
 * info in the activity's lifeInfo field, which the tile click listener later reads to show a
 * dialog with the longer text for that index. A start time is recorded for statistics in onCreate,
 * and a page event is reported in onDestroy.
 */
package com.lanlelio.activity.weather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.imp.model.weather.RstWeatherItem;
import com.lanlelio.imp.model.weather.RtsWeather;
import com.lanlelio.imp.model.weather.WeatherFetcher;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.UiUtil;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MessageDialog;

import java.util.List;

public class WeatherActivity extends BaseActivity {
	
	Context baseContext;
	UIBackView backView;

	TextView windView;
	TextView cityView;
	TextView todayView;
	
	TextView describeView;
	TextView tempView;
	TextView pmView;
	TextView maxTempView;
	TextView minTempView;
	ImageView iconView;
	
	GridView todayGrid;
	GridView indexGrid;
	
	/**
	 * iconResources and indexLabels are parallel arrays indexed by tile position 0 to 5, the same
	 * positions used by the LifeInfoAdapter switch and the click dialog.
	 */
	int[] iconResources = new int[]{R.drawable.weather_cy,R.drawable.weather_zwx,R.drawable.weather_qc,
			R.drawable.weather_gm,R.drawable.weather_yd,R.drawable.weather_kt};
	
	String[] indexLabels = new String[]{"穿衣指数","紫外指数","洗车指数","感冒指数","运动指数","空调指数"};
	/**
	 * Set only when LifeInfoAdapter is constructed after a successful fetch; before that the index
	 * grid has no adapter, so there are no tiles to click.
	 */
	protected RtsWeather.LifeInfo lifeInfo;
	private String pageName = "天气";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		// The base context is kept for inflating the grid item layouts in the adapters.
		baseContext = getBaseContext();
		
		backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("天气");
		backView.setAddActivty(this);
		windView = (TextView) findViewById(R.id.weather_wind);
		cityView = (TextView) findViewById(R.id.weather_city);
		todayView= (TextView) findViewById(R.id.weather_today);
		describeView = (TextView)findViewById(R.id.weather_bewrite);
		tempView = (TextView)findViewById(R.id.weather_temp);
		pmView = (TextView)findViewById(R.id.weather_pm);
		maxTempView = (TextView)findViewById(R.id.weather_max_temp);
		minTempView = (TextView)findViewById(R.id.weather_min_temp);
		iconView=(ImageView)findViewById(R.id.weather_today_icon);
		todayGrid=(GridView)findViewById(R.id.weather_how_today);
		indexGrid = (GridView)findViewById(R.id.weather_zs);

		// A transparent selector stops the grids from drawing a highlight on pressed items.
		todayGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		indexGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// onStart and onFinish wrap the request with the loading view, and onSuccess receives the
		// parsed result as a plain Object that is cast to RstWeather.
		WeatherFetcher.getInstance().fetchWeather(new HttpCallback() {

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.hide();
			}

			@Override
			public void onSuccess(Object result) {
				RstWeather data = (RstWeather) result;
				// A null result leaves the screen unchanged with no adapters set, so the index
				// grid stays empty and its click listener cannot fire.
				if (data != null){
					cityView.setText(data.getCityName());
					describeView.setText(data.getBewrite());
					iconView.setBackgroundResource(data.getIcon());
					tempView.setText(data.getTemp());
					maxTempView.setText(data.getMaxTemp());
					minTempView.setText(data.getMinTemp());
					pmView.setText(data.getPm25());
					windView.setText(data.getWind());
					todayView.setText(data.getDate());

					todayGrid.setAdapter(new WeatherItemAdapter(data.getWeatherItem()));
					// Constructing this adapter is what assigns lifeInfo, so it happens before any
					// tile click can read that field.
					indexGrid.setAdapter(new LifeInfoAdapter(data.getLifeInfo()));
				}
			}
		});
		indexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageDialog dialog = new MessageDialog(WeatherActivity.this);
				dialog.show();
			
				
				// Converts 280 dp to pixels for the dialog content width; for example, this gives
				// 560 px at a density of 2.
				int width = UiUtil.dpToPx(WeatherActivity.this, 280);
			
				LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
				dialog.contentLayout.setLayoutParams(vp);

				dialog.contentView.setTextSize(18);
				dialog.titleView.setTextSize(18);
				
				dialog.setTitle(indexLabels[position]);
				dialog.titleView.setGravity(Gravity.LEFT);
				dialog.setConfirmText("关闭");
				// Each index list holds a short summary at element 0, shown on the tile, and the
				// detail at element 1, shown here; a list with fewer than two entries makes get(1)
				// throw IndexOutOfBoundsException.
				switch (position) {
				case 0: // 穿衣
					dialog.setContent(lifeInfo.getChuanyi().get(1));
					break;
				case 1: // 紫外线
					dialog.setContent(lifeInfo.getZiwaixian().get(1));
					break;
				case 2:// 洗车
					dialog.setContent(lifeInfo.getXiche().get(1));
					break;
				case 3://感冒
					dialog.setContent(lifeInfo.getGanmao().get(1));
					break;
				case 4:// 运动
					dialog.setContent(lifeInfo.getYundong().get(1));
					break;
				case 5:// 空调

					dialog.setContent(lifeInfo.getKongtiao().get(1));
					break;
				default:
					break;
				}
				dialog.confirmListener = new MessageDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
				
					}
				};
			}
		});
		// getInstance is called with this activity before the static lastStartTime is set to the
		// current time in seconds.
		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}
	
	/**
	 * Caches one forecast cell's child views so a recycled cell skips the findViewById lookups.
	 */
	final class WeatherItemHolder{
		TextView dayView;
		ImageView dayIconView;
		ImageView nightIconView;
		TextView descView;
		TextView tempTextView;
		TextView windTextView;
		
	}
	
	final class WeatherItemAdapter extends BaseAdapter{
		List<RstWeatherItem> items;
		
		public WeatherItemAdapter(List<RstWeatherItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// The count is fixed at three, so the list passed in must hold at least three items or
			// items.get throws in getView; any further items are never shown.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			WeatherItemHolder holder;
			// The item is fetched before the convertView check, so new and recycled cells are
			// filled the same way.
			RstWeatherItem item = items.get(position);
			// A new cell is inflated and its child views are cached in a holder stored as the
			// view's tag; a recycled cell reuses that holder.
			if (view == null) {
				holder = new WeatherItemHolder();
				view = View.inflate(baseContext, R.layout.activity_weather_item, null);
				holder.dayView = (TextView) view.findViewById(R.id.wether_day);
				holder.dayIconView = (ImageView) view.findViewById(R.id.wether_img1);
				holder.nightIconView = (ImageView) view.findViewById(R.id.wether_img2);
				holder.descView = (TextView) view.findViewById(R.id.wether_des);
				holder.tempTextView = (TextView)view.findViewById(R.id.wether_temp);
				holder.windTextView = (TextView) view.findViewById(R.id.wether_wind);
				view.setTag(holder);
			} else {
				holder = (WeatherItemHolder) view.getTag();
			}
			holder.dayView.setText(item.getDate());
			holder.dayIconView.setBackgroundResource(item.getWetherImg1());
			holder.nightIconView.setBackgroundResource(item.getWetherImg2());
			holder.descView.setText(item.getBewrite());
			holder.tempTextView.setText(item.getTemp());
			holder.windTextView.setText(item.getWind());
			return view;
		}
	}
	
	final class ZsViewHolder{
		ImageView iconView;
		TextView titleView;
		TextView contentView;
	}
	
	final class LifeInfoAdapter extends BaseAdapter{

		LifeInfoAdapter(RtsWeather.LifeInfo lifeInfo){
			// Stores the data in the activity field rather than in the adapter, so getView below
			// and the click listener share one lifeInfo.
			WeatherActivity.this.lifeInfo = lifeInfo;
		}
		
		@Override
		public int getCount() {
			// Six tiles, one for each entry of iconResources and indexLabels.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ZsViewHolder holder;
			if (view == null) {
				holder = new ZsViewHolder();
				view = View.inflate(baseContext, R.layout.activity_weather_zs_item, null);
				holder.iconView = (ImageView) view.findViewById(R.id.img1);
				holder.titleView = (TextView) view.findViewById(R.id.txt1);
				holder.contentView = (TextView) view.findViewById(R.id.txt2);
				view.setTag(holder);
			} else {
				holder = (ZsViewHolder) view.getTag();
			}
			// Each position sets the matching icon, the label and element 0 of the matching list;
			// a position outside 0 to 5 would leave a recycled view's old contents in place.
			switch (position) {
			case 0:
				holder.iconView.setBackgroundResource(iconResources
						[0]);
				holder.titleView.setText(indexLabels[0]);
				holder.contentView.setText(lifeInfo.getChuanyi().get(0));
				break;
			case 1:
				holder.iconView.setBackgroundResource(iconResources
						[1]);
				holder.titleView.setText(indexLabels[1]);
				holder.contentView.setText(lifeInfo.getZiwaixian().get(0));
				break;
			case 2:
				holder.iconView.setBackgroundResource(iconResources
						[2]);
				holder.titleView.setText(indexLabels[2]);
				holder.contentView.setText(lifeInfo.getXiche().get(0));
				break;
			case 3:
				holder.iconView.setBackgroundResource(iconResources
						[3]);
				holder.titleView.setText(indexLabels[3]);
				holder.contentView.setText(lifeInfo.getGanmao().get(0));
				break;
			case 4:
				holder.iconView.setBackgroundResource(iconResources
						[4]);
				holder.titleView.setText(indexLabels[4]);
				holder.contentView.setText(lifeInfo.getYundong().get(0));
				break;
			case 5:
				holder.iconView.setBackgroundResource(iconResources
						[5]);
				holder.titleView.setText(indexLabels[5]);
				holder.contentView.setText(lifeInfo.getKongtiao().get(0));
				break;
			default:
				break;
			}
			return view;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports event 4 with the page name, through the instance obtained from the kept base
		// context.
		StatisticManager.getInstance(baseContext).handleEvent(
				4,this.pageName);
}
}
