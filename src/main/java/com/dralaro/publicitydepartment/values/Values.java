/*
 * Shared constants for server endpoints and external-storage folders. Each endpoint is
 * SERVICE_URL, then SERVICE_VER, then a path. SERVICE_URL is read once through
 * Configuration.getProperty, with a built-in default, when the class loads, so a later change to
 * the property does not reach these static values.
 */
package com.dralaro.publicitydepartment.values;

import android.os.Environment;

import com.dralaro.cai_lib.https.Configuration;

public class Values {
	// 服务器ip地址（系统属性 publicitydepartment.service.url 可替换）
	public static final String SERVICE_URL = Configuration.getProperty("publicitydepartment.service.url",
			"http://203.0.113.1:9080/SmartAppRest/");
	// 服务版本
	public static final String SERVICE_VER = "1";

	public static final String SDCARD_ROOT = "publicitydepartment";// sdcard根目录
	public static final String SDCARD_DOWNLOAD = "download";// 文件下载保存目录
	/**
	 * Worked out once at class load and always ends in a slash, giving "<external storage
	 * root>/publicitydepartment/".
	 */
	public static final String SDCARD_DIR = Environment
			.getExternalStorageDirectory().toString() + "/"
			+ SDCARD_ROOT + "/";
	public static final String SDCARD_FILE = "file";
	public static final String SDCARD_PIC = "pic";
	public static final String SDCARD_ICON = "icon";

	public static final String SPNAME = "Categories";

	/**
	 * Example: with version "1" this is SERVICE_URL + "1/sys/version". SERVICE_URL ends in a
	 * slash, so no separator is added.
	 */
	public static final String APPUPDATE = SERVICE_URL + SERVICE_VER + "/sys/version";

	public static final String CATEGORY = SERVICE_URL + SERVICE_VER + "/news/category";

	public static String ARTICLE_CATEGORY(String categoryId) {// 网络请求路径（分类id）
		// For categoryId "5" this returns SERVICE_URL + "1/news/category/5/article".
		return SERVICE_URL + SERVICE_VER + "/news/category/" + categoryId + "/article";
	}

	public static String ARTICLE_ID(String categoryId) {// 网络请求路径（分类id）
		return SERVICE_URL + SERVICE_VER + "/news/category/" + categoryId + "/article";
	}

	public static final String SEARCH_ARTICLES = SERVICE_URL + SERVICE_VER + "/news/search/article";

	public static String BANNER(String categoryId) {
		// Same layout as the article path, ending in "/banner" instead.
		return SERVICE_URL + SERVICE_VER + "/news/category/" + categoryId + "/banner";
	}

	/**
	 * sdcard文件夹路径，传文件夹名字
	 */
	public static String SDCARD_FILE(String FILENAME) {
		// Example: SDCARD_FILE(SDCARD_PIC) gives SDCARD_DIR + "pic/". This only builds the path
		// string and does not create the folder.
		return SDCARD_DIR + FILENAME + "/";
	}
}
