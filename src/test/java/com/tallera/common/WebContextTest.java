/*
 * Web-context integration test: a scanned context with placeholder properties, the prefixing
 * handler mapping, FreeMarker views and the exception handler serves three small controllers
 * through MockMvc. setUp installs one shared Shiro security manager before each test and tearDown
 * clears the thread-bound subject and the manager afterwards, so no login carries over between
 * tests.
 */
package com.tallera.common;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.tallera.common.annotation.TemplateVariable;
import com.tallera.common.config.PropertiesFactory;
import com.tallera.common.exception.ExceptionHandler;
import com.tallera.common.freemarker.FreeMarkerConfig;
import com.tallera.common.freemarker.FreemarkerStaticModels;
import com.tallera.common.freemarker.TemplateTag;
import com.tallera.common.freemarker.annotation.FreemakerTag;
import com.tallera.common.freemarker.annotation.FreemakerVar;
import com.tallera.common.servlet.mvc.RequestPrefixHandlerMapping;
import com.tallera.common.utils.ValidationUtils;
import com.tallera.common.web.AdminController;
import com.tallera.common.web.BaseController;
import com.tallera.common.web.ViewController;

import freemarker.template.Template;
import freemarker.template.TemplateMethodModelEx;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

@SpringJUnitWebConfig(WebContextTest.Config.class)
public class WebContextTest {

	@Configuration
	@ComponentScan("com.tallera.common")
	static class Config {

		/**
		 * Static so this post-processor is created early enough to fill ${...} placeholders, such
		 * as the controller prefixes, from the loaded properties.
		 */
		@Bean
		static PropertySourcesPlaceholderConfigurer placeholders() throws IOException {
			PropertiesFactory properties = new PropertiesFactory();
			// Invoked directly because the factory is created with new rather than by the
			// container, which would otherwise call it.
			properties.afterPropertiesSet();
			PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
			configurer.setProperties(properties.getObject());
			return configurer;
		}

		/**
		 * Replaces the default handler mapping so RequestPrefix applies; the /admin and /view
		 * paths in these tests depend on it.
		 */
		@Bean
		RequestPrefixHandlerMapping handlerMapping() {
			return new RequestPrefixHandlerMapping();
		}

		@Bean
		FreeMarkerConfig freeMarkerConfig() {
			FreeMarkerConfig config = new FreeMarkerConfig();
			config.setTemplateLoaderPaths("classpath:/views/", "classpath:/templates/");
			return config;
		}

		@Bean
		FreemarkerStaticModels staticModels() {
			FreemarkerStaticModels models = new FreemarkerStaticModels();
			Properties classes = new Properties();
			classes.setProperty("Global", "com.tallera.common.config.Global");
			models.setStaticModels(classes);
			return models;
		}

		@Bean
		FreeMarkerViewResolver viewResolver(FreemarkerStaticModels staticModels) throws Exception {
			// Empty prefix and .ftl suffix make view name page resolve to page.ftl in the loader
			// paths above.
			FreeMarkerViewResolver resolver = new FreeMarkerViewResolver("", ".ftl");
			resolver.setAttributesMap(staticModels.getObject());
			return resolver;
		}

		@Bean
		ExceptionHandler exceptionHandler() {
			return new ExceptionHandler();
		}
	}

	@Controller
	static class AdminUsers extends AdminController {
		@RequestMapping("/user")
		@ResponseBody
		String user(String name) {
			// With no name this throws, which the error test expects to become a 400 page or JSON
			// error.
			ValidationUtils.isNotEmpty("name is required", name);
			return "user " + name;
		}
	}

	@Controller
	static class ViewPages extends ViewController {
		@RequestMapping("/page")
		String page() {
			return "page";
		}
	}

	@Controller
	static class Plain extends BaseController {
		@RequestMapping("/plain")
		@ResponseBody
		String plain() {
			return "plain";
		}
	}

	@FreemakerTag("test")
	static class TestTags extends TemplateTag {
		TestTags() {
			// Template method returning its first argument upper-cased as text, e.g. x gives X.
			put("upper", (TemplateMethodModelEx) arguments -> arguments.get(0).toString().toUpperCase());
		}
	}

