// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http.RequestParams; not served by any
// registry), under the obfuscated name the app's code uses: headers, query parameters, body
// parameters and files of one request sent by HttpUtils (com.c.a.b_2).
package com.c.a.d;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class d {

	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/** addHeader(String, String). */
	public void a(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/** addQueryStringParameter(List): sent in the URL. */
	public void a(List<NameValuePair> params) {
		if (params != null) {
			queryParams.addAll(params);
		}
	}

	/** addBodyParameter(List): sent in the body of a POST. */
	public void b(List<NameValuePair> params) {
		if (params != null) {
			bodyParams.addAll(params);
		}
	}

	/** addBodyParameter(String, File): a POST with a file is sent as multipart/form-data. */
	public void a(String name, File file) {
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
