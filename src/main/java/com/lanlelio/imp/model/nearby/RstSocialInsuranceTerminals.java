/*
 * One page of findSocialInsuranceTerminals results: pageData lists RstSocialInsuranceTerminal
 * items and maxRowCount is the count sent with them; both stay null and 0 until their setters run.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstSocialInsuranceTerminals implements Serializable {

	List<RstSocialInsuranceTerminal> pageData;
	int maxRowCount;

	public List<RstSocialInsuranceTerminal> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstSocialInsuranceTerminal> pageData) {
		this.pageData = pageData;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
}
