package com.lanvadex.shoppingguide.page.index.personal.bean;

/**
 * Data of the "personal/version" call: the newest release of this app ("old") and of the pro
 * app ("pro"); either is null when the API names none.
 */
public class ResponseAppVersion {
    private ReleaseBean old;
    private ReleaseBean pro;

    public ReleaseBean getOld() {
        return old;
    }

    public ReleaseBean getPro() {
        return pro;
    }

    public static class ReleaseBean {
        /**
         * version_name is compared part by part with this app's versionName. An empty download_url
         * offers no download.
         */
        private String version_name;
        private String notes;
        private String download_url;

        public String getVersion_name() {
            return version_name;
        }

        public String getNotes() {
            return notes;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
