// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http.RequestParams; not served by any
// registry): headers, query parameters, body parameters and files of one request sent by
// HttpUtils.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/** Sent in the URL. */
	public void addQueryStringParameter(List<NameValuePair> params) {
		if (params != null) {
			queryParams.addAll(params);
		}
	}

	/** Sent in the body of a POST. */
	public void addBodyParameter(List<NameValuePair> params) {
		if (params != null) {
			bodyParams.addAll(params);
		}
	}

	/** A POST with a file is sent as multipart/form-data. */
	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public List<NameValuePair> getHeaders() {
		return headers;
	}

	public List<NameValuePair> getQueryParams() {
		return queryParams;
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
