/*
 * News-list entry: title, brief and content address have only getters here, and tag is the one
 * field that can be set afterwards.
 */
package com.dralaro.publicitydepartment.values;

/**
 * 新闻列表中的一条；tag 为 true 时是列表末尾的“加载更多”行
 */
public class Articles {
	private String title;
	private String brief;
	private String contentUrl;
	private boolean tag;

	public String getTitle() {
		return title;
	}

	public String getBrief() {
		return brief;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}
}
