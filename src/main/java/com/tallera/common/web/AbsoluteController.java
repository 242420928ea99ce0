package com.tallera.common.web;

import com.tallera.persistence.BaseController;

/**
 * 控制器基类
 */
public class AbsoluteController extends BaseController implements SuperController {

}
