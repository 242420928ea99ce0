package com.tallera.common.web;

import com.tallera.common.annotation.RequestPrefix;

/**
 * 视图模块web访问路径
 */
@RequestPrefix("${viewPath}")
public class ViewController extends AbsoluteController {
}
