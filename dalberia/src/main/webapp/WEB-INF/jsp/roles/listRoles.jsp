<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<html>
<head><title>Roles</title></head>
<body>
<h1>Roles</h1>
<c:forEach var="message" items="${pageMessages}"><p><c:out value="${message}"/></p></c:forEach>
<table border="1">
    <tr><th>Role</th><th>Description</th><th>Last updated by</th><th>Last updated</th><th></th></tr>
    <c:forEach var="role" items="${roles}">
        <tr>
            <td><c:out value="${role.roleName}"/></td>
            <td><c:out value="${role.i18nDescription}"/></td>
            <td><c:out value="${role.updater.userName}"/></td>
            <td><fmt:formatDate value="${role.dateUpdated}" pattern="yyyy-MM-dd HH:mm"/></td>
            <td><a href="viewRole?roleId=${role.id}">View</a> <a href="editRole?roleId=${role.id}&amp;action=edit">Edit</a></td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
