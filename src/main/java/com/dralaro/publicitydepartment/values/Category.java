/*
 * Category id and title, exposed through getters only; nothing here sets them.
 */
package com.dralaro.publicitydepartment.values;

/**
 * 新闻分类（服务器 news/category 返回）
 */
public class Category {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
