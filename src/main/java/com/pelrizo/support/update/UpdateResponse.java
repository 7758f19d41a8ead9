package com.pelrizo.support.update;

/**
 * 描述： 服务端最新版本信息
 */
public final class UpdateResponse {
    /** 最新版本号, 大于本机版本号时提示更新 */
    public long versionCode;
    /** 强制更新: 弹框不能关闭 */
    public boolean forceUpgrade;
    /** 安装包下载地址 */
    public String releaseLink;
    /** 更新说明 */
    public String promptContent;
    /** 安装包 md5, 小写十六进制 */
    public String md5;
}
