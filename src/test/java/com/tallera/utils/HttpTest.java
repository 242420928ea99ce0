/*
 * Integration tests for both HttpUtils classes, HttpFileUtils and UrlTemplateLoader against an
 * in-process HTTP server on a free loopback port. The server echoes method, raw query and body as
 * JSON, serves a fixed 1000-byte file, and serves one template under /tpl/, answering 404 for any
 * other path there. Tests check form encoding for GET and POST, null or false results when nothing
 * listens, Base64 round-trips of downloaded files, and remote template loading. The server starts
 * once before all tests and stops after them, so every test shares it.
 */
package com.tallera.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallera.common.freemarker.UrlTemplateLoader;

import freemarker.template.Configuration;
import freemarker.template.TemplateNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.util.StreamUtils;

public class HttpTest {

	private static final byte[] FILE = new byte[1000];
	private static HttpServer server;
	private static String base;

	@TempDir
	File dir;

	@BeforeAll
	public static void start() throws IOException {
		// Each byte is its index cut to a byte, so all 256 values occur and any lossy text
		// conversion would alter the file.
		for (int i = 0; i < FILE.length; i++) {
			FILE[i] = (byte) i;
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		// Port 0 lets the system pick a free port; the real one is read back when building base.
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/echo", exchange -> {
			JSONObject echo = new JSONObject();
			echo.put("method", exchange.getRequestMethod());
			// The raw query stays undecoded, so tests compare the exact encoding sent.
			echo.put("query", exchange.getRequestURI().getRawQuery());
			echo.put("body", StreamUtils.copyToString(exchange.getRequestBody(), UTF_8));
			reply(exchange, 200, echo.toJSONString().getBytes(UTF_8));
		});
		server.createContext("/file", exchange -> reply(exchange, 200, FILE));
		server.createContext("/tpl/", exchange -> {
			// Only /tpl/hello.ftl exists; any other path under /tpl/ gets 404 with body none.
			boolean found = exchange.getRequestURI().getPath().equals("/tpl/hello.ftl");
			reply(exchange, found ? 200 : 404, (found ? "Hello ${name}" : "none").getBytes(UTF_8));
		});
		server.start();
		base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		// Headers with the content length must go out before the body is written; close ends the
		// exchange.
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@AfterAll
	public static void stop() {
		// Stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	private static Map<String, Object> params() {
		// The linked map keeps a before b, fixing the expected parameter order.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("a", "x y&中");
		// A null value is still sent, as b with an empty value.
		params.put("b", null);
		return params;
	}

	@Test
	public void getAndPostSendEncodedForms() {
		// Space becomes +, & becomes %26, 中 becomes its percent-encoded UTF-8 bytes, and null
		// becomes empty.
		String form = "a=x+y%26%E4%B8%AD&b=";
		for (BiFunction<String, Map<String, Object>, String> get : Arrays.<BiFunction<String, Map<String, Object>, String>>asList(
				HttpUtils::get, com.tallera.common.utils.HttpUtils::get)) {
			assertEquals(form, JSONObject.parseObject(get.apply(base + "/echo", params())).get("query"));
			// An existing query is kept and the form appended after &.
			assertEquals("x=1&" + form, JSONObject.parseObject(get.apply(base + "/echo?x=1", params())).get("query"));
		}
		for (BiFunction<String, Map<String, Object>, String> post : Arrays.<BiFunction<String, Map<String, Object>, String>>asList(
				HttpUtils::post, com.tallera.common.utils.HttpUtils::post)) {
			JSONObject echo = JSONObject.parseObject(post.apply(base + "/echo", params()));
			assertEquals("POST", echo.get("method"));
			assertEquals(form, echo.get("body"));
		}
		// A null params map still sends the request.
		assertEquals("GET", HttpUtils.getToJson(base + "/echo", null).get("method"));
		assertEquals("GET", com.tallera.common.utils.HttpUtils.getToJson(base + "/echo", null).get("method"));
		assertEquals("POST", HttpUtils.postToJson(base + "/echo", null).get("method"));
		assertEquals("POST", com.tallera.common.utils.HttpUtils.postToJson(base + "/echo", null).get("method"));
	}

	@Test
	public void unreachableServerGivesNull() throws IOException {
		String url;
		// Binds a free port and closes it again, leaving an address where nothing listens; every
		// call below must return null or false rather than throw.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			url = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/echo";
		}
		assertNull(HttpUtils.get(url, null));
		assertNull(HttpUtils.postToJson(url, null));
		assertNull(com.tallera.common.utils.HttpUtils.getToJson(url, null));
		assertNull(com.tallera.common.utils.HttpUtils.post(url, null));
		assertNull(HttpFileUtils.fileByGet(url, null));
		assertNull(HttpFileUtils.fileByPost(url, null));
		assertFalse(HttpFileUtils.fileDirByGet(url, null, new File(dir, "a").getPath()));
		assertFalse(HttpFileUtils.fileDirByPost(url, null, new File(dir, "a").getPath()));
	}

	@Test
	public void filesComeBackUnchanged() throws IOException {
		String text = HttpFileUtils.fileByGet(base + "/file", params());
		// Downloads come back as MIME Base64, which wraps lines, hence the newline; decoding
		// restores the exact 1000 bytes.
		assertTrue(text.contains("\n"));
		assertArrayEquals(FILE, Base64.getMimeDecoder().decode(text));
		assertEquals(text, HttpFileUtils.fileByPost(base + "/file", params()));
		File saved = new File(dir, "saved.bin");
		// Decodes the Base64 text to bytes on disk, and fileToString then re-encodes them to the
		// same text.
		HttpFileUtils.streamSaveAsFile(text, saved.getPath());
		assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
		assertEquals(text, HttpFileUtils.fileToString(saved));
		// A stream that fails on its first read yields an empty string instead of an exception.
		assertEquals("", HttpFileUtils.streamToString(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		}));
		File got = new File(dir, "get.bin");
		File posted = new File(dir, "post.bin");
		// fileDir methods store the raw bytes at the given path and report success.
		assertTrue(HttpFileUtils.fileDirByGet(base + "/file", params(), got.getPath()));
		assertTrue(HttpFileUtils.fileDirByPost(base + "/file", params(), posted.getPath()));
		assertArrayEquals(FILE, Files.readAllBytes(got.toPath()));
		assertArrayEquals(FILE, Files.readAllBytes(posted.toPath()));
	}

	@Test
	public void urlTemplateLoaderRendersRemoteTemplates() throws Exception {
		// Template names are full URLs fetched by UrlTemplateLoader; a 404 surfaces as
		// TemplateNotFoundException.
		Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
		configuration.setTemplateLoader(new UrlTemplateLoader());
		StringWriter out = new StringWriter();
		configuration.getTemplate(base + "/tpl/hello.ftl").process(java.util.Collections.singletonMap("name", "x"), out);
		assertEquals("Hello x", out.toString());
		assertThrows(TemplateNotFoundException.class, () -> configuration.getTemplate(base + "/tpl/missing.ftl"));
	}
}
