/*
 * Holds a float duration and a raw JSON string that getYoukuMp4Url reads.
 */
package com.obnolix.zhongchou.vo;

import org.json.JSONObject;

public class YoukuVideo {

	private float totalseconds;
	private String results;
	
	public float getTotalseconds() {
		return totalseconds;
	}
	public void setTotalseconds(float totalseconds) {
		this.totalseconds = totalseconds;
	}
	
	
	/**
	 * @param results the results to set
	 */
	public void setResults(String results) {
		this.results = results;
	}
	/**
	 * @return the results
	 */
	public String getResults() {
		return results;
	}
	
	
	/**
	 * Any failure is caught, printed and yields null: null or malformed JSON, a missing "3gphd"
	 * array, or an empty array. A missing "url" key yields an empty string instead.
	 */
	public String getYoukuMp4Url(){
		String url = null;
			try {
				url = new JSONObject(getResults()).optJSONArray("3gphd").optJSONObject(0).optString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return url;
	}
}
