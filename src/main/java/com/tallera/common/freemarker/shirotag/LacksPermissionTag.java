/*
 * Template tag that renders its body only when the current subject is not permitted the given
 * permission string.
 */
package com.tallera.common.freemarker.shirotag;

import com.jagregory.shiro.freemarker.PermissionTag;

/**
 * 与<shiro:hasPermission>功能相反，只有在用户没有对应的权限才显示出来
 */
@SuppressWarnings("serial")
public class LacksPermissionTag extends PermissionTag {
	@Override
	protected boolean showTagBody(String permission) {
		return !isPermitted(permission);
	}

}
