/*
 * Checks each ResponseUtils helper against a MockHttpServletResponse and asserts the content type,
 * headers, status and body it writes. A body accumulates on a response, so each call whose output
 * is checked gets its own fresh mock. JUnit creates a new test instance per method, so the shared
 * field starts empty in every test. The download test writes a real file into the injected
 * temporary directory and compares the response bytes with it.
 */
package com.tallera.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

public class ResponseUtilsTest {

	@TempDir
	File dir;

	private final MockHttpServletResponse response = new MockHttpServletResponse();

	@Test
	public void textAndJson() throws Exception {
		// Non-ASCII text checks that the body is encoded as the declared utf-8 charset.
		ResponseUtils.responseText(response, "中文");
		assertEquals("text/plain;charset=utf-8", response.getContentType());
		assertEquals("中文", response.getContentAsString());
		MockHttpServletResponse json = new MockHttpServletResponse();
		ResponseUtils.responseJson(json, Collections.singletonMap("a", null));
		assertEquals("{\"a\":null}", json.getContentAsString());
	}

	@Test
	public void jsonResultsWriteNullFieldsByTheFeatures() throws Exception {
		ResponseUtils.successJson(response);
		// With no payload, the JSON result still writes data as null and message as an empty
		// string, and keys come out in alphabetical order.
		assertEquals("{\"data\":null,\"message\":\"\",\"success\":true}", response.getContentAsString());
		MockHttpServletResponse error = new MockHttpServletResponse();
		ResponseUtils.errorJson(error, "错误");
		assertEquals("{\"data\":null,\"message\":\"错误\",\"success\":false}", error.getContentAsString());
		MockHttpServletResponse jsonp = new MockHttpServletResponse();
		ResponseUtils.successJsonp(jsonp, 1);
		// With no callback given, the default name "callback" is used and the script is prefixed
		// with an empty block comment.
		assertEquals("/**/callback({\"data\":1,\"message\":\"\",\"success\":true});", jsonp.getContentAsString());
		MockHttpServletResponse errorJsonp = new MockHttpServletResponse();
		// Dots, underscores, digits and dollar signs are all accepted in a callback name.
		ResponseUtils.errorJsonp(errorJsonp, "app.cb_1$", "bad");
		assertEquals("/**/app.cb_1$({\"data\":null,\"message\":\"bad\",\"success\":false});",
				errorJsonp.getContentAsString());
	}

	@Test
	public void jsonpRefusesBadCallbackNames() throws Exception {
		// A callback containing parentheses and a semicolon is refused with status 400 and nothing
		// is written to the body.
		ResponseUtils.responseJsonp(response, "alert(1);cb", 1);
		assertEquals(400, response.getStatus());
		assertEquals("", response.getContentAsString());
		MockHttpServletResponse none = new MockHttpServletResponse();
		// A null callback is refused the same way.
		ResponseUtils.successJsonp(none, null, 1);
		assertEquals(400, none.getStatus());
	}

	@Test
	public void downloads() throws Exception {
		// The space in the name checks header encoding, which turns it into "+".
		File file = new File(dir, "a b.txt");
		Files.write(file.toPath(), "中文 text".getBytes(UTF_8));
		ResponseUtils.download(response, file);
		assertEquals("application/octet-stream;charset=utf-8", response.getContentType());
		assertEquals("attachment;filename=a+b.txt", response.getHeader("Content-disposition"));
		assertArrayEquals(Files.readAllBytes(file.toPath()), response.getContentAsByteArray());
		MockHttpServletResponse named = new MockHttpServletResponse();
		// Passing a display name changes the filename header and the content type: ".txt" yields
		// text/plain, and the non-ASCII name is percent-encoded as UTF-8 bytes.
		ResponseUtils.download(named, file.getPath(), "名.txt");
		assertEquals("text/plain;charset=utf-8", named.getContentType());
		assertEquals("attachment;filename=%E5%90%8D.txt", named.getHeader("Content-disposition"));
		assertEquals(String.valueOf(file.length()), named.getHeader("Content-Length"));
		assertArrayEquals(Files.readAllBytes(file.toPath()), named.getContentAsByteArray());
		MockHttpServletResponse byPath = new MockHttpServletResponse();
		ResponseUtils.download(byPath, file.getPath());
		assertEquals("application/octet-stream;charset=utf-8", byPath.getContentType());
		assertEquals("attachment;filename=a+b.txt", byPath.getHeader("Content-disposition"));
		MockHttpServletResponse stream = new MockHttpServletResponse();
		ResponseUtils.download(stream, new ByteArrayInputStream(new byte[] { 1, 2 }), "x.bin");
		assertArrayEquals(new byte[] { 1, 2 }, stream.getContentAsByteArray());
		MockHttpServletResponse missing = new MockHttpServletResponse();
		// Both calls target one response, so the zero-length check covers both the missing file
		// and the blank name.
		ResponseUtils.download(missing, new File(dir, "none"));
		ResponseUtils.download(missing, new ByteArrayInputStream(new byte[1]), " ");
		assertEquals(0, missing.getContentAsByteArray().length);
	}

	@Test
	public void writerJsonLeavesNullFieldsOut() throws Exception {
		// Unlike the JSON result helpers above, writerJson omits null fields, so data is absent,
		// and it also sets Cache-Control to no-cache.
		ResponseUtils.writerJson(response, new JsonResult(true, "中文"));
		assertEquals("{\"message\":\"中文\",\"success\":true}", response.getContentAsString());
		assertEquals("no-cache", response.getHeader("Cache-Control"));
	}
}
