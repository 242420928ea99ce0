/*
 * Fetches files over HTTP with Apache HttpClient, by GET with a query string or by form-encoded
 * POST, and either returns the body as MIME Base64 text or streams it to a local path; it also
 * converts between Base64 text, streams and files. Each request method builds its own client,
 * applies the shared REQUEST_CONFIG timeouts, turns the parameter map into request pairs, and
 * closes client and response through try-with-resources. Response bodies for the string variants
 * pass through streamToString, which uses toByteArray to read the whole stream and then closes it.
 * Most failures are logged and surface as null, false or an empty string instead of exceptions.
 */
package com.tallera.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * Holds only static helpers and no state besides the logger and the immutable shared timeout
 * config.
 */
@SuppressWarnings("all")
public class HttpFileUtils {

	private static final Logger log = LoggerFactory.getLogger(HttpFileUtils.class);

	//设置请求信息超时时间
	private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom()
			 .setConnectTimeout(5*1000) // 设置连接超时时间，单位毫秒。
			 .setConnectionRequestTimeout(10*1000) // 设置从connect Manager获取Connection 超时时间，单位毫秒。
			 .setSocketTimeout(30 * 1000).build(); //请求获取数据的超时时间，单位毫秒。

	/**
	 *
	 * @Title: fileByPost
	 * @Description:  POST方式请求并返回文件流字符串
	 * @param url 请求地址
	 * @param params 请求参数
	 * @return
	 */
	public static String fileByPost(String url, Map<String,Object> params){
		//获得一个httppost对象
		HttpPost httppost = new HttpPost(url);
		// A new default client is created and closed on every call, so no connections are reused
		// between calls.
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			//http请求时间
			httppost.setConfig(REQUEST_CONFIG);
			//生成请求参数
			List <NameValuePair> formparams = new ArrayList <NameValuePair>();
			if (params != null) {
				for (String key : params.keySet()) {
					// A null map sends an empty form, and a null value is sent as an empty string
					// instead of being dropped.
					String val = (null != params.get(key) ? params.get(key).toString() : "");
					formparams.add(new BasicNameValuePair(key, val));
				}
			}
			// The charset name comes from Constants.ENCODING; an unknown name raises
			// UnsupportedEncodingException, an IOException caught by the outer handler below.
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formparams, Constants.ENCODING.getValue());
			httppost.setEntity(uefEntity);
			//发起请求
			try (CloseableHttpResponse response = httpclient.execute(httppost)) {
				HttpEntity entity = response.getEntity();
				if(null != entity){
					// Any response with a body is encoded whatever its status code; if reading the
					// body fails, streamToString returns an empty string instead of null.
					return streamToString(entity.getContent());
				}
			} catch (IOException | ParseException ex) {
				log.error(ex.getMessage(), ex);
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			log.info("链接服务异常 : {}", url);
		}
		// Reached when the response carries no entity or any step of the request failed.
		return null;
	}

	/**
	 *
	 * @Title: fileByGet
	 * @Description:  GET方式请求并返回文件流字符串
	 * @param url 请求地址
	 * @param params 请求参数
	 * @return
	 */
	public static String fileByGet(String url, Map<String,Object> params){
		StringBuffer httpUrl = new StringBuffer(url);
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			//加入请求参数
			 String param = "";
			if (params != null) {
				for (String key : params.keySet()) {
					String val = (null != params.get(key) ? params.get(key).toString() : "");
					// Only values are URL-encoded and keys are appended as given; for a map
					// iterating a=1 then b=x y the loop builds a=1&b=x+y& before the final
					// ampersand is cut.
					param += key + "=" + URLEncoder.encode(val, Constants.ENCODING.getValue()) + "&";
				}
				// 去掉末尾的"&"
				if (!param.isEmpty()) {
					param = param.substring(0, param.length() - 1);
				}
			}
			//拼接请求参数
			if(url.contains(Constants.QUESTION_MARK.getValue())){
				// A url that already has a query, such as /f?id=1, gets the pairs after an
				// ampersand, giving /f?id=1&a=1.
				httpUrl.append("&").append(param);
			}else {
				httpUrl.append("?").append(param);
			}
			//获得一个httpget对象
			HttpGet httpget = new HttpGet(httpUrl.toString());
			httpget.setConfig(REQUEST_CONFIG);
			//发起请求
			try (CloseableHttpResponse response = httpclient.execute(httpget)) {
				HttpEntity entity = response.getEntity();
				if(null != entity){
					return streamToString(entity.getContent());
				}
			} catch (IOException | ParseException ex) {
				log.error(ex.getMessage(), ex);
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			log.info("链接服务异常 : {}", url);
		}
		return null;
	}

	/**
	 *
	 * @Title: fileDirByPost
	 * @Description:  POST方式请求并将文件流保存到指定路径
	 * @param url
	 * @param params
	 * @param destPath
	 * @return
	 */
	public static boolean fileDirByPost(String url, Map<String,Object> params, String destPath){
		//获得一个httppost对象
		HttpPost httppost = new HttpPost(url);
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			//http请求时间
			httppost.setConfig(REQUEST_CONFIG);
			//生成请求参数
			List <NameValuePair> formparams = new ArrayList <NameValuePair>();
			if (params != null) {
				for (String key : params.keySet()) {
					String val = (null != params.get(key) ? params.get(key).toString() : "");
					formparams.add(new BasicNameValuePair(key, val));
				}
			}
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formparams, Constants.ENCODING.getValue());
			httppost.setEntity(uefEntity);
			//发起请求
			try (CloseableHttpResponse response = httpclient.execute(httppost)) {
				HttpEntity entity = response.getEntity();
				if(null != entity){
					// FileOutputStream creates or truncates destPath, so an existing file there is
					// overwritten; true is returned only after both streams are closed and
					// flushed.
					try (BufferedInputStream bis = new BufferedInputStream(entity.getContent())) {
						try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destPath))){
							StreamUtils.copy(bis, bos);
						}
					}
					return true;
				}
			} catch (IOException | ParseException ex) {
				log.error(ex.getMessage(), ex);
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			log.info("链接服务异常 : {}", url);
		}
		// Also reached when copying fails midway, in which case the partly written file at
		// destPath stays on disk.
		return false;
	}

	/**
	 *
	 * @Title: fileDirByGet
	 * @Description:  GET方式请求并将文件流保存到指定路径
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param destPath 生成文件名称，包含路径
	 * @return
	 */
	public static boolean fileDirByGet(String url, Map<String,Object> params, String destPath){
		StringBuffer httpUrl = new StringBuffer(url);
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			//加入请求参数
			 String param = "";
			if (params != null) {
				for (String key : params.keySet()) {
					String val = (null != params.get(key) ? params.get(key).toString() : "");
					param += key + "=" + URLEncoder.encode(val, Constants.ENCODING.getValue()) + "&";
				}
				// 去掉末尾的"&"
				if (!param.isEmpty()) {
					// Same query building as fileByGet; the pairs go into the URL, not a request
					// body.
					param = param.substring(0, param.length() - 1);
				}
			}
			//拼接请求参数
			if(url.contains(Constants.QUESTION_MARK.getValue())){
				httpUrl.append("&").append(param);
			}else {
				httpUrl.append("?").append(param);
			}
			//获得一个httpget对象
			HttpGet httpget = new HttpGet(httpUrl.toString());
			httpget.setConfig(REQUEST_CONFIG);
			//发起请求
			try (CloseableHttpResponse response = httpclient.execute(httpget)) {
				HttpEntity entity = response.getEntity();
				// Same streaming to destPath as fileDirByPost, including overwrite of an existing
				// file.
				if(null != entity){
					try (BufferedInputStream bis = new BufferedInputStream(entity.getContent())) {
						try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destPath))){
							StreamUtils.copy(bis, bos);
						}
					}
					return true;
				}
			} catch (IOException | ParseException ex) {
				log.error(ex.getMessage(), ex);
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			log.info("链接服务异常 : {}", url);
		}
		return false;
	}

	/**
	 *
	 * @Title: streamSaveAsFile
	 * @Description:  将base64编码流转换为文件
	 * @param fileStr
	 * @param outFileStr
	 */
	public static void streamSaveAsFile(String fileStr, String outFileStr) {
		try {
			// The Base64 text is turned into bytes with the platform default charset before
			// decoding.
			try (InputStream is = new ByteArrayInputStream(fileStr.getBytes()); BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFileStr))) {
				// 将base64字符串转byte[]后写入文件
				Base64.Decoder decoder = Base64.getMimeDecoder();
				// The MIME decoder skips line separators and other characters outside the Base64
				// alphabet, so text from streamToString, with its line breaks, decodes back to the
				// original bytes.
				byte[] buffer = StreamUtils.copyToByteArray(decoder.wrap(is));
				StreamUtils.copy(buffer, bos);
			}
		} catch (IOException e) {
			// Bad Base64 padding or a write failure is only logged; the caller gets no signal and
			// outFileStr may be left empty or partial.
			log.error(e.getMessage(), e);
		}
	}

	public static String fileToString(File file) throws IOException{
		// streamToString closes the FileInputStream in its finally block; a missing file throws
		// FileNotFoundException before that.
		return streamToString(new FileInputStream(file));
	}

	/**
	 *
	 * @Title: streamToString
	 * @Description:  文件流转base64编码字符串
	 * @param is
	 * @return
	 */
	public static String streamToString(InputStream is) throws IOException{
		try {
			// toByteArray logs read errors and throws them on to the catch below.
			byte[] bytes = toByteArray(is);
			// Every 3 input bytes become 4 characters, so 57 bytes fill one 76-character MIME
			// line, and the bytes abc encode as YWJj.
			Base64.Encoder base64Encoder = Base64.getMimeEncoder();
			// The MIME encoder splits the Base64 text into lines with line terminators, so the result
			// is not a single line.
			return base64Encoder.encodeToString(bytes);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			// The caller hands over the stream, which is closed here; toByteArray has already
			// closed it through its wrapper, and closing a closed standard stream has no effect.
			if (is != null) {
				is.close();
			}
		}
		// Reached only after a read failure, so callers get an empty string rather than null.
		return "";
	}

	/**
	 *
	 * @Title: toByteArray
	 * @Description:  InputStream转byte[]
	 * @param inputStream
	 * @return
	 */
	public static byte[] toByteArray(InputStream inputStream) throws IOException {
		// A read error is logged and thrown on, so no null is returned.
		byte[] result = null;
		try {
			// Closing this buffered wrapper also closes inputStream, so the caller's stream is
			// consumed and closed by this method.
			try (BufferedInputStream bis = new BufferedInputStream(inputStream))  {
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream()){
					// Each read takes at most 4096 bytes and the loop stops when read returns -1;
					// a 10000-byte stream could arrive as 4096, 4096 and 1808 bytes.
					byte[] buffer = new byte[4096];
					int length = -1;
					while ((length = bis.read(buffer)) != -1){
						baos.write(buffer, 0, length);
					}
					result = baos.toByteArray();
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Precise rethrow keeps the declared type IOException, since only IO calls in the try
			// throw checked exceptions; unchecked exceptions are logged and rethrown too.
			throw e;
		}
		return result;
	}


}
