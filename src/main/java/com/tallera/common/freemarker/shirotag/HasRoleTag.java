package com.tallera.common.freemarker.shirotag;

import com.jagregory.shiro.freemarker.RoleTag;

import org.apache.shiro.subject.Subject;

/**
 * <p/>
 * Displays body content if the current <code>Subject</code> has
 * a particular role specified by the <code>name</code> attribute.
 */
@SuppressWarnings("serial")
public class HasRoleTag extends RoleTag {

    @Override
    protected boolean showTagBody(String roleName) {
        boolean hasRole = false;
        Subject subject = getSubject();

        // With no subject the body is hidden. The name is checked as given, without trimming or
        // comma splitting.
        if (subject != null) {
            // 拥有该角色就返回true
            if (subject.hasRole(roleName)) {
                hasRole = true;
            }
        }

        return hasRole;
    }

}
