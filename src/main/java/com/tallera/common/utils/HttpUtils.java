/*
 * Sends HTTP POST and GET requests with Apache HttpClient and returns the response body as a UTF-8
 * string; the ToJson variants parse that body with fastjson. Each call creates and closes its own
 * client and applies the shared timeout settings. Failures are printed as a stack trace and the
 * method returns null, so a null result means either an error or a response with no body.
 */
package com.tallera.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Timeouts are in milliseconds: 5 s to connect, 1 s to get a connection from the pool, and 3 s
	 * of socket inactivity while reading.
	 */
	private static final RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5000)
			.setConnectionRequestTimeout(1000).setSocketTimeout(3000).build();

	/**
	 * post提交,url-编码形式提交表单
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String post(String url, Map<String, Object> params) {
		CloseableHttpClient httpclient = HttpClients.createDefault();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setConfig(requestConfig);
			// 添加Post参数
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			if (params != null) {
				for (String key : params.keySet()) {
					// A null map value is sent as an empty string, so its key is still posted; for
					// example {a=null} is sent as "a=".
					String val = params.get(key) != null ? params.get(key).toString() : "";
					formparams.add(new BasicNameValuePair(key, val));
				}
			}
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
			httppost.setEntity(uefEntity);

			CloseableHttpResponse response = httpclient.execute(httppost);
			try {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The body is read in full here because the finally block closes the response
					// straight afterwards.
					return EntityUtils.toString(entity, "UTF-8");
				}
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				httpclient.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after any caught exception, or when the response has no entity.
		return null;
	}

	/**
	 * post提交,url-编码形式提交表单
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static JSONObject postToJson(String url, Map<String, Object> params) {
		return JSONObject.parseObject(post(url, params));
	}

	/**
	 * get提交url-编码形式提交表单
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String get(String url, Map<String, Object> params) {
		CloseableHttpClient httpclient = HttpClients.createDefault();
		try {
			// 拼接url
			String param = "";
			if (params != null) {
				for (String key : params.keySet()) {
					String val = params.get(key) != null ? params.get(key).toString() : "";
					// Only values are URL-encoded and keys are added as given; for example {q="a
					// b"} produces "q=a+b&", and the trailing & is removed below.
					param += key + "=" + URLEncoder.encode(val, "UTF-8") + "&";
				}
				if (param.endsWith("&")) {
					param = param.substring(0, param.length() - 1);
				}
			}
			// Uses & when the URL already has a query, so "/p?x=1" with "q=a" becomes
			// "/p?x=1&q=a". With null or empty params, a bare "?" or "&" is still appended.
			if (url.indexOf("?") != -1) {
				url += "&" + param;
			} else {
				url += "?" + param;
			}

			// 执行get请求
			HttpGet httpget = new HttpGet(url);
			httpget.setConfig(requestConfig);

			CloseableHttpResponse response = httpclient.execute(httpget);
			try {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					return EntityUtils.toString(entity, "UTF-8");
				}
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				httpclient.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * get提交url-编码形式提交表单
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static JSONObject getToJson(String url, Map<String, Object> params) {
		return JSONObject.parseObject(get(url, params));
	}
}
