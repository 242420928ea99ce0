/*
 * Checks the result builders on a controller: success uses status 0 with the default message, or a
 * given message with data; warn uses 1 and error -1 with the given message. An anonymous
 * AdminController subclass supplies the instance.
 */
package com.tallera.persistence;

import static org.junit.jupiter.api.Assertions.*;

import com.tallera.beans.ResultModel;
import com.tallera.common.web.AdminController;

import org.junit.jupiter.api.Test;

public class BaseControllerTest {

	private final BaseController controller = new AdminController() {
	};

	@Test
	public void successWarnAndErrorCarryTheirStates() {
		ResultModel ok = controller.success("data");
		assertEquals(0, ok.getStatus());
		assertEquals("操作成功", ok.getMsg());
		assertEquals("data", ok.getData());
		ResultModel saved = controller.success("saved", 1);
		assertEquals(0, saved.getStatus());
		assertEquals("saved", saved.getMsg());
		assertEquals(1, saved.getData());
		ResultModel warn = controller.warn("careful");
		assertEquals(1, warn.getStatus());
		assertEquals("careful", warn.getMsg());
		// Warn given only a message leaves data null.
		assertNull(warn.getData());
		ResultModel error = controller.error("failed");
		assertEquals(-1, error.getStatus());
		assertEquals("failed", error.getMsg());
	}
}
