/*
 * Stand-in for the application server's PageContext (see OracleJspRuntime): attributes in the
 * four scopes, and the page's output, held in an unbounded buffer until release sends it.
 */
package oracle.jsp.runtime;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyContent;

public class OraclePageContext extends PageContext {

    private final Servlet servlet;
    private final HttpServletRequest request;
    private final ServletResponse response;
    private final HttpSession session;
    private final ServletContext application;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private JspWriter out = new OracleJspWriter(null);

    OraclePageContext(Servlet servlet, HttpServletRequest request, ServletResponse response,
                      boolean needsSession) {
        this.servlet = servlet;
        this.request = request;
        this.response = response;
        this.session = request.getSession(needsSession);
        this.application = servlet.getServletConfig().getServletContext();
    }

    /**
     * Any other scope falls to application here, and session scope without a session fails on
     * null, where PageContext throws IllegalArgumentException and IllegalStateException; the
     * setter, remover and name lister below do the same.
     */
    public Object getAttribute(String name, int scope) {
        switch (scope) {
        case PAGE_SCOPE: return attributes.get(name);
        case REQUEST_SCOPE: return request.getAttribute(name);
        case SESSION_SCOPE: return session.getAttribute(name);
        default: return application.getAttribute(name);
        }
    }

    public void setAttribute(String name, Object value, int scope) {
        switch (scope) {
        case PAGE_SCOPE: attributes.put(name, value); break;
        case REQUEST_SCOPE: request.setAttribute(name, value); break;
        case SESSION_SCOPE: session.setAttribute(name, value); break;
        default: application.setAttribute(name, value);
        }
    }

    public void removeAttribute(String name, int scope) {
        switch (scope) {
        case PAGE_SCOPE: attributes.remove(name); break;
        case REQUEST_SCOPE: request.removeAttribute(name); break;
        case SESSION_SCOPE: session.removeAttribute(name); break;
        default: application.removeAttribute(name);
        }
    }

    public Enumeration getAttributeNamesInScope(int scope) {
        switch (scope) {
        case PAGE_SCOPE: return Collections.enumeration(attributes.keySet());
        case REQUEST_SCOPE: return request.getAttributeNames();
        case SESSION_SCOPE: return session.getAttributeNames();
        default: return application.getAttributeNames();
        }
    }

    public void setAttribute(String name, Object value) {
        setAttribute(name, value, PAGE_SCOPE);
    }

    /** Looks in page, request, session (when there is one) and application scope, in that order. */
    public Object findAttribute(String name) {
        for (int scope = PAGE_SCOPE; scope <= APPLICATION_SCOPE; scope++) {
            Object value = scope == SESSION_SCOPE && session == null ? null : getAttribute(name, scope);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public JspWriter getOut() {
        return out;
    }

    public BodyContent pushBody() {
        out = new OracleJspWriter(out);
        return (BodyContent) out;
    }

    public JspWriter popBody() {
        out = ((BodyContent) out).getEnclosingWriter();
        return out;
    }

    public HttpSession getSession() {
        return session;
    }

    public ServletRequest getRequest() {
        return request;
    }

    public ServletContext getServletContext() {
        return application;
    }

    public ServletConfig getServletConfig() {
        return servlet.getServletConfig();
    }

    /** With no error page, the exception goes on to the container, which answers with an error. */
    public void handlePageException(Throwable t) throws ServletException {
        throw new ServletException(t);
    }

    /** Sends what the page wrote, in the charset of the content type that the page set. */
    public void release() {
        try {
            ((BodyContent) out).writeOut(response.getWriter());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void initialize(Servlet servlet, ServletRequest request, ServletResponse response,
                           String errorPageURL, boolean needsSession, int bufferSize,
                           boolean autoFlush) {
        throw new UnsupportedOperationException();
    }

    /**
     * These throw here, where PageContext returns the page, response and exception, forwards and
     * includes, reads page scope in getAttribute(name), clears every scope in
     * removeAttribute(name), and finds the name's scope in getAttributesScope.
     */
    public Object getPage() { throw new UnsupportedOperationException(); }
    public ServletResponse getResponse() { throw new UnsupportedOperationException(); }
    public Exception getException() { throw new UnsupportedOperationException(); }
    public void forward(String relativeUrlPath) { throw new UnsupportedOperationException(); }
    public void include(String relativeUrlPath) { throw new UnsupportedOperationException(); }
    public void include(String relativeUrlPath, boolean flush) { throw new UnsupportedOperationException(); }
    /**
     * This overload throws here, while PageContext's sends the exception on to the error page or
     * container like the Throwable one.
     */
    public void handlePageException(Exception e) { throw new UnsupportedOperationException(); }
    public Object getAttribute(String name) { throw new UnsupportedOperationException(); }
    public void removeAttribute(String name) { throw new UnsupportedOperationException(); }
    public int getAttributesScope(String name) { throw new UnsupportedOperationException(); }
    public ExpressionEvaluator getExpressionEvaluator() { throw new UnsupportedOperationException(); }
    public VariableResolver getVariableResolver() { throw new UnsupportedOperationException(); }
    public ELContext getELContext() { throw new UnsupportedOperationException(); }
}
