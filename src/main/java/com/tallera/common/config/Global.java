package com.tallera.common.config;

import com.google.common.collect.Maps;
import com.tallera.common.utils.Encodes;
import com.tallera.common.utils.FileUtils;
import com.tallera.common.utils.PropertiesLoader;
import com.tallera.common.utils.StringUtils;
import com.tallera.common.utils.SystemPath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.util.ResourceUtils;

/**
 * 常量配置
 */
public class Global {
	
	private static final Logger logger = LoggerFactory.getLogger(Global.class);
	
	/** 配置文件路径 */
	public static final String CONFIG_FILE_PATH = "conf/config.properties";
	/** site.env */
	public static final String SITE_ENV_KEY = "site.env";
	
	private static PropertiesLoader loader = new PropertiesLoader();
	/** 资源解析器 */
	private static ResourcePatternResolver resourceLoader = new PathMatchingResourcePatternResolver();
	
	static {
		// Static fields are assigned in text order, so the cache map declared further down is
		// still null here. init may therefore use only logger, loader and resourceLoader, never
		// the cache methods.
		init();
	}
	
	public Global() {
		// Throws on any construction attempt; every member is meant to be reached statically.
		throw new Error("this class can't construct");
	}
	
	private static void init() {
		try {
			// The wildcard *_config.properties files are loaded before config.properties, and only
			// when the loader already has a Properties object to load into.
			if (loader.getProperties() != null) {
				Resource[] resources = resourceLoader.getResources("conf/*_config.properties");
				for (Resource resource : resources) {
					try (InputStream is = resource.getInputStream()) {
						loader.getProperties().load(is);
					}
				}
			}
			loader.loadProperties(CONFIG_FILE_PATH);
			// site.env is read after the base files, so any of them can set it, and the env
			// folder's files are applied last.
			String env = loader.getProperty(SITE_ENV_KEY);
			if (StringUtils.isNotBlank(env)) {
				Resource[] resources = resourceLoader.getResources("conf/"+env+"/*_config.properties");
				for(Resource resource:resources){
					try (InputStream is = resource.getInputStream()) {
						loader.getProperties().load(is);
					}
				}
			}
		} catch (IOException e) {
			// An IO failure is only logged: whatever loaded before it stays available, and class
			// initialization still succeeds.
			logger.error("加载配置异常.", e);
		}
	}
	
	public static Properties getProperties() {
		return loader.getProperties();
	}

	/**
	 * 获取管理员账号
	 * @return
	 */
	public static String getAdmin() {
		// Tries user.superAdmin, then superAdmin, then "admin". For example, with only
		// superAdmin=root set, the result is "root".
		return getConfig("user.superAdmin", getConfig("superAdmin", DEFAULT_ADMIN));
	}
	/**
	 * 获得管理员账号
	 * @return
	 */
	public static String getSuperAdmin() {
		return getAdmin();
	}
	/**
	 * 获取配置
	 * @param key
	 * @return
	 */
	public static String getConfig(String key) {
		String value = getCache(key);
		if (value == null) {
			value = loader.getProperty(key);
			// A missing key is cached as "", so the first call for it returns null and later calls
			// return "" until removeCache or removeAllCache clears it.
			putCache(key, (value != null ? value : ""));
		}
		return value;
	}
	/**
	 * 获取配置
	 * @param key
	 * @return
	 */
	public static String getConfig(String key, String defaultValue) {
		String value = getCache(key);
		if (value == null) {
			value = getConfig(key);
			putCache(key, (value != null ? value : ""));
		}
		// Both null and "" fall back to defaultValue, so a key set to an empty value also yields
		// the default.
		return StringUtils.isEmpty(value) ? defaultValue : value;
	}
	/**
	 * 获取Integer类型配置值
	 * @param key
	 * @return
	 */
	public static int getIntegerConfig(String key) {
		String value = getCache(key);
		if (value == null){
			value = getConfig(key);
			// For an absent key, value is null here and is cached as null, which makes the next
			// lookup miss the cache again.
			putCache(key, value);
		}
		// Anything StringUtils.isNumeric rejects becomes 0; for example, "30" gives 30.
		if(StringUtils.isNumeric(value)){
			return Integer.parseInt(value);
		}else{
			return 0;
		}
	}
	
	/**
	 * 获得视图路径
	 * @return
	 */
	public static String getViewPath() {
		return getConfig("viewPath");
	}
	/**
	 * 获得管理路径
	 * @return
	 */
	public static String getAdminPath() {
		return getConfig("adminPath");
	}
	/**
	 * 获取模板绝对路径
	 * @return
	 * @throws IOException
	 */
	public static String getTemplatePath() throws IOException {
		// A configured templateAbsolutePath, or an earlier call that cached one, skips the
		// resolution below.
		String absolutePath = getConfig("templateAbsolutePath");
		if (StringUtils.isEmpty(absolutePath)) {
			String templatePath = getConfig("templatePath");
			File file = getResource(templatePath);
			absolutePath = Encodes.urlDecode(file.getCanonicalPath());
			putCache("templateAbsolutePath", absolutePath);
		}
		return absolutePath;
	}
	/**
	 * 获得手机端路径
	 * @return
	 */
	public static String getMobilePath() {
		return getConfig("mobilePath");
	}
	
	
	/**
	 * 获取附件根绝对路径
	 * @return
	 * @throws IOException
	 */
	public static String getFileBaseDir() throws IOException {
		return getFileDir("");
	}
	
