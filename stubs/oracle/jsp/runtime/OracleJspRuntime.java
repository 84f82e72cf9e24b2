/*
 * Stand-in for the application server's JSP runtime, which cannot be had here. It is both the
 * helper that translated pages call around their tag handlers and the JspFactory that hands
 * them their PageContext.
 */
package oracle.jsp.runtime;

import javax.servlet.Servlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public class OracleJspRuntime extends JspFactory {

    /** Makes a tag handler of the class and gives it the page context; the page sets the rest. */
    public static Tag getTagHandler(PageContext pageContext, Class tagClass, String attributes)
            throws InstantiationException, IllegalAccessException {
        Tag handler = (Tag) tagClass.newInstance();
        handler.setPageContext(pageContext);
        return handler;
    }

    public static void releaseTagHandler(PageContext pageContext, Tag handler) {
        handler.release();
    }

    public static boolean checkStartTagEval(int startEval) {
        return startEval != Tag.SKIP_BODY;
    }

    public static boolean checkStartBodyTagEval(int startEval) {
        return startEval != Tag.SKIP_BODY;
    }

    /** Only a buffered body gets a body content of its own; any other keeps the writer it had. */
    public static JspWriter pushBodyIfNeeded(PageContext pageContext, BodyTag handler, int startEval,
                                             JspWriter out) throws JspException {
        if (startEval != BodyTag.EVAL_BODY_BUFFERED) {
            return out;
        }
        BodyContent body = pageContext.pushBody();
        handler.setBodyContent(body);
        handler.doInitBody();
        return body;
    }

    /** Pops the body content that pushBodyIfNeeded pushed; the page's own writer stays. */
    public static JspWriter popBodyIfNeeded(PageContext pageContext, JspWriter out) {
        if (out instanceof BodyContent && ((BodyContent) out).getEnclosingWriter() != null) {
            return pageContext.popBody();
        }
        return out;
    }

    /** Nothing is left to tidy here: releasePageContext, which follows, does the rest. */
    public static void extraHandlePCFinally(PageContext pageContext, boolean flag) {
    }

    /**
     * The error page, buffer size and autoflush are ignored here, where a JspFactory sets up the
     * page context with them; this one buffers everything without limit.
     */
    public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
                                      String errorPageURL, boolean needsSession, int bufferSize,
                                      boolean autoflush) {
        return new OraclePageContext(servlet, (HttpServletRequest) request, response, needsSession);
    }

    public void releasePageContext(PageContext pageContext) {
        pageContext.release();
    }

    /**
     * Both throw here, where a JspFactory returns engine info and an application context.
     */
    public JspEngineInfo getEngineInfo() {
        throw new UnsupportedOperationException();
    }

    public JspApplicationContext getJspApplicationContext(ServletContext context) {
        throw new UnsupportedOperationException();
    }
}
