package com.tallera.common.utils;

/**
 * 文件操作工具类
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

}
