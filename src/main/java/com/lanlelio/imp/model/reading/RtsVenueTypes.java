/*
 * Wraps the list of venue types, RtsVenueType entries held under "data".
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

// 场地类型
public class RtsVenueTypes implements Serializable{
	List<RtsVenueType> data;

	public List<RtsVenueType> getData() {
		return data;
	}

	public void setData(List<RtsVenueType> data) {
		this.data = data;
	}
	
}
