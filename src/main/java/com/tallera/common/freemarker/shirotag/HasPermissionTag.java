package com.tallera.common.freemarker.shirotag;

import com.jagregory.shiro.freemarker.PermissionTag;

/**
 * <p/>
 * Tag similar to {@link HasRoleTag shiro:hasRole} except that while the
 * <tt>hasRole</tt> tag checks to see if the current Subject is explicitly
 * assigned a particular role name, this tag checks to see if the current
 * Subject is implicitly assigned a role name by checking to see if the current
 * subject is permitted for the string-representation of a particular
 * {@link org.apache.shiro.authz.Permission Permission}.
 * <p/>
 *
 * @see org.apache.shiro.SecurityUtils#getSubject()
 * @see org.apache.shiro.subject.Subject#isPermitted(String)
 */
@SuppressWarnings("serial")
public class HasPermissionTag extends PermissionTag {

	@Override
	protected boolean showTagBody(String permission) {
		// Shows the body only when isPermitted accepts the permission string. The check is
		// implicit through permissions, unlike the explicit role test in HasRoleTag.
		return isPermitted(permission);
	}

}
