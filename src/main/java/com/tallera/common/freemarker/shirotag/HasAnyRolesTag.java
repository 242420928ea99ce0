package com.tallera.common.freemarker.shirotag;

import com.jagregory.shiro.freemarker.RoleTag;

import org.apache.shiro.subject.Subject;

/**
 * <p/>
 * Displays body content if the current <code>Subject</code> has any of the roles specified. This tag functions the same
 * as the <shiro:hasRole> tag but rather than only one role, this tag accepts multiple
 * comma-delimited roles and displays its body content if the current <code>Subject</code> has any of the roles.
 * 只要拥有一个或多个
 */
@SuppressWarnings("serial")
public class HasAnyRolesTag extends RoleTag {

	/**
	 * Roles are split on commas and trimmed, so "admin, user" checks "admin" and then "user". The
	 * first match stops the loop.
	 */
	private static final String ROLE_NAMES_DELIMETER = ",";

	@Override
	protected boolean showTagBody(String roleNames) {
		boolean hasAnyRole = false;
		Subject subject = getSubject();
		// With no current subject the body is hidden.
		if (subject != null) {
			// Iterate through roles and check to see if the user has one of the
			// roles
			for (String role : roleNames.split(ROLE_NAMES_DELIMETER)) {
				if (subject.hasRole(role.trim())) {
					hasAnyRole = true;
					break;
				}
			}
		}
		return hasAnyRole;
	}

}
