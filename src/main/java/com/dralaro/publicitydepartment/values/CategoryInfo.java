/*
 * Process-wide holder: getCategoryInfo lazily creates one shared instance under a class lock, and
 * the list is stored by reference and is null until setCategories runs.
 */
package com.dralaro.publicitydepartment.values;

import java.util.List;

/**
 * 启动页取到的分类，供主页标题栏使用
 */
public class CategoryInfo {
	private static CategoryInfo categoryInfo;
	private List<Category> categories;

	public static synchronized CategoryInfo getCategoryInfo() {
		if (categoryInfo == null) {
			categoryInfo = new CategoryInfo();
		}
		return categoryInfo;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
}
