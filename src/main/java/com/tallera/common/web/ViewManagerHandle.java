package com.tallera.common.web;

/**
 * 模板视图业务处理
 */
public interface ViewManagerHandle {


    /**
     * 返回视图模板文件
     */
    String view(String viewName);


    /**
     * 返回首页视图模板文件
     */
    String indexView(String area, String page);


    /**
     * 返回登录视图模板文件
     */
    String loginView(String area, String page);


    /**
     * 返回对应错误码的视图模板文件
     */
    String errorView(String area, int errorCode);

}
