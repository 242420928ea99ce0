/*
 * Turns an exception raised while handling a web request into an HTTP status and a short message.
 * Shiro's UnauthorizedException becomes 403, IllegalArgumentException becomes 400, and
 * ParameterException takes its own status. Any other exception keeps the current status and is
 * logged. With no exception, a 404 already on the response is kept and anything else becomes 500.
 * Ajax requests get the message written straight to the response, while other requests get the
 * error/exception view built from the model.
 */
package com.tallera.common.exception;

import com.tallera.common.utils.Exceptions;
import com.tallera.common.utils.Servlets;
import com.tallera.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authz.UnauthorizedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * 异常处理
 */
public class ExceptionHandler implements HandlerExceptionResolver {

	private final Logger logger = LoggerFactory.getLogger(ExceptionHandler.class);

	/**
	 * 自定义异常处理的页面
	 * @param model
	 * @return
	 */
	public ModelAndView getExceptionView(Map<String,?> model){
		// An overridable hook that returns the page used for non-Ajax requests, with the model as
		// built by resolve.
		return new ModelAndView("error/exception", model);
	}
	
	/**
	 * 异常处理入口
	 * @param request
	 * @param response
	 * @param handler
	 * @param ex
	 * @return
	 */
	public ModelAndView resolve(HttpServletRequest request, HttpServletResponse response, 
			Object handler, Throwable ex) {
		// This is the fallback message used when no branch below replaces it.
		String msg = "未知错误.";
		Map<String,Object> model = new HashMap<String,Object>();
		
		if (ex != null) {
			if (ex instanceof UnauthorizedException) {
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				msg = "权限不足.";
			} else if (ex instanceof IllegalArgumentException) {
				// IllegalArgumentException is answered with 400, the request could not be parsed.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				msg = "参数有误,服务器无法解析.";
			} else if (ex instanceof ParameterException) {
				ParameterException realEx = (ParameterException) ex;
				response.setStatus(realEx.getStatus());
				msg = ex.getMessage();
			} else {
				msg = ex.getMessage();
				if (StringUtils.isEmpty(msg)) {
					// getMessage may be null or empty, so the generic message is restored in that
					// case.
					msg = "未知错误.";
				}
				// Only this branch logs, so 403, 400 and ParameterException cases leave no
				// error-log entry.
				logger.error(new StringBuilder("系统错误 | ").append(msg).toString(), ex);
			}
			
			//不管异常种类,将详细错误信息放入异常model中
			String exInfo = Exceptions.getStackTraceAsString(ex);
			model.put("exception", exInfo);
			// The status is read back after the branches, so it holds whatever status the branch
			// set, or the response's existing status for other exceptions.
			model.put("status", response.getStatus());
			model.put("msg", msg);
		} else {
			if (HttpServletResponse.SC_NOT_FOUND == response.getStatus()) {
				msg = "页面地址不存在.";
				model.put("status", response.getStatus());
			} else {
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				model.put("status", response.getStatus());
				msg = "系统内部错误.";
			}
		}
		//区分异步与同步异常
		if (Servlets.isAjaxRequest(request)) {
			// This attribute holds the original URI only when the request arrived here by forward;
			// otherwise it can be null.
			String uri = (String) request.getAttribute("javax.servlet.forward.request_uri");
			if(Servlets.isStaticFile(uri)) {
				// For static files, the failing URI is appended to the message, for example
				// "页面地址不存在. | /js/app.js".
				Servlets.printInfo(new StringBuilder(String.valueOf(msg)).append(" | ").append(uri).toString(),
						response);
			}else{
				Servlets.printError(msg, response);
			}
			// An empty view means the response body is already written and no view is rendered.
			return new ModelAndView();
		}
		return getExceptionView(model);
	}

	@Override
	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) {
		return resolve(request, response, handler, ex);
	}

	/**
	 * Accepts any Throwable, Errors included, which the interface method cannot receive; handler
	 * is passed as null because resolve does not use it.
	 */
	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Throwable ex) {
		return resolve(request, response, null, ex);
	}
	
}
