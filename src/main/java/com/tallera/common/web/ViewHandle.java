package com.tallera.common.web;

/**
 * 模板解析处理器接口
 */
public interface ViewHandle {

    /**
     * 返回视图模板文件
     */
    String view(String viewName);


    /**
     * 返回首页视图模板文件
     */
    String indexView();


    /**
     * 返回登录视图模板文件
     */
    String loginView();


    /**
     * 返回对应错误码的视图模板文件
     */
    String errorView(int errorCode);


    /**
     * 模板解析顺序
     */
    Integer getOrder();

}
