/*
 * Runs HTTP calls to the app's API on the calling thread and reports the outcome through an
 * ApiCallback, by posting a notifier Runnable to the handler from BaseActivity.getMainHandler().
 * Each request takes the same path: check connectivity, build a GET, form POST or multipart POST
 * from the RequestVo, execute it through SessionUtil with the request's context and version, then
 * read the body as UTF-8 JSON. sendRequest checks the errno field, may show a credits toast, and
 * parses with BaseParser.parseJSON. sendRawRequest skips the errno check and uses parseOutJSON.
 * submitTask hands the work to a RequestTask on TaskExecutor rather than doing it itself.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.RequestTask;
import com.obnolix.zhongchou.parser.BaseParser;
import com.obnolix.zhongchou.vo.RequestVo;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {

    /**
     * 根据请求类型（get、post 或 multipart）构建请求
     */
    private static HttpRequestBase buildRequest(RequestVo requestVo, String type) throws Exception {
        HttpRequestBase request = null;
        String url = "";
        // The base URL is chosen in this order: a non-empty absUrl is used as is. Otherwise, when
        // isHttps is set and AppConfig.fallbackApiUrl and AppConfig.apiUrl are the same reference
        // (== compares identity, not text), a fixed HTTPS host is used. Otherwise, when isYSH is
        // set, a fixed partner host is used. Otherwise AppConfig.apiUrl is used. Each of the last
        // three has requestUrl appended.
        if (requestVo.absUrl != null && requestVo.absUrl.length() > 0) {
            url = requestVo.absUrl;
        } else {
            if (requestVo.isHttps && (AppConfig.fallbackApiUrl == AppConfig.apiUrl)) {
                url = "https://api.crowdfund.example/" + requestVo.requestUrl;
            } else {
                if (requestVo.isYSH) {
                    url = "http://api.partner.example/" + requestVo.requestUrl;
                } else {
                    url = AppConfig.apiUrl + requestVo.requestUrl;
                }
            }
        }
        // type is compared exactly: "get" and "post" select those methods, and any other value,
        // including "GET", falls through to a multipart POST. A null type throws
        // NullPointerException, which the callers report as client_error.
        if (type.equals("get")) {
            if (requestVo.requestDataMap != null) {
                // If the url already contains '&', or a '?' that is not at the end, another '&' is
                // added. Otherwise '?' is added unless the url already ends with '?'. Keys and
                // values are URL-encoded as UTF-8.
                if (url.contains("&") || (url.contains("?") && !url.endsWith("?")))
                    url = url + "&";
                else {
                    if (!url.endsWith("?"))
                        url = url + "?";
                }
                Set<Entry<String, String>> entrys = requestVo.requestDataMap.entrySet();
                for (Entry<String, String> entry : entrys) {
                    // A null key or value makes URLEncoder.encode throw NullPointerException,
                    // which ends the request as client_error.
                    url += URLEncoder.encode(entry.getKey(), HTTP.UTF_8) + "="
                            + URLEncoder.encode(entry.getValue(), HTTP.UTF_8) + "&";
                }
                // Every loop pass leaves a trailing '&', and with an empty map the separator added
                // above is the last character, so dropping one character handles both cases.
                // Example: url "list" with {q: "a b"} becomes "list?", then "list?q=a+b&", then
                // "list?q=a+b". An empty map gives back "list".
                if (url.length() > 0)
                    url = url.substring(0, url.length() - 1);
            }
            if (!AppUtils.isBlank(url)) {
                Logger.logInfo("NetUtil", "get url->" + url);
            }
            request = new HttpGet(url);
        } else if (type.equals("post")) {
            request = new HttpPost(url);
            // Form fields are sent URL-encoded as UTF-8. The params string is built only for the
            // log line and is never sent.
            if (requestVo.requestDataMap != null) {
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                String params = "";
                Set<Entry<String, String>> entrys = requestVo.requestDataMap.entrySet();
                for (Entry<String, String> entry : entrys) {
                    formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    params += entry.getKey() + "=" + entry.getValue() + "&";
                    Logger.logInfo("NetUtil", "post url->" + url);
                }
                if (!AppUtils.isBlank(params) && params.endsWith("&")) {
                    Logger.logInfo("NetUtil",
                            "post params->" + params.substring(0, params.length() - 1));
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
                ((HttpPost) request).setEntity(entity);
            }
        } else {
            request = new HttpPost(url);
            // Each map entry becomes a UTF-8 text part, then each nameList entry becomes a file
            // part. With no map and no names, an empty multipart body is still attached.
            MultipartEntity multipartEntity = new MultipartEntity();
            if (requestVo.requestDataMap != null) {
                Set<Entry<String, String>> entrys = requestVo.requestDataMap.entrySet();
                for (Entry<String, String> entry : entrys) {
                    multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
                }
            }
            if (requestVo.nameList != null) {
                // nameList and fileList are paired by index, so fileList must be at least as long
                // as nameList, or get throws IndexOutOfBoundsException. When nameList is null,
                // fileList is ignored.
                for (int i = 0; i < requestVo.nameList.size(); i++) {
                    multipartEntity.addPart(requestVo.nameList.get(i), new FileBody(requestVo.fileList.get(i)));
                }
            }
            ((HttpPost) request).setEntity(multipartEntity);
        }
        return request;
    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network. isAvailable is
        // checked as well, so a network that exists but is unavailable counts as offline.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 异步网络请求
     */
    public static void submitTask(RequestVo requestVo, ApiCallback apiCallback, String type) {
        // Wraps the request, type and callback in a RequestTask and hands it to TaskExecutor's
        // shared instance. No network work happens in this method itself.
        RequestTask requestTask = new RequestTask(requestVo, type, apiCallback);
        TaskExecutor.getInstance().execute(requestTask);
    }

    /**
     * 同步网络请求，结果需要经过自动解析
     */
    public static void sendRequest(RequestVo requestVo, String type, ApiCallback<Object> apiCallback) {
        // Blocks the calling thread for the whole request. Each outcome, success or failure, is
        // reported by posting a Runnable to BaseActivity.getMainHandler() rather than by calling
        // the callback directly.
        if (isNetworkAvailable(requestVo.context)) {// 当前有网络
            try {
                HttpRequestBase request = null;
                request = buildRequest(requestVo, type);
                HttpResponse response = SessionUtil.execute(request, requestVo.context,requestVo.version);
                // Any status other than 200, including other 2xx codes, skips the body and reports
                // server_error with the numeric code appended; for example, status 404 gives a
                // message ending in ":404".
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    Logger.logInfo("response string------------->", requestVo.requestUrl + " --->" + responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing errno, or a body that is not a JSON object, throws
                        // JSONException and is reported as paser_error. errno is compared as text,
                        // so only "0" counts as success.
                        String errno = jsonObject.getString("errno");
                        if (errno.equals("0")) {
                            // Credits are handled before parsing, so a credits toast can still
                            // appear when parsing then fails.
                            handleCredits(requestVo.context, jsonObject, BaseActivity.getMainHandler());
                            final Object resultObject = BaseParser.parseJSON(jsonObject,requestVo.obj);// 对数据进行解析
                            BaseActivity.getMainHandler().post(new JsonResultNotifier(apiCallback, resultObject));
                        } else {// 业务错误
                            // Business errors pass the server's errno through as the error code
                            // and its error field as the message. A missing error field throws
                            // JSONException, which turns this into paser_error.
                            postError(requestVo.context, apiCallback, errno, jsonObject.getString("error"));
                        }
                    } catch (JSONException e) {// 数据错误
                        postError(requestVo.context, apiCallback, "paser_error", "数据错误！");
                    }
                } else {// 服务器异常
                    postError(requestVo.context, apiCallback, "server_error", "服务器异常:" + response.getStatusLine().getStatusCode());
                }
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                postError(requestVo.context, apiCallback, "client_error", "网络连接超时！");
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                postError(requestVo.context, apiCallback, "client_error", "网络连接超时！");
            } catch (Exception e) {// 网络连接异常
                e.printStackTrace();
                postError(requestVo.context, apiCallback, "client_error", "网络连接异常！");
            }
        } else {// 当前无网络
            postError(requestVo.context, apiCallback, "net_error", "当前无网络，请检查网络设置！");
        }
    }

    private static void postError(Context context, ApiCallback<Object> apiCallback, String errorCode, String errorMessage) {
        // Wraps the code and message in an ErrorNotifier, so onFailure runs when the handler
        // processes it and not inside this call.
        BaseActivity.getMainHandler().post(new ErrorNotifier(apiCallback, errorCode, errorMessage, context));
    }

    /**
     * 同步网络请求,不用解析，直接返回请求结果
     */
    public static void sendRawRequest(RequestVo requestVo, String type, ApiCallback<Object> apiCallback) {
        // Follows the same steps as sendRequest, but errno is not checked and no credits toast is
        // shown: any JSON object returned with status 200 goes to BaseParser.parseOutJSON and is
        // reported as a success. Failure messages come from string resources through the notifier
        // classes, while the error codes match those of sendRequest.
        if (isNetworkAvailable(requestVo.context)) {// 当前有网络
            try {
                HttpRequestBase request = null;
                request = buildRequest(requestVo, type);
                HttpResponse response = SessionUtil.execute(request, requestVo.context,requestVo.version);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    Logger.logInfo("response string------------->", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        final Object resultObject = BaseParser.parseOutJSON(jsonObject,requestVo.obj);// 对数据进行解析
                        BaseActivity.getMainHandler().post(new RawResultNotifier(apiCallback, resultObject));
                    } catch (JSONException e) {// 数据错误
                        Logger.logException(NetRequest.class.getSimpleName(), e.getMessage(), e);
                        e.printStackTrace();
                        BaseActivity.getMainHandler().post(new ParseErrorNotifier(apiCallback, requestVo));
                    }
                } else {// 服务器异常
                    // ServerErrorNotifier keeps the response and reads its status code only when
                    // it runs on the handler.
                    BaseActivity.getMainHandler().post(new ServerErrorNotifier(apiCallback, requestVo, response));
                }
            } catch (ConnectTimeoutException e) {
                BaseActivity.getMainHandler().post(new ConnectTimeoutNotifier(apiCallback, requestVo));
            } catch (SocketTimeoutException e) {
                BaseActivity.getMainHandler().post(new SocketTimeoutNotifier(apiCallback, requestVo));
            } catch (Exception e) {// 网络连接异常
                e.printStackTrace();
                BaseActivity.getMainHandler().post(new ClientErrorNotifier(apiCallback, requestVo));
            }
        } else {// 当前无网络
            BaseActivity.getMainHandler().post(new NoNetworkNotifier(apiCallback, requestVo));
        }
    }

    /**
     * Shows addCredits.reason as a toast when data is a JSON object string with a non-null
     * addCredits. Any JSONException, such as a missing data or reason field, is printed and
     * ignored, so the success path that called this continues.
     */
    private static void handleCredits(Context context, final JSONObject resultJson, Handler handler) {
        try {
            String data = resultJson.getString("data");
            // data is read with getString, so an object value arrives as its JSON text. The
            // startsWith check skips arrays and plain strings such as "[1]" or "ok".
            if (data != null && data.length() > 0 && data.startsWith("{")) {
                final JSONObject json = new JSONObject(data);
                if (!json.isNull("addCredits")) {
                    final JSONObject credits = json.getJSONObject("addCredits");
                    if (credits != null) {
                        String hint = credits.getString("reason");
                        if (!TextUtils.isEmpty(hint)) {
                            // A toast needs a thread with a Looper, so it is posted to the main
                            // looper instead of being shown on the request thread.
                            Handler test = new Handler(Looper.getMainLooper());
                            test.post(new ToastRunnable(context, hint));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
