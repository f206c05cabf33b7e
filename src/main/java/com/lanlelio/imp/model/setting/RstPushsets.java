/*
 * Serializable wrapper for the RstPushset list that getPushSet delivers to its callback.
 */
package com.lanlelio.imp.model.setting;

import java.io.Serializable;
import java.util.List;

public class RstPushsets implements Serializable {
	List<RstPushset> data;

	public List<RstPushset> getData() {
		return data;
	}

	public void setData(List<RstPushset> data) {
		this.data = data;
	}

}
