/*
 * Plain holder for three URL strings, base, file download and login, which all start null and are
 * set through setters.
 */
package com.brivolin.model;

public class ConfigUrlsModel {

    private String baseUrl, fileDownloadUrl, loginUrl;

    public ConfigUrlsModel() {
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so an unset field prints as baseUrl='null'.
        return "ConfigUrlsModel{" +
                "baseUrl='" + baseUrl + '\'' +
                ", fileDownloadUrl='" + fileDownloadUrl + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                '}';
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}
