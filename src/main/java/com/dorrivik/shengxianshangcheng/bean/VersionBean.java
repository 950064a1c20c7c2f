/*
 * Carries the version check response as four text fields. No comparison or download happens here,
 * so callers decide from updateNo and versionNo whether to offer url.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 版本信息：updateNo 新版本号，versionNo 版本信息，content 新版本描述，url 下载地址
 */
public class VersionBean extends BaseBean {

    /**
     * Text, so a numeric comparison needs parsing first.
     */
    private String updateNo;
    private String versionNo;
    private String content;
    private String url;

    public String getUpdateNo() {
        return updateNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
