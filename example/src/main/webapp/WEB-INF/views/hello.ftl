<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${Global.getConfig("site.name")}</title></head>
<body>
<p>Admin path: ${Global.getAdminPath()}</p>
<@shiro.hasRole name="admin"><p>Signed in as admin.</p></@shiro.hasRole>
<@shiro.lacksPermission name="user:edit"><p>No user:edit permission.</p></@shiro.lacksPermission>
</body>
</html>
