/*
 * Page descriptor set once by the constructor; only id and type are exposed through getters.
 */
package com.dralaro.publicitydepartment.values;

/**
 * ViewPager 中一页：分类标题、分类id、页面类型
 */
public class ViewPageInfo {
	private String title;
	private String id;
	private int type;

	public ViewPageInfo(String title, String id, int type) {
		this.title = title;
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}
}
