<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${status!}</title></head>
<body>
<h1>${status!}</h1>
<p>${msg!}</p>
</body>
</html>
