/*
 * Article detail with read-only title, author, date and content strings; nothing here converts
 * createDate or sets any field.
 */
package com.dralaro.publicitydepartment.values;

/**
 * 新闻详情；createDate 为毫秒数字符串
 */
public class ContentInfo {
	private String title;
	private String author;
	private String createDate;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getContent() {
		return content;
	}
}
