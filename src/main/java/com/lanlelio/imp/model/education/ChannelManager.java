/*
 * Keeps the user's channel list in a local table named channel through ChannelDao, and falls back
 * to a built-in default list. loadChannels reads the rows with selected = 1. If there are none, it
 * wipes the table, resets its autoincrement counter, writes the static default lists and returns
 * them. The first getInstance call needs a DaoManager whose dbHelper is usable, and later calls
 * ignore their argument.
 */
package com.lanlelio.imp.model.education;

import android.database.SQLException;

import com.lanlelio.dao.ChannelDao;
import com.lanlelio.dao.DaoManager;
import com.lanlelio.imp.model.education.ui.RstChannelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理类
 * 
 */
public final class ChannelManager {
	public static ChannelManager instance;
	public ChannelDao channelDao;
	/**
	 * Static defaults shared by every instance, seeded with two channels by the static block;
	 * unselectedChannels starts empty.
	 */
	public static List<RstChannelItem> selectedChannels = new ArrayList<RstChannelItem>();
	public static List<RstChannelItem> unselectedChannels = new ArrayList<RstChannelItem>();
	/**
	 * Set to true only when loadChannels finds stored selected rows; nothing shown sets it back to
	 * false.
	 */
	public boolean initialized = false;

	static {
		// 默认加入频道列表的频道
		selectedChannels.add(new RstChannelItem(4, "新闻动态", 4, 1));
		selectedChannels.add(new RstChannelItem(5, "招生信息", 5, 1));
	}

	private ChannelManager(DaoManager daoManager) throws SQLException {
		if (channelDao == null) {
			this.channelDao = new ChannelDao(daoManager.dbHelper);
		}
	}

	public static ChannelManager getInstance(DaoManager daoManager)
			throws SQLException {
		if (instance == null) {
			instance = new ChannelManager(daoManager);
		}
		return instance;
	}

	/**
	 * 清空数据
	 */
	public final void clearChannels() {
		channelDao.dbHelper.getWritableDatabase().execSQL("DELETE FROM channel;");
		// Setting the channel row of sqlite_sequence to 0 makes the next AUTOINCREMENT id restart
		// at 1 after the delete.
		channelDao.dbHelper.getWritableDatabase().execSQL("update sqlite_sequence set seq=0 where name='channel'");
	}
	
	
	/**
	 * 获得已选的频道列表
	 * @return
	 */
	public List<RstChannelItem> loadChannels() {
		List<Map<String, String>> list = channelDao.query("selected= ?",new String[]{"1"});
		// 如果数据库中没有频道,就设置默认的频道
		List<RstChannelItem> channels = null;
		if (!list.isEmpty()) {
				initialized = true;
				channels  = new ArrayList<RstChannelItem>();
				for (int i = 0; i < list.size(); i++) {
					RstChannelItem channel = new RstChannelItem();
					// Row values come back as strings, and Integer.valueOf throws
					// NumberFormatException if id, orderId or selected is null or not numeric.
					channel.setId(Integer.valueOf(list.get(i).get("id")));
					channel.setName(list.get(i).get("name"));
					channel.setOrderId(Integer.valueOf(list.get(i).get("orderId")));
					channel.setSelected(Integer.valueOf(list.get(i).get("selected")));
					channels.add(channel);
				}
		} else {
			// With no selected rows stored, the table is rebuilt from the defaults, so unselected
			// rows left over from before are also deleted.
			clearChannels();
			saveSelectedChannels(selectedChannels);
			saveUnselectedChannels(unselectedChannels);
			// Returns the static list object itself, whose items saveSelectedChannels has just
			// renumbered, so changes made by the caller alter the shared defaults.
			channels = selectedChannels ;
		}
		return channels;
	}

	/**
	 * 保存已选的频道数据
	 * @param items
	 */
	public  void saveSelectedChannels(List<RstChannelItem> items) {
		for (int i = 0; i < items.size(); i++) {
			RstChannelItem channel = items.get(i);
			// orderId is overwritten with the list position, so the second item is saved with
			// orderId 1, whatever it held before.
			channel.setOrderId(i);
			channel.setSelected(1);
			channelDao.save(channel);
		}
	}
	
	/**
	 * 保存未选的频道数据
	 * @param items
	 */
	public void saveUnselectedChannels(List<RstChannelItem> items) {
		for (int i = 0; i < items.size(); i++) {
			RstChannelItem channel = items.get(i);
			channel.setOrderId(i);
			channel.setSelected(0);
			channelDao.save(channel);
		}
	}

}
