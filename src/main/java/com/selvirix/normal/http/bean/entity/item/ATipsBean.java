package com.selvirix.normal.http.bean.entity.item;

/**
 * Real-name tip shown by ATipsDialog (DomainResp.auth_warn, cached under SP "A_TIPS").
 * content is the picture-task text, news_content the news-task text.
 */
public class ATipsBean {

    private String icon;
    private String title;
    private String content;
    private String news_content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }
}