	/**
	 * 获得指定附件夹路径
	 * @param path 附件路径,可为空
	 * @return
	 * @throws IOException
	 */
	public static String getFileDir(String path) throws IOException {
		// Uses the same cache trick as getTemplatePath: the resolved base directory is stored
		// under fileDirAbsolutePath.
		String fileDirAbsolutePath = getConfig("fileDirAbsolutePath");
		if (StringUtils.isEmpty(fileDirAbsolutePath)) {
			String baseDir = getConfig("file.baseDir");
			//以'/','../','./'开头时,相对于WEB根目录创建该目录
			if (baseDir.startsWith("/") || baseDir.startsWith("../") || baseDir.startsWith("./")) {
				String resourcePath = new StringBuilder().append(getWebPath()).append(File.separator).append(baseDir).toString();
				File file = new File(resourcePath);
				// The directory is created first because getResource throws for a
				// web-root-relative path that does not exist.
				FileUtils.forceMkdir(file);
			}
			File file = getResource(baseDir);
			fileDirAbsolutePath = file.getCanonicalPath();
			putCache("fileDirAbsolutePath", fileDirAbsolutePath);
		}
		// A separator is inserted only when the base lacks one. For example, base "/data/files"
		// with "img" gives "/data/files/img" on Unix, and getFileBaseDir's "" gives
		// "/data/files/".
		if (fileDirAbsolutePath.endsWith("/") || fileDirAbsolutePath.endsWith("\\")) {
			path = new StringBuilder().append(fileDirAbsolutePath).append(path).toString();
		}else{
			path = new StringBuilder().append(fileDirAbsolutePath).append(File.separator).append(path).toString();
		}
		return path;
	}
	
	/**
	 * 获取资源加载器
	 * @return
	 */
	public static ResourcePatternResolver getResourceLoader() {
		return resourceLoader;
	}
	
	/**
	 * 获得指定资源文件
	 * @param resourceLocation
	 * @return
	 * @throws FileNotFoundException
	 */
	public static File getResource(String resourceLocation) throws FileNotFoundException {
		// These prefixes are taken relative to the web root, not the filesystem root, and the file
		// must exist. For example, "/upload" becomes webPath + separator + "/upload".
		if (resourceLocation.startsWith("/") || resourceLocation.startsWith("../")
				|| resourceLocation.startsWith("./")) {
			String resourcePath = new StringBuilder(32).append(getWebPath()).append(File.separator)
					.append(resourceLocation).toString();
			File file = new File(resourcePath);
			if (file.exists()) {
				return file;
			}
			throw new FileNotFoundException(new StringBuilder().append(file.getPath()).append(
					" cannot be resolved to absolute file path because it does not exist").toString());
		}
		// Other locations go to Spring's ResourceUtils, which understands the classpath: prefix
		// and file URLs.
		return ResourceUtils.getFile(resourceLocation);
	}
	//------------------常量--------------------
	
	/** classpath: 前缀的资源地址 */
	public static final String CLASSPATH_URL_PREFIX = "classpath:";
	/** file: 前缀的资源地址*/
	public static final String FILE_URL_PREFIX = "file:";
	/** 默认管理员 */
	public static final String DEFAULT_ADMIN = "admin";
	/** 以JSON输出*/
	public static final String JSON = "json";
	/** 以XML输出*/
	public static final String XML = "xml";
	
	/** 显示/隐藏 */
	public static final String SHOW = "1";
	/**
	 * SHOW and YES share "1", so a stored "1" reads the same under either pair.
	 */
	public static final String HIDE = "-1";
	
	/** 是/否 */
	public static final String YES = "1";
	public static final String NO = "0";
	
	/** true/false */
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	
	/**
	 * 获得WEB应用根目录
	 * @return
	 */
	public static String getWebPath() {
		return SystemPath.getWebPath();
	}
	
	/** 临时cache */
	private static Map<String, String> map = Collections.synchronizedMap(Maps.<String, String>newHashMap());

	private static String getCache(String key) {
		return map.get(key);
	}
	/**
	 * Public, so callers can preload or override a value; getConfig then returns it without
	 * consulting the properties.
	 */
	public static void putCache(String key, String value) {
		map.put(key, value);
	}
	public static void removeCache(String key) {
		map.remove(key);
	}
	/**
	 * Clears every cached value, including the resolved template and file paths, so the next calls
	 * recompute them from the properties.
	 */
	public static void removeAllCache() {
		map.clear();
	}
}
