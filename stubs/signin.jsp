<%--
  Sign-in stand-in, not part of the application: the larger program's sign-in is not here. It puts
  the UserAccount whose id the request names (signin.jsp?userId=2) into the session as userBeanURL,
  as that sign-in does. Served only by the README's start (jetty:run adds this folder).
--%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="org.ixdetec.dalberia.control.SpringServletAccess" %>
<%@ page import="org.ixdetec.dalberia.dao.hibernate.UserAccountDao" %>
<%@ page import="org.ixdetec.dalberia.domain.role.UserAccount" %>
<%
    UserAccountDao userAccountDao = (UserAccountDao) SpringServletAccess.getApplicationContext(application).getBean("userAccountDAO");
    UserAccount userAccount = userAccountDao.findById(Integer.valueOf(request.getParameter("userId")));
    session.setAttribute("userBeanURL", userAccount);
%>
<html>
<body>
<p><%= userAccount == null ? "No such user." : "Signed in as " + userAccount.getUserName() + "." %></p>
</body>
</html>
