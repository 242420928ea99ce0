/*
 * Tests shared utilities: ValidationUtils throwing ParameterException with a default or given
 * status, JSON conversion to and from maps, beans and lists, XML parsing that leaves external
 * entities unexpanded, a properties writer that keeps existing keys, and rendering FreeMarker
 * text.
 */
package com.tallera.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.tallera.beans.ResultModel;
import com.tallera.common.exception.ParameterException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UtilsTest {

	@TempDir
	File dir;

	@Test
	public void validationThrowsParameterExceptionWithStatus() {
		// Every value present passes; an empty string counts as present here, while null, false
		// and 0 below each count as empty.
		assertTrue(ValidationUtils.isNotEmpty("msg", "a", "", 1, true));
		for (Object empty : new Object[] { null, false, 0 }) {
			ParameterException ex = assertThrows(ParameterException.class,
					() -> ValidationUtils.isNotEmpty("empty", "a", empty));
			assertEquals("empty", ex.getMessage());
			// Without an explicit status the exception carries 400.
			assertEquals(400, ex.getStatus());
		}
		assertEquals(422, assertThrows(ParameterException.class,
				() -> ValidationUtils.isNotEmpty(422, "empty", (Object) null)).getStatus());
		// A null varargs array fails too.
		assertThrows(ParameterException.class, () -> ValidationUtils.isNotEmpty("null", (Object[]) null));
		// isNotAnyEmpty passes when at least one value is present and fails when all are empty.
		assertTrue(ValidationUtils.isNotAnyEmpty("any", null, "a"));
		assertThrows(ParameterException.class, () -> ValidationUtils.isNotAnyEmpty("any", null, null));
		assertEquals(409, assertThrows(ParameterException.class,
				() -> ValidationUtils.isNotAnyEmpty(409, "any", (Object) null)).getStatus());
		// isNull requires every value to be null; a single 0 fails.
		assertTrue(ValidationUtils.isNull("null", null, null));
		assertThrows(ParameterException.class, () -> ValidationUtils.isNull("null", null, 0));
		assertEquals(410, assertThrows(ParameterException.class,
				() -> ValidationUtils.isNull(410, "null", "a")).getStatus());
	}

	@Test
	public void jsonRoundTrips() {
		String json = JsonUtils.toJson(Collections.singletonMap("name", "tallera"));
		assertEquals("{\"name\":\"tallera\"}", json);
		Map<String, Object> map = JsonUtils.toMap(json);
		assertEquals("tallera", map.get("name"));
		assertEquals("m", JsonUtils.toBean("{\"msg\":\"m\"}", ResultModel.class).getMsg());
		// toList converts elements to the given type, so get(1) is the Integer 2.
		List<Integer> list = JsonUtils.toList("[1,2]", Integer.class);
		assertEquals(2, list.get(1));
	}

	@Test
	public void documentParsesXmlButNotExternalEntities() throws Exception {
		assertEquals("v", DocumentUtil.getDocByXml("<a><b>v</b></a>").getRootElement().elementText("b"));
		File secret = new File(dir, "secret.txt");
		Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
		// The DOCTYPE declares an external entity pointing at a local file; neither string nor
		// file parsing may put that file's text into the document.
		String xml = "<!DOCTYPE a [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><a>&x;</a>";
		assertFalse(DocumentUtil.getDocByXml(xml).asXML().contains("secret"));
		File file = new File(dir, "a.xml");
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		assertFalse(DocumentUtil.getDocByFile(file).asXML().contains("secret"));
	}

	@Test
	public void propertiesWriterKeepsOtherKeys() throws Exception {
		File file = new File(dir, "a.properties");
		Files.write(file.toPath(), "a=1\n".getBytes(StandardCharsets.UTF_8));
		// Writing b through a file: location must leave the existing a=1 in place.
		new PropertiesWriter("file:" + file.getPath()).setValue("b", "2");
		Properties properties = new Properties();
		properties.load(Files.newInputStream(file.toPath()));
		assertEquals("1", properties.getProperty("a"));
		assertEquals("2", properties.getProperty("b"));
	}

	@Test
	public void freeMarkerRendersTemplateText() throws Exception {
		new FreeMarkerUtils();
		// Renders inline template text with the map as its model, replacing ${name}.
		assertEquals("Hi tallera", FreeMarkerUtils.getTemplateString("Hi ${name}",
				Collections.singletonMap("name", "tallera")));
	}
}
