/*
 * Groups four Shiro checks, hasRole, hasAnyRoles, hasPermission and lacksPermission, under the tag
 * name given by its annotation, so templates can show content by role or permission.
 */
package com.tallera.common.freemarker.shirotag;

import com.tallera.common.freemarker.TemplateTag;
import com.tallera.common.freemarker.annotation.FreemakerTag;

/**
 * shiro标签,模板中使用：&lt;@shiro.hasRole name="admin"&gt;...&lt;/@shiro.hasRole&gt;
 */
@FreemakerTag("shiro")
public class ShiroTags extends TemplateTag {

	public ShiroTags() {
		put("hasRole", new HasRoleTag());
		put("hasAnyRoles", new HasAnyRolesTag());
		put("hasPermission", new HasPermissionTag());
		put("lacksPermission", new LacksPermissionTag());
	}
}