	@FreemakerVar
	static class TestVariables implements TemplateVariable {
		/**
		 * Supplies siteTitle, matching the Tallera in the page test's expected output.
		 */
		public Map<String, String> toMap() {
			return Collections.singletonMap("siteTitle", "Tallera");
		}
	}

	@Autowired
	private FreeMarkerConfig freeMarkerConfig;
	private MockMvc mvc;
	/**
	 * In-memory realm: admin has role admin and permission user:edit, guest has neither; both use
	 * password pw.
	 */
	private final DefaultSecurityManager securityManager = new DefaultSecurityManager(new SimpleAccountRealm() {
		{
			addAccount("admin", "pw", "admin");
			addAccount("guest", "pw");
			getUser("admin").addStringPermission("user:edit");
		}
	});

	@BeforeEach
	public void setUp(WebApplicationContext context) {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// Installs the manager globally so SecurityUtils calls during a request find this realm.
		SecurityUtils.setSecurityManager(securityManager);
	}

	@AfterEach
	public void tearDown() {
		// Removes any subject bound by login so it cannot leak into the next test.
		ThreadContext.remove();
		SecurityUtils.setSecurityManager(null);
	}

	private void login(String user) {
		Subject subject = new Subject.Builder(securityManager).buildSubject();
		subject.login(new UsernamePasswordToken(user, "pw"));
		// MockMvc runs requests on this thread, so the bound subject is the one
		// SecurityUtils.getSubject returns.
		ThreadContext.bind(subject);
	}

	private MockHttpServletResponse perform(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse();
	}

	/**
	 * Unprefixed /user and /view/plain both miss, so each prefix applies only to its own
	 * controller class.
	 */
	@Test
	public void prefixesComeFromPlaceholders() throws Exception {
		assertEquals("user a", perform(get("/admin/user").param("name", "a")).getContentAsString());
		assertEquals(404, perform(get("/user").param("name", "a")).getStatus());
		assertEquals("plain", perform(get("/plain")).getContentAsString());
		assertEquals(404, perform(get("/view/plain")).getStatus());
	}

	/**
	 * Only the trailing admin part of the page depends on the subject; after unbinding it renders
	 * empty while the rest stays.
	 */
	@Test
	public void pageGetsTagsVariablesStaticModelsAndShiro() throws Exception {
		login("admin");
		assertEquals("/admin|Tallera|X|admin", perform(get("/view/page")).getContentAsString());
		ThreadContext.unbindSubject();
		assertEquals("/admin|Tallera|X|", perform(get("/view/page")).getContentAsString());
	}

	private String render(String text) throws Exception {
		StringWriter out = new StringWriter();
		// Renders text with the shared configuration and no model, so tags registered on it, such
		// as shiro, resolve without a view.
		new Template("t", text, freeMarkerConfig.getConfiguration()).process(null, out);
		return out.toString();
	}

	/**
	 * Admin holds the role and user:edit, so R, A and P render but not L; guest holds none, so
	 * only L renders.
	 */
	@Test
	public void shiroTagsFollowTheSubject() throws Exception {
		String tags = "<@shiro.hasRole name=\"admin\">R</@shiro.hasRole>"
				+ "<@shiro.hasAnyRoles name=\"x, admin\">A</@shiro.hasAnyRoles>"
				+ "<@shiro.hasPermission name=\"user:edit\">P</@shiro.hasPermission>"
				+ "<@shiro.lacksPermission name=\"user:edit\">L</@shiro.lacksPermission>";
		login("admin");
		assertEquals("RAP", render(tags));
		login("guest");
		assertEquals("L", render(tags));
	}

	@Test
	public void errorsRenderTheErrorViewOrJson() throws Exception {
		// Missing name fails with 400: a plain request gets the error view with the message, an
		// XMLHttpRequest gets the JSON error body.
		MockHttpServletResponse page = perform(get("/admin/user"));
		assertEquals(400, page.getStatus());
		assertTrue(page.getContentAsString().contains("<p>name is required</p>"));
		MockHttpServletResponse ajax = perform(get("/admin/user").header("X-Requested-With", "XMLHttpRequest"));
		assertEquals(400, ajax.getStatus());
		assertEquals("{\"data\":null,\"message\":\"name is required\",\"success\":false}", ajax.getContentAsString());
	}
}
