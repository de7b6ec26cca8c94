/*
 * Plain holder for one banner's title, image address and the news address it opens; the fields
 * have getters only and nothing here sets them.
 */
package com.dralaro.cai_lib.object;

/**
 * 题图：标题、图片地址、点击后打开的新闻地址
 */
public class Banners {

    private String title;
    private String imageUrl;
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
