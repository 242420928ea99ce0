/*
 * Checks that TreeTool nests flat records into a parent/child tree, that CommonUtils produces
 * lowercase hex MD5 digests, and that Constants looks up a value by id.
 */
package com.tallera.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

public class UtilsTest {

	@Test
	public void treeNestsChildrenUnderRoots() {
		// Records whose parent is "0" become roots, while records with a missing or null parent
		// are dropped, so only ids 1 and 4 remain at the top level. The numeric parent 1 still
		// matches id 1.
		JSONArray data = JSONArray.parseArray("[{\"id\":1,\"parent\":\"0\"},{\"id\":2,\"parent\":1},"
				+ "{\"id\":3,\"parent\":2},{\"id\":4,\"parent\":\"0\"},{\"id\":5},{\"id\":6,\"parent\":null}]");
		JSONArray tree = new TreeTool(data).build();
		assertEquals(2, tree.size());
		JSONObject two = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0);
		assertEquals(2, two.getIntValue("id"));
		assertEquals(3, two.getJSONArray("children").getJSONObject(0).getIntValue("id"));
		// A leaf with no children has no "children" key at all, rather than an empty array.
		assertFalse(tree.getJSONObject(1).containsKey("children"));
	}

	@Test
	public void md5AndConstants() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.getMd5("abc"));
		assertEquals(Constants.ENCODING, Constants.getById("utf-8"));
		// An unknown id yields null.
		assertNull(Constants.getById("no such"));
	}
}
