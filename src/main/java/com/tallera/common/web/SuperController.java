package com.tallera.common.web;

/**
 * 超级控制器标记接口
 */
public interface SuperController {

}
