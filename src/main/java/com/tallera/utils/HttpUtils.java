/*
 * Sends HTTP POST form requests and GET query-string requests through Apache HttpClient and
 * returns the response body as a string, or hands that string to fastjson for the JSON variants.
 * Each call creates and closes its own client and applies the shared timeouts. Parameters and the
 * response body are encoded and decoded with the charset from Constants.ENCODING. IOExceptions and
 * ParseExceptions are logged, not rethrown, so a failed request returns null, as does a response
 * with no entity; postToJson and getToJson pass that result straight to JSONObject.parseObject.
 */
package com.tallera.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http请求工具
 * */

public class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);
    /**
     * All three timeouts are in milliseconds: 5 s to connect, 10 s to obtain a connection from the
     * client's pool, and 30 s of socket inactivity while waiting for data.
     */
    private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom().setConnectTimeout(5000)
            .setConnectionRequestTimeout(10000).setSocketTimeout(30000).build();

    /**
     *   Post请求工具, 返回结果转换为 `String`
     *   @param url      - 请求地址
     *   @param params   - 请求参数
     *   */

    public static String post(String url,Map<String,Object> params) {
        // Stays null unless a response entity is read successfully; every failure path falls
        // through to the final return.
        String result = null;
        // Built outside the try, so a malformed URL throws IllegalArgumentException straight to
        // the caller instead of being logged.
        HttpPost httppost = new HttpPost(url);
        try(CloseableHttpClient httpclient = HttpClients.createDefault()){
            httppost.setConfig(REQUEST_CONFIG);
            List<NameValuePair> formparams = new ArrayList<>();
            if(params!=null) {
                for (String key : params.keySet()) {
                    // Null values are sent as empty strings, so {"a": null} becomes the pair a=
                    // rather than dropping the key.
                    String val = null != params.get(key)?params.get(key).toString():"";
                    formparams.add(new BasicNameValuePair(key, val));
                }
            }
            // Form-encodes the pairs, e.g. {"q": "a b"} becomes the body q=a+b. An unsupported
            // charset name throws UnsupportedEncodingException, which the outer catch logs.
            UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formparams, Constants.ENCODING.getValue());
            httppost.setEntity(uefEntity);
            // The inner catch covers sending the request and reading the body; the outer one
            // covers entity encoding and closing the client.
            try(CloseableHttpResponse response = httpclient.execute(httppost)){
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = EntityUtils.toString(entity, Constants.ENCODING.getValue());
                }
            }catch (IOException | ParseException e) {
                log.error(e.getMessage(),e);
            }
        }catch (IOException e){
            log.error(e.getMessage(),e);
            log.info("链接服务异常 : {}",url);
        }
        return result;
    }

    /**
     * json post 请求
     * */

    public static JSONObject postToJson(String url,Map<String,Object> params){
        String response = post(url, params);
        return JSONObject.parseObject(response);
    }

    /**
     * Get 请求工具 返回结果转换为`String`
     * @param url      - 请求地址
     * @param params   - 请求参数
     * */
    public static String get(String url,Map<String,Object> params){
        String result = null;
        // Parameters are appended to the caller's URL as written, so any existing query string is
        // kept.
        StringBuffer httpUrl = new StringBuffer(url);
        try(CloseableHttpClient httpclient = HttpClients.createDefault()) {
            String param = "";
            if(params!=null) {
                for (String key : params.keySet()) {
                    String val = null != params.get(key)?params.get(key).toString():"";
                    // Each pair is URL-encoded and followed by "&". For example, {"q": "a b", "n":
                    // 1} builds "q=a+b&n=1&" before the trim below; the order follows the map's
                    // iteration order.
                    param += key + "=" + URLEncoder.encode(val, Constants.ENCODING.getValue()) + "&";
                }
                // 去掉末尾多余的 `&`
                if (!param.isEmpty()) {
                    param = param.substring(0,param.length()-1);
                }
            }
            if(url.contains(Constants.QUESTION_MARK.getValue())){
                httpUrl.append("&").append(param);
            }else {
                httpUrl.append("?").append(param);
            }
            // A malformed resulting URL throws IllegalArgumentException, which is not an
            // IOException, so it escapes both catches.
            HttpGet httpget = new HttpGet(httpUrl.toString());
            httpget.setConfig(REQUEST_CONFIG);
            try (CloseableHttpResponse response = httpclient.execute(httpget)) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = EntityUtils.toString(entity, Constants.ENCODING.getValue());
                }
            }catch (IOException | ParseException e) {
                log.error(e.getMessage(),e);
            }
        }catch (IOException e){
            log.error(e.getMessage(),e);
            log.info("链接服务异常 : {}",url);
        }
        return result;
    }

    /**
     * json get 请求
     * */

    public static JSONObject getToJson(String url,Map<String,Object> params){
        String response = get(url, params);
        return JSONObject.parseObject(response);
    }


}
