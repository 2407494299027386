<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Edit role</title></head>
<body>
<h1>Edit role</h1>
<c:forEach var="message" items="${pageMessages}"><p><c:out value="${message}"/></p></c:forEach>
<c:if test="${role != null}">
    <%@ include file="rolePermissions.jspf" %>
    <form action="editRole" method="get">
        <input type="hidden" name="roleId" value="${role.id}"/>
        <input type="hidden" name="action" value="confirmedit"/>
        <input type="submit" value="Save"/>
    </form>
</c:if>
<c:if test="${param.action == 'confirmedit' && empty pageMessages}"><p>The role is saved.</p></c:if>
<p><a href="listRoles">Back to the roles</a></p>
</body>
</html>
