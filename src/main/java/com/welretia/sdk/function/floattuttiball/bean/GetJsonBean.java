package com.welretia.sdk.function.floattuttiball.bean;

import java.util.List;

/**
 * The floating ball JSON: {"download_page": …, "download": …, "header": [{"title", "icon_url",
 * "url"}, …]}. Gson fills a new one; FloatBallNetRequest copies it into the shared instance.
 */
public class GetJsonBean {

    private static GetJsonBean instance;

    private String download_page;
    private String download;
    private List<HeaderBean> header;

    public static GetJsonBean getInstance() {
        if (instance == null)
            instance = new GetJsonBean();
        return instance;
    }

    public String getDownload_page() {
        return download_page;
    }

    public void setDownload_page(String download_page) {
        this.download_page = download_page;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public List<HeaderBean> getHeader() {
        return header;
    }

    public void setHeader(List<HeaderBean> header) {
        this.header = header;
    }

    /**
     * One tab of the panel.
     */
    public static class HeaderBean {
        private String title;
        private String icon_url;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
