/*
 * Keeps usage statistics as one JSON document in shared preferences and updates it on app events.
 * getInstance must run first, because it sets the static context and store that every later call
 * reads. Event 1 opens a session: it uploads the stored document when online and appends a new
 * Item with a start time. Event 2 stamps the end time and user on the latest Item, and event 4 and
 * recordServiceApp add a Model to it. Each update loads, parses, edits and saves the whole
 * document, and the upload callback later trims what was sent.
 */
package com.lanlelio.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.NetworkUtil;
import com.lanlelio.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class StatisticManager implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static StatisticManager instance;
	/**
	 * Rebuilt on every getInstance call, so the store uses the last caller's context, and each
	 * rebuild registers the instance as a change listener again.
	 */
	private static PrefsStore prefs;
	/**
	 * Last context passed to getInstance; getDeviceId reads it to reach the telephony service.
	 */
	private static Context context;
	private static String prefsName = "CountManager";
	private HttpManager httpManager = HttpManager.getInstance();
	/**
	 * Seconds since the epoch, set by markStartTime. It is the start time of every Model that case
	 * 4 and recordServiceApp add, so it stays 0 until markStartTime runs.
	 */
	public static long lastStartTime = 0L;
	// 此处为从本地获取的数据数据
	Statistic statistic;
	
	/**
	 * Preference key under which the whole JSON document is stored.
	 */
	private String dataKey = "tj_data";

	public static StatisticManager getInstance(Context callerContext) {
		context = callerContext;
		if (instance == null)
			instance = new StatisticManager();

		prefs = new PrefsStore(callerContext, prefsName, instance);
		return instance;
	}

	/**
	 * Registered through PrefsStore but does nothing when a value changes.
	 */
	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
	}

	public static long nowSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	public static void markStartTime() {
		lastStartTime = System.currentTimeMillis() / 1000L;
	}

	/**
	 * 根据事件类型更新本地统计数据
	 * 
	 * @param msgId 事件类型
	 * @param moduleNames 以#分隔的模块名称
	 */
	public final void handleEvent(int msgId, String moduleNames) {
		String postJsonData;

		// Only 1, 2 and 4 do anything; any other msgId is ignored, and only case 4 reads
		// moduleNames.
		switch (msgId) {
		case 1:
			try {
				
				// An absent key reads as the empty string, which takes the else branch and starts
				// a new Statistic.
				postJsonData = loadData();
				//有待验证是否一定会成功解析
				if (!TextUtils.isEmpty(postJsonData)) {
					statistic = JSON.parseObject(postJsonData, Statistic.class);

					// 与服务器进行交互
					if(NetworkUtil.isNetworkConnected()) {
						String url  = ServerConfig.rootUrl + "statis.log";
						// Counts the Items in the exact document being sent; the callback later
						// removes this many from the front of whatever is stored then.
						final int uploadedCount = statistic.getItems() == null ? 0 : statistic.getItems().size();
						// The upload is asynchronous, so the code after this block still saves a
						// new Item at once. On success the callback removes the uploaded Items
						// from the store and keeps everything recorded since.
						this.httpManager.postBytesAsync(url,
								postJsonData.getBytes(), "application/json",
								new HttpCallback<Object>() {

									@Override
									public void onSuccess(Object result) {
										// 上传成功清除已上传的数据，保留之后记录的数据
										statistic = JSON.parseObject(loadData(), Statistic.class);
										
										String deviceId = StatisticManager.getDeviceId();
										statistic.setDeviceId(deviceId);
										
										List<Item> itemTemp = statistic.getItems();
										if(itemTemp == null) {
											itemTemp = new ArrayList<Item>();
										}
											
										// Items are only appended, so the first uploadedCount
										// entries are the ones that were sent. Example: 3 sent and
										// 4 stored now (the session added meanwhile) leaves 1; min
										// keeps the range valid if the store holds fewer.
										itemTemp.subList(0, Math.min(uploadedCount, itemTemp.size())).clear();
										statistic.setItems(itemTemp);
										
										saveData(JSON.toJSONString(statistic));
									}
									
								});
					}
					
				} else {
					statistic = new Statistic();
				}
				
				//默认本地什么统计信息都不存在
				String deviceId = getDeviceId();
				// Written on every session start, so a random fallback id from getDeviceId can
				// differ between saves.
				statistic.setDeviceId(deviceId);
				
				List<Item> itemTemp = statistic.getItems();
				if(itemTemp == null) {
					itemTemp = new ArrayList<Item>();
				}
					
				// New session Item; it holds only a start time until case 2 stamps its end.
				Item item = new Item();
				item.setStartTime(nowSeconds());
				itemTemp.add(item);
				statistic.setItems(itemTemp);
				
				postJsonData = JSON.toJSONString(statistic);
				// Saved at once even while an upload is pending, which is why the callback reloads
				// the store instead of reusing this document.
				saveData(postJsonData);
				
				
			} catch (Exception e) {
				// Any failure, including a parse error, only prints the trace; this call then
				// saves nothing.
				e.printStackTrace();
			}
			break;

		case 2:

			try {
				postJsonData = loadData();
				// Without a stored document that has at least one Item, the calls below throw and
				// the catch drops the event.
				Statistic stored = JSON.parseObject(postJsonData, Statistic.class);
				
				List<Item> items = stored.getItems();
				Item latestItem = findLatestItem(stored);
				// 获取当前是否已登录
				RstMstUserInfo userInfoData = MyApplication.getUserInfo();

				if (userInfoData != null) {
					
					String userId = userInfoData.getUserId();
					if (!TextUtils.isEmpty(userId)) {
						// Set only when a user is logged in with a non-empty id; otherwise the
						// Item keeps any earlier value.
						latestItem.setUserId(userId);
					}
				}
				
				// Each call overwrites the end time, so the last event 2 in a session wins.
				latestItem.setEndTime(nowSeconds());
				
				// latestItem is an element of this same list, so the edit is already in stored
				// before this set.
				stored.setItems(items);
				
				postJsonData = JSON.toJSONString(stored);
				saveData(postJsonData);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 4:
			// 往model的集合里面存数据
			try {
				postJsonData = loadData();
				
				Statistic stored = JSON.parseObject(postJsonData, Statistic.class);
				
				Item latestItem = findLatestItem(stored);
				List<Model> models = null;
				// A latest Item with no Models gets a new list, which setModels attaches below.
				if (latestItem.getModels() == null) {
					models = new ArrayList<Model>();
				} else {
					models = latestItem.getModels();
				}
				
				Model model = new Model();
				// Start comes from markStartTime and end is now, so a Model spans the time since
				// the last mark.
				model.setStartTime(lastStartTime);
				model.setEndTime(nowSeconds());
				
				// moduleNames is split on "#". One part is the model name, two are parent#model and three
				// are parent#category#model, so "A#B#C" gives parent A, category B and model C.
				// With four or more parts the Model is saved with times only. A null moduleNames throws
				// and is caught.
				String array[] = moduleNames.split("#");
				int len = array.length;

				if(len == 1) {
					model.setModelName(array[0]);
				} else if(len == 2) {
					model.setParentName(array[0]);
					model.setModelName(array[1]);
				} else if(len == 3) {
					model.setParentName(array[0]);
					model.setCategoryName(array[1]);
					model.setModelName(array[2]);
				}
				
				models.add(model);
				
				latestItem.setModels(models);
				
				postJsonData = JSON.toJSONString(stored);
				saveData(postJsonData);
				
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Adds a Model to the latest Item like event 4, but takes names and ids from
	 * serviceAppItemInfo; a null argument still saves a Model with times only. It fails into the
	 * catch under the same stored-data conditions as event 4.
	 */
	public final void recordServiceApp(ServiceAppItemInfo serviceAppItemInfo) {

		try {
			
			String postJsonData = loadData();
			Statistic stored = JSON.parseObject(postJsonData, Statistic.class);
			
			Item latestItem = findLatestItem(stored);
			List<Model> models = null;
			if (latestItem.getModels() == null) {
				models = new ArrayList<Model>();
			} else {
				models = latestItem.getModels();
			}
			
			Model model = new Model();
			model.setStartTime(lastStartTime);
			model.setEndTime(nowSeconds());
			
			if(serviceAppItemInfo != null) {
				model.setModelName(serviceAppItemInfo.getModelName());
				model.setParentName(serviceAppItemInfo.getParentItemName());
				model.setCategoryName(serviceAppItemInfo.getCategoryName());
				
				model.setModelId(serviceAppItemInfo.getModelId());
				model.setCategoryId(serviceAppItemInfo.getCategoryId());
			}
			
			models.add(model);
			
			latestItem.setModels(models);
			
			postJsonData = JSON.toJSONString(stored);
			saveData(postJsonData);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Throws on a null or empty Item list, which every caller catches. latestStartTime is taken
	 * from the first Item with a non-zero start and is not changed after that. The index moves to
	 * each Item whose start exceeds it and stays 0 if none does.
	 */
	private static Item findLatestItem(Statistic stored) {

		List<Item> items = stored.getItems();
		int size = items.size();

		long latestStartTime = 0;
		int latestItemIndex = 0;

		Item item;
		for (int i = 0; i < size; i ++) {
			item = items.get(i);
			long startTime = item.getStartTime();
			if (latestStartTime == 0) {
				latestStartTime = startTime;
			}
			latestItemIndex = latestStartTime < startTime ? i : latestItemIndex;
		}

		return items.get(latestItemIndex);
	}
	
	/**
	 * Replaces the whole stored document; PrefsStore commits before returning.
	 */
	public final void saveData(String str) {
		prefs.putString(dataKey, str);
	}
	
	// 读取本地保存的统计数据
	private String loadData() {
		return prefs.getString(dataKey);

	}
	
	//获取IMEI号
    static String getDeviceId() {
        // Returns the telephony device id when a context is set and it gives a non-empty value;
        // otherwise it builds 15 random decimal digits, new on each call.
        String deviceId = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            //获取IMEI号
            deviceId = tm.getDeviceId();
        }
        if(TextUtils.isEmpty(deviceId))
        {
            StringBuffer sbBuffer = new StringBuffer("");
            Random random = new Random();
          //生成IMEI数字串
            for(int i=0;i<15;i++)
            {
                 int rand = random.nextInt(10);
                 sbBuffer.append(rand);
            }
            deviceId = sbBuffer.toString();
        }

        return deviceId;
    }
}
