package com.tallera.common.web;

/**
 * 前台模块web访问路径
 */
public class BaseController extends AbsoluteController {

}
