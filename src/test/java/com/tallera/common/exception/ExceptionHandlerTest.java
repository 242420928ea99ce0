/*
 * Unit tests for ExceptionHandler without a Spring context: a JSON request for a missing static
 * file gets a plain-text message, and other failures resolve to the error/exception view whose
 * model holds status, msg and the exception. Status follows the exception type or, when there is
 * none, the response's current status.
 */
package com.tallera.common.exception;

import static org.junit.jupiter.api.Assertions.*;

import com.tallera.common.utils.ValidationUtils;

import java.util.Map;

import org.apache.shiro.authz.UnauthorizedException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionHandlerTest {

	private final ExceptionHandler handler = new ExceptionHandler();
	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	private ModelAndView resolve(Exception ex) {
		return handler.resolveException(request, response, null, ex);
	}

	@Test
	public void ajaxRequestsForStaticFilesGetText() throws Exception {
		request.addHeader("Accept", "application/json");
		// The message quotes this forwarded URI, and its .JS ending still counts as static.
		request.setAttribute("javax.servlet.forward.request_uri", "/static/app.JS");
		response.setStatus(404);
		// An empty ModelAndView means the handler wrote the response itself, here as UTF-8 text.
		assertTrue(handler.resolveException(request, response, null).isEmpty());
		assertEquals("页面地址不存在. | /static/app.JS", response.getContentAsString());
		assertEquals("text/plain;charset=utf-8", response.getContentType());
	}

	@Test
	public void pagesGetTheErrorViewWithStatusAndMsg() {
		ModelAndView view = resolve(assertThrows(ParameterException.class,
				() -> ValidationUtils.isNotEmpty(422, "empty", (Object) null)));
		assertEquals("error/exception", view.getViewName());
		Map<String, Object> model = view.getModel();
		assertEquals(422, model.get("status"));
		assertEquals("empty", model.get("msg"));
		assertTrue(model.get("exception").toString().contains("ParameterException"));
		// Shiro's UnauthorizedException maps to 403, IllegalArgumentException to 400, and an
		// unlisted exception gets the generic message.
		assertEquals(403, resolve(new UnauthorizedException()).getModel().get("status"));
		assertEquals(400, resolve(new IllegalArgumentException()).getModel().get("status"));
		assertEquals("未知错误.", resolve(new IllegalStateException()).getModel().get("msg"));
		// With no exception, a 404 response keeps 404 while a 200 response becomes 500.
		response.setStatus(404);
		assertEquals(404, resolve(null).getModel().get("status"));
		response.setStatus(200);
		assertEquals(500, resolve(null).getModel().get("status"));
	}
}
