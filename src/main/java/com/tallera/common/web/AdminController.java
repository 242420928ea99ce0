package com.tallera.common.web;

import com.tallera.common.annotation.RequestPrefix;

/**
 * 管理模块web访问路径
 */
@RequestPrefix("${adminPath}")
public class AdminController extends AbsoluteController {



}
