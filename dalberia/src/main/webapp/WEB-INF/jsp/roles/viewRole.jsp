<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Role</title></head>
<body>
<h1>Role</h1>
<c:forEach var="message" items="${pageMessages}"><p><c:out value="${message}"/></p></c:forEach>
<c:if test="${role != null}"><%@ include file="rolePermissions.jspf" %></c:if>
<p><a href="listRoles">Back to the roles</a></p>
</body>
</html>
