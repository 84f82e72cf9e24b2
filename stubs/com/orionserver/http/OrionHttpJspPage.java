/*
 * Stand-in for the application server's base class of translated JSP pages. The server itself
 * cannot be had: this is a plain servlet that hands each request to the page's _jspService.
 */
package com.orionserver.http;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspFactory;

import oracle.jsp.runtime.OracleJspRuntime;

public abstract class OrionHttpJspPage extends HttpServlet implements HttpJspPage {

    /**
     * This init never calls jspInit, though the JSP specification has a page's jspInit run when it
     * is initialized.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The container's own JSP support may have put its factory in place first; the pages
        // need this runtime's one.
        JspFactory.setDefaultFactory(new OracleJspRuntime());
    }

    public void jspInit() {
    }

    public void jspDestroy() {
    }

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        _jspService(request, response);
    }
}
