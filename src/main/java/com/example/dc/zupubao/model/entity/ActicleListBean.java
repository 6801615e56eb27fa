/*
 * Holds a page of a city's articles. Only the nested ArticleListBean, one article, is declared
 * here, with plain getters and setters.
 */
package com.example.dc.zupubao.model.entity;

/**
 * A page of the city's articles: {"articleList": [ArticleListBean]}.
 */
public class ActicleListBean {

    /**
     * One article. All five fields are strings, and a field stays null when the reply omits it.
     * time is kept as the text received, with no parsing.
     */
    public static class ArticleListBean {

        private String title;
        private String summary;
        private String source;
        private String time;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
