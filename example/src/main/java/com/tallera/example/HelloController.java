/*
 * Example admin controller whose hello mapping renders the hello view and whose greet mapping
 * validates the name before writing a JSON success result that greets it.
 */
package com.tallera.example;

import com.tallera.common.utils.ValidationUtils;
import com.tallera.common.web.AdminController;
import com.tallera.utils.ResponseUtils;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 示例：管理模块下的页面与接口,访问路径为 ${adminPath}/hello 与 ${adminPath}/greet
 */
@Controller
public class HelloController extends AdminController {

	@RequestMapping("/hello")
	public String hello() {
		return "hello";
	}

	@RequestMapping("/greet")
	public void greet(String name, HttpServletResponse response) {
		// Runs before any output, so an empty name throws here and nothing is written for that
		// request.
		ValidationUtils.isNotEmpty("name is required", name);
		ResponseUtils.responseJson(response, success("Hello " + name));
	}
}
