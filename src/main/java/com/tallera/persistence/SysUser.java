package com.tallera.persistence;

/**
 * Entity支持接口
 */
public interface SysUser {

    /**
     * 获取用户ID
     */
    Integer getUs_ident();

    /**
     * 获取用户名称
     */
    String getUs_name();

    /**
     * 获取用户账号
     */
    String getUs_code();

}
