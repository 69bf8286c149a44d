package com.beltatro.core.util;

import java.util.Map;

import net.sf.json.JSONObject;

/**
 * Converts beans to JSON text and back through json-lib.
 */
public class DataConvertUtil {

	/**
	 * Returns the bean's properties as JSON text.
	 */
	public static String converBeanToJson(Object bean) {
		return JSONObject.fromObject(bean).toString();
	}

	/**
	 * Returns a new beanClass filled from the JSON text; classMap names the bean class of nested
	 * properties by property name, and may be null.
	 */
	public static Object convertJsonToBean(Class beanClass, String json, Map classMap) {
		return JSONObject.toBean(JSONObject.fromObject(json), beanClass, classMap);
	}
}
