package com.tallera.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 通过com.alibaba.fastjson.JSON来操作json
 * 
 */
public class JsonUtils {

	/**
	 * 将对象转换为json字符串
	 * 
	 * @param object
	 * @return
	 */
	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}

	/**
	 * 将json字符串转换为bean
	 * 
	 * @param str
	 * @param clazz
	 * @return
	 */
	public static <T> T toBean(String str, Class<T> clazz) {
		// The text is parsed as a JSONObject first, so str must hold a JSON object, not an array.
		return JSON.toJavaObject(JSONObject.parseObject(str), clazz);
	}

	/**
	 * 将json字符串解析为list对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> toList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	/**
	 * 将json字符串转换为map
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> toMap(String str) {
		// The raw Map.class means entries keep the types fastjson parsed, whatever K and V claim.
		return toBean(str, Map.class);
	}
}
