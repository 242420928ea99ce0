/*
 * Writes servlet responses as plain text, JSON, JSONP or file attachments. JSON output is built by
 * toJsonString with the shared null-handling features, either from the raw data or from a
 * JsonResult carrying a success flag, message and data. The JSONP methods wrap that JSON in a call
 * to a validated callback name, and every text path ends in responseText. The download overloads
 * turn a File or a path into an InputStream plus a file name and hand them to one of two
 * stream-based methods, which copy bytes in 4 KB blocks. Overloads without an encoding argument
 * read the static encoding field. IOExceptions are logged and swallowed.
 */
package com.tallera.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseUtils {
	
	private static final  Logger log = LoggerFactory.getLogger(ResponseUtils.class);
	
	/** Response 默认编码*/
	
	private static String encoding = "utf-8";

	/** jsonp 回调函数名称格式 */

	private static final Pattern CALLBACK_PATTERN = Pattern.compile("[0-9A-Za-z_$.]+");

	/** 序列化时 `JSON` 字段解析*/

	private static SerializerFeature[] features = new SerializerFeature[]{
			//保留 `null` 字段
			SerializerFeature.WriteMapNullValue,
			//将 `null` 的 `Boolean` 输出为 `false`
			SerializerFeature.WriteNullBooleanAsFalse,
			//将 `list null` 输出为 `[]`
			SerializerFeature.WriteNullListAsEmpty,
			//数字 `null` 输出为 `0`
			SerializerFeature.WriteNullNumberAsZero,
			//字符串 `null` 字段输出为 `""`
			SerializerFeature.WriteNullStringAsEmpty,

			SerializerFeature.WriteDateUseDateFormat

	};

	


	/**
	 * Returns the default charset used by every overload that takes no encoding argument.
	 */
	public static String getEncoding() {
		return encoding;
	}

	/**
	 * Static and shared, so the new value applies to every later call from any thread, not just
	 * the caller's responses.
	 */
	public static void setEncoding(String encoding) {
		ResponseUtils.encoding = encoding;
	}

	private static String toJsonString(Object obj) {
		// Used by the responseJson, successJson, errorJson and JSONP paths; writerJson(Object)
		// uses plain JSON.toJSONString and does not apply these features.
		return JSON.toJSONString(obj,features);
	}
	
	/** text输出 */

	public static void responseText(HttpServletResponse response, String text) {
	    responseText(response,text,encoding);
	}

	/** text输出 编码自定义*/


	public static void responseText(HttpServletResponse response, String text, String encoding) {
		// The content type is text/plain even when the JSON and JSONP methods call this. The
		// charset is set before getWriter, because a servlet writer's encoding is fixed once the
		// writer is obtained.
		response.setContentType("text/plain");
		response.setCharacterEncoding(encoding);
		// Closing the writer through try-with-resources finishes the response body, so each
		// response can take only one call to this method.
		try(PrintWriter out = response.getWriter()){
			out.write(text);
			out.flush();
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}
	

	/** json */

	public static void responseJson(HttpServletResponse response, Object data) {
		responseText(response, toJsonString(data), encoding);
	}


	/** json成功消息通知 */

	public static void successJson(HttpServletResponse response) {
		// The JsonResult is serialized with the shared features before it is written.
		JsonResult result = new JsonResult(true);
		responseText(response, toJsonString(result), encoding);
	}

	/** json成功消息通知 */

	public static void successJson(HttpServletResponse response, Object data) {
		JsonResult result = new JsonResult(true,data);
		responseText(response,toJsonString(result),encoding);
	}

	/** json成功数据原样返回 */

	public static void successJsonForFirsthand(HttpServletResponse response, Object data) {
		// Writes the data without a JsonResult wrapper, producing the same output as responseJson.
		responseText(response,toJsonString(data),encoding);
	}

	/** json成功消息通知 */


	public static void successJson(HttpServletResponse response, Object data, String encoding) {
		JsonResult result = new JsonResult(true,data);
		responseText(response,toJsonString(result),encoding);
	}

	/** json成功消息通知 */

	public static void successJson(HttpServletResponse response, Object data, String message, String encoding) {
		JsonResult result = new JsonResult(true,message,data);
		responseText(response,toJsonString(result),encoding);
	}

	/** json异常消息通用 */

	public static void errorJson(HttpServletResponse response) {
		JsonResult result = new JsonResult(false);
		responseText(response,toJsonString(result),encoding);
	}

	/** json异常消息通用 */

	public static void errorJson(HttpServletResponse response, String message) {
		JsonResult result = new JsonResult(false,message);
		responseText(response, toJsonString(result),encoding);
	}

	/** json异常消息通用 */


	public static void errorJson(HttpServletResponse response,String message,String encoding) {
		JsonResult result = new JsonResult(false,message);
		responseText(response,toJsonString(result),encoding);
	}

	/** json异常消息通用 */

	public static void errorJson(HttpServletResponse response,String message, Object data,String encoding  ) {
		JsonResult result = new JsonResult(false,message,data);
		responseText(response,toJsonString(result),encoding);
	}


	/** jsonp */

	public static void responseJsonp(HttpServletResponse response, Object data) {
		// Falls back to the fixed callback name "callback" when the caller gives none.
		String callback = "callback";
		responseJsonp(response,callback,data,encoding);
	}

	/** jsonp */

	public static void responseJsonp(HttpServletResponse response, String callback, Object data) {
		responseJsonp(response,callback,data,encoding);
	}

	/** jsonp */

	public static void responseJsonp(HttpServletResponse response, String callback, Object data, String encoding) {
		// Only letters, digits, "_", "$" and "." are accepted, with at least one character.
		// "jQuery123.cb" passes, while "alert(1)", an empty string or null fail. A failing name
		// gets status 400 and no body.
		if (callback == null || !CALLBACK_PATTERN.matcher(callback).matches()) {
			log.warn("jsonp callback 名称不合法 : {}", callback);
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		StringBuffer sb = new StringBuffer("/**/");
		sb.append(callback);
		sb.append("(");
		sb.append(toJsonString(data));
		sb.append(");");
		responseText(response, sb.toString(), encoding);
	}


	/** 成功 jsonp*/

	public static void successJsonp(HttpServletResponse response, Object data) {
		JsonResult result = new JsonResult(true,data);
		String callback = "callback";
		// Uses the default callback name; the message field stays unset because the JsonResult is
		// built from the flag and data only.
		responseJsonp(response,callback,result, encoding);
	}

	/** 成功 jsonp*/

	public static void successJsonp(HttpServletResponse response,String  callback, Object data) {
		JsonResult result = new JsonResult(true,data);
		responseJsonp(response,callback,result, encoding);
	}

	/** 成功 jsonp*/

	public static void successJsonp(HttpServletResponse response,String  callback,String message, Object data) {
		JsonResult result = new JsonResult(true, message, data);
		responseJsonp(response,callback,result,encoding);
	}

	/** 成功 jsonp*/

	public static void successJsonp(HttpServletResponse response,String  callback,String message) {
		JsonResult result = new JsonResult(true, message);
		responseJsonp(response,callback,result,encoding);
	}



	/** 成功 jsonp*/

	public static void successJsonp(HttpServletResponse response,String  callback) {
		JsonResult result = new JsonResult(true);
		responseJsonp(response,callback,result, encoding);
	}

	/** error jsonp 默认回调方法*/

	public static void errorJsonp(HttpServletResponse response) {
 		JsonResult result = new JsonResult(false);
		String callback = "callback";
 		responseJsonp(response,callback,result, encoding);
	}

	/** 错误 jsonp*/

	public static void errorJsonp(HttpServletResponse response, String  callback, String message) {
		JsonResult result = new JsonResult(false, message);
		responseJsonp(response,callback,result,encoding);
	}

	/** 错误 jsonp*/

	public static void errorJsonp(HttpServletResponse response,String  callback) {
		JsonResult result = new JsonResult(false);
		responseJsonp(response,callback,result, encoding);
	}

	/** 错误 jsonp*/

	public static void errorJsonp(HttpServletResponse response, String  callback, String message, Object data, String encoding) {
		JsonResult result = new JsonResult(false,message,data);
		responseJsonp(response,callback,result, encoding);
	}



	/** 文件文件流输出*/

	public static void download(HttpServletResponse response, File file)  {
		// A missing file or a directory returns silently, leaving the response untouched with no
		// status or body.
		if(file == null || !file.exists() || file.isDirectory()){
			return;
		}
		String fileName = file.getName();
		try {
			// The stream is passed on to the delegate, whose try-with-resources closes its
			// buffered wrapper, and that closes this stream once the delegate's null and
			// blank-name checks pass.
			InputStream is = new FileInputStream(file);
			download(response,is, fileName, encoding);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/**  文件流输出 自定义文件名称 */

	public static void download(HttpServletResponse response, File file, String fileName)  {
		if(file == null || !file.exists() || file.isDirectory()){
			return;
		}
		// Here the stream is also closed by this method's own try-with-resources after the
		// delegate returns.
		try (InputStream is = new FileInputStream(file)) {
			download(response,is, fileName, encoding);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/** * 文件流输出 自定义文件名称 以及编码方式 */

	public static void download(HttpServletResponse response, File file, String fileName, String encoding)    {
		if(file == null || !file.exists() || file.isDirectory()){
			return;
		}
		try (InputStream is = new FileInputStream(file)) {
			download(response,is,fileName,encoding);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/**文件流输出 输入文件路径 */

	public static void download(HttpServletResponse response, String filePath)  {
		File file = new File(filePath);
		if(!file.exists() || file.isDirectory()){
			return;
		}
		String fileName = file.getName();
		try {
			InputStream is = new FileInputStream(file);
			download(response,is,fileName,encoding);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/** 文件流输出 输入文件路径 与 自定义的文件名称*/

	public static void download(HttpServletResponse response, String filePath, String fileName)   {
		File file = new File(filePath);
		if(!file.exists() || file.isDirectory()){
			return;
		}
		// A blank custom name falls back to the file's own name. For example, fileName "  " with
		// path "/tmp/a.pdf" yields "a.pdf". This overload alone delegates to the variant that
		// derives the content type from the path.
		String tempName = StringUtils.isBlank(fileName) ? file.getName() : fileName;
		try {
			InputStream is = new FileInputStream(file);
			download(response,is,tempName, encoding, filePath);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/**
     * 获取文件mime类型
     */
    public static String getContentType(String filePath) {
        // Paths.get throws the unchecked InvalidPathException for a path string it cannot parse,
        // and that is not caught here.
        Path path = Paths.get(filePath);
        String contentType = null;
        try {
            contentType = Files.probeContentType(path);
        } catch (IOException e) {
            log.error(e.getMessage(),e);
        }
        // Files.probeContentType may return null when no installed detector recognizes the file.
        // In that case the extension-based MimetypesFileTypeMap lookup is used instead.
        if(contentType == null){
            contentType =  new MimetypesFileTypeMap().getContentType(new File(filePath));
        }
        return contentType;
    }

	/**  文件流输出 输入流 按文件路径识别类型*/


	public static void download(HttpServletResponse response, InputStream is, String fileName, String encoding, String filePath) {
		if( is == null || StringUtils.isBlank(fileName)){
			return;
		}
		// The type is resolved from filePath, not from the stream, so filePath must name the same
		// content as is for the header to be accurate.
		String contentType = getContentType(filePath);
		try (BufferedInputStream bis = new BufferedInputStream(is)) {
			try (BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream())) {
				// Headers are set after getOutputStream but before the first byte is copied, while
				// the response is still uncommitted.
				response.setContentType(contentType + ";charset=" + encoding);
				response.setCharacterEncoding(encoding);
				response.setHeader("Content-Length",is.available()+"");
				// URLEncoder escapes the name in the given charset: spaces become "+" and
				// non-ASCII characters become percent-escaped bytes.
				response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(fileName,encoding));
				byte[] buffer = new byte[1024*4];
				int len;
				// Copies 4096-byte blocks until read returns -1; only the len bytes actually read
				// are written from each block.
				while ((len = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bos.flush();
			}
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}


	/**
	 * Like the three-argument path overload but with an explicit charset. It delegates to the
	 * stream variant that always sends application/octet-stream instead of probing the file's
	 * type.
	 */
	public static void download(HttpServletResponse response, String filePath, String fileName, String encoding)   {
		File file = new File(filePath);
		if(!file.exists() || file.isDirectory()){
			return;
		}
		String tempName = StringUtils.isBlank(fileName) ? file.getName() : fileName;
		try {
			InputStream is = new FileInputStream(file);
			download(response,is,tempName, encoding);
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}


    /** 文件流输出 输入流*/

    public static void download(HttpServletResponse response, InputStream is, String fileName) {
        download(response,is,fileName,encoding);
    }


	/** * 文件流输出 输入流 自定义文件名及编码方式*/

	public static void download(HttpServletResponse response, InputStream is, String fileName, String encoding) {
		if( is == null || StringUtils.isBlank(fileName)){
			return;
		}
		try (BufferedInputStream bis = new BufferedInputStream(is)) {
			try (BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream())) {
				// The type is always the generic binary one here, whatever the file is. Only the
				// path-based five-argument overload sends a specific MIME type.
				response.setContentType("application/octet-stream;charset=" + encoding);
				response.setCharacterEncoding(encoding);
				response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(fileName,encoding));
				byte[] buffer = new byte[1024*4];
				int len = 0;
				while ((len = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bos.flush();
			}
		}catch (IOException e) {
			log.error(e.getMessage(),e);
		}
	}

	/** 输出json字符串 */

	public static void writerJson(HttpServletResponse response,String jsonStr){
		// The string is written unchanged, without being parsed or checked as JSON.
		writer(response, jsonStr);
	}

	/** 输出json字符串 */

	public static void writerJson(HttpServletResponse response,Object object){
		// Plain JSON.toJSONString without the shared features, so by fastjson's defaults null
		// fields are omitted rather than written as empty values.
		writer(response,JSON.toJSONString(object));
	}

	private static void writer(HttpServletResponse response,String str){
		// Always UTF-8, independent of the encoding field, and no content type is set. It is
		// called before getWriter so the charset takes effect.
		response.setCharacterEncoding("UTF-8");
		try(PrintWriter out = response.getWriter()) {
			response.setHeader("Pragma","No-cache");
			response.setHeader("Cache-Control","no-cache");
			out.print(str);
			out.flush();
		}  catch(IOException e) {
			log.error(e.getMessage(),e);
		}
	}

}
