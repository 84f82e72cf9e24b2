/*
 * Serves a department's employees as an XML document: the request parameter deptno selects the
 * rows, and each row becomes one ROW element holding EMPNO and ENAME. _jspService runs the tags in
 * a fixed order. A data-source tag stores a JDBC connection description under "ds". A query tag
 * reads "ds", binds deptno through a nested parameter tag and stores the result under "emps". A
 * loop tag walks "emps" and writes each row between the fixed text pieces. Tag handler classes are
 * looked up by name once, then cached in static fields that every request shares.
 */
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import oracle.jsp.runtime.OracleJspRuntime;

import org.apache.taglibs.standard.tag.el.core.ForEachTag;
import org.apache.taglibs.standard.tag.el.core.OutTag;
import org.apache.taglibs.standard.tag.el.sql.ParamTag;
import org.apache.taglibs.standard.tag.el.sql.QueryTag;
import org.apache.taglibs.standard.tag.el.sql.SetDataSourceTag;

public class _DeptStaffXML extends com.orionserver.http.OrionHttpJspPage {
    /**
     * Stays null until the first request that needs OutTag calls loadClass; later requests reuse
     * the cached Class, and the same holds for the four fields below.
     */
    static Class outTagClass = null;
    static Class forEachTagClass = null;
    static Class paramTagClass = null;
    static Class queryTagClass = null;
    static Class setDataSourceTagClass = null;
    
    // Static template text written around the tags
    private static final char[] __oracle_jsp_text[] = new char[11][];
    static {
        try {
            {
                __oracle_jsp_text[0] = "\n".toCharArray();
                __oracle_jsp_text[1] = "\n".toCharArray();
                __oracle_jsp_text[2] = "\n\n   ".toCharArray();
                __oracle_jsp_text[3] = "\n\n    ".toCharArray();
                __oracle_jsp_text[4] = "\n      ".toCharArray();
                __oracle_jsp_text[5] = "\n    ".toCharArray();
                __oracle_jsp_text[6] = "\n<EMP>\n  ".toCharArray();
                __oracle_jsp_text[7] = "\n<ROW><EMPNO>".toCharArray();
                __oracle_jsp_text[8] = "</EMPNO><ENAME>".toCharArray();
                __oracle_jsp_text[9] = "</ENAME></ROW>\n".toCharArray();
                __oracle_jsp_text[10] = "\n</EMP>".toCharArray();
            }
        }
        catch(Throwable __oracle_jsp_e) {
            // A failure while filling the table is only printed, so the class still loads and any
            // null entries would show up later when written.
            System.err.println(__oracle_jsp_e);
        }
    }
    public final String _globalsClassName = null;
    
    // Resolves a tag handler class by name
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Set before getPageContext creates the writer, so the XML content type and charset apply
        // to all output.
        response.setContentType("text/xml;charset=windows-1252");
        // The arguments ask for a session, the default buffer size (-1) and auto-flush, so output
        // is buffered and can still be cleared on error.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, -1, true);
        pageContext.getSession();
        // When the request-scope redirect marker is present, no XML is written: the page context
        // is flagged not to notify, released here and the method returns early.
        if(pageContext.getAttribute("oracle.jsp.requestRedirected",pageContext.REQUEST_SCOPE)!=null) {
            pageContext.setAttribute("oracle.jsp.pageDontNotify","true", pageContext.PAGE_SCOPE);
            JspFactory.getDefaultFactory().releasePageContext(pageContext);
            return;
        }
        JspWriter out = pageContext.getOut();
        try {
            {
                {
                    try {
                        out.write(__oracle_jsp_text[0]);
                        out.write(__oracle_jsp_text[1]);
                        out.write(__oracle_jsp_text[2]);
                        {
                            // Takes the driver, URL and user/password expressions drawn from
                            // context init parameters, and stores the resulting data source in the
                            // page variable "ds" for the query tag below.
                            SetDataSourceTag __jsp_taghandler_1= (SetDataSourceTag)OracleJspRuntime.getTagHandler(pageContext,(setDataSourceTagClass== null?(setDataSourceTagClass= loadClass("org.apache.taglibs.standard.tag.el.sql.SetDataSourceTag")):setDataSourceTagClass),"org.apache.taglibs.standard.tag.el.sql.SetDataSourceTag var driver url user password");
                            __jsp_taghandler_1.setParent(null);
                            __jsp_taghandler_1.setVar("ds");
                            __jsp_taghandler_1.setDriver("oracle.jdbc.driver.OracleDriver");
                            __jsp_taghandler_1.setUrl("jdbc:oracle:thin:@localhost:1521:ORCL");
                            __jsp_taghandler_1.setUser("${initParam.dbUser}");
                            __jsp_taghandler_1.setPassword("${initParam.dbPassword}");
                            int __jsp_tag_starteval=__jsp_taghandler_1.doStartTag();
                            // A SKIP_PAGE result ends the response here; the return still passes
                            // through the outer finally, which releases the page context.
                            if(__jsp_taghandler_1.doEndTag()==Tag.SKIP_PAGE) {
                                return;
                            }
                            OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_1);
                        }
                        out.write(__oracle_jsp_text[3]);
                        {
                            // The single ? placeholder in the SQL is filled by the nested
                            // parameter tag, and the result is stored as "emps". Column order
                            // matters: ename is column 0 and empno is column 1.
                            QueryTag __jsp_taghandler_2= (QueryTag)OracleJspRuntime.getTagHandler(pageContext,(queryTagClass== null?(queryTagClass= loadClass("org.apache.taglibs.standard.tag.el.sql.QueryTag")):queryTagClass),"org.apache.taglibs.standard.tag.el.sql.QueryTag var sql dataSource");
                            __jsp_taghandler_2.setParent(null);
                            __jsp_taghandler_2.setVar("emps");
                            __jsp_taghandler_2.setSql("select ename, empno  from emp where deptno = ?");
                            __jsp_taghandler_2.setDataSource("${ds}");
                            try {
                                int __jsp_tag_starteval=__jsp_taghandler_2.doStartTag();
                                if(OracleJspRuntime.checkStartBodyTagEval(__jsp_tag_starteval)) {
                                    try {
                                        // Output from the query body goes into a body buffer
                                        // instead of the response, so the whitespace written
                                        // inside the loop never reaches the XML.
                                        out= OracleJspRuntime.pushBodyIfNeeded(pageContext,__jsp_taghandler_2,__jsp_tag_starteval,out);
                                        do {
                                            out.write(__oracle_jsp_text[4]);
                                            {
                                                ParamTag __jsp_taghandler_3= (ParamTag)OracleJspRuntime.getTagHandler(pageContext,(paramTagClass== null?(paramTagClass= loadClass("org.apache.taglibs.standard.tag.el.sql.ParamTag")):paramTagClass),"org.apache.taglibs.standard.tag.el.sql.ParamTag value");
                                                // Making the query tag the parent lets the parameter
                                                // tag find the enclosing query and add its value as
                                                // the bind value for the ? placeholder.
                                                __jsp_taghandler_3.setParent(__jsp_taghandler_2);
                                                // The raw request parameter deptno, for example 10
                                                // from ?deptno=10, becomes the bound value.
                                                __jsp_taghandler_3.setValue("${param.deptno}");
                                                __jsp_tag_starteval=__jsp_taghandler_3.doStartTag();
                                                if(__jsp_taghandler_3.doEndTag()==Tag.SKIP_PAGE) {
                                                    return;
                                                }
                                                OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_3);
                                            }
                                            out.write(__oracle_jsp_text[5]);
                                        }
                                        while(__jsp_taghandler_2.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    finally {
                                        // In a finally block, so the writer is restored to the
                                        // page writer even if the body throws; the writes after
                                        // this must go to the response.
                                        out= OracleJspRuntime.popBodyIfNeeded(pageContext,out);
                                    }
                                }
                                if(__jsp_taghandler_2.doEndTag()==Tag.SKIP_PAGE) {
                                    return;
                                }
                            }
                            catch(Throwable __jsp_tag_error) {
                                // Errors from the query go to the tag's own catch hook, and
                                // doFinally below always runs after it, whether or not the query
                                // succeeded.
                                __jsp_taghandler_2.doCatch(__jsp_tag_error);
                            }
                            finally {
                                __jsp_taghandler_2.doFinally();
                            }
                            OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_2);
                        }
                        // Writes the opening EMP element. It is always written, so a department
                        // with no rows gives an EMP element with no ROW children.
                        out.write(__oracle_jsp_text[6]);
                        {
                            ForEachTag __jsp_taghandler_4= (ForEachTag)OracleJspRuntime.getTagHandler(pageContext,(forEachTagClass== null?(forEachTagClass= loadClass("org.apache.taglibs.standard.tag.el.core.ForEachTag")):forEachTagClass),"org.apache.taglibs.standard.tag.el.core.ForEachTag items var");
                            __jsp_taghandler_4.setParent(null);
                            // rowsByIndex gives each row as an array in select-list order, so for
                            // a row of ename "A" and empno 7 the body writes
                            // <ROW><EMPNO>7</EMPNO><ENAME>A</ENAME></ROW>.
                            __jsp_taghandler_4.setItems("${emps.rowsByIndex}");
                            __jsp_taghandler_4.setVar("row");
                            try {
                                int __jsp_tag_starteval=__jsp_taghandler_4.doStartTag();
                                // Unlike the query tag, no body buffer is pushed, so the loop body
                                // writes straight to the response.
                                if(OracleJspRuntime.checkStartTagEval(__jsp_tag_starteval)) {
                                    do {
                                        out.write(__oracle_jsp_text[7]);
                                        {
                                            OutTag __jsp_taghandler_5= (OutTag)OracleJspRuntime.getTagHandler(pageContext,(outTagClass== null?(outTagClass= loadClass("org.apache.taglibs.standard.tag.el.core.OutTag")):outTagClass),"org.apache.taglibs.standard.tag.el.core.OutTag value");
                                            __jsp_taghandler_5.setParent(__jsp_taghandler_4);
                                            // Index 1 is empno in the select list, which is why
                                            // the EMPNO element reads row[1] and the ENAME element
                                            // reads row[0].
                                            __jsp_taghandler_5.setValue("${row[1]}");
                                            __jsp_tag_starteval=__jsp_taghandler_5.doStartTag();
                                            if(__jsp_taghandler_5.doEndTag()==Tag.SKIP_PAGE) {
                                                return;
                                            }
                                            OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_5);
                                        }
                                        out.write(__oracle_jsp_text[8]);
                                        {
                                            // A fresh OutTag handler is taken from the runtime for
                                            // ENAME, again with the loop tag as parent, so it
                                            // reads the current value of "row".
                                            OutTag __jsp_taghandler_6= (OutTag)OracleJspRuntime.getTagHandler(pageContext,(outTagClass== null?(outTagClass= loadClass("org.apache.taglibs.standard.tag.el.core.OutTag")):outTagClass),"org.apache.taglibs.standard.tag.el.core.OutTag value");
                                            __jsp_taghandler_6.setParent(__jsp_taghandler_4);
                                            __jsp_taghandler_6.setValue("${row[0]}");
                                            __jsp_tag_starteval=__jsp_taghandler_6.doStartTag();
                                            if(__jsp_taghandler_6.doEndTag()==Tag.SKIP_PAGE) {
                                                return;
                                            }
                                            OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_6);
                                        }
                                        out.write(__oracle_jsp_text[9]);
                                    }
                                    while(__jsp_taghandler_4.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
                                }
                                if(__jsp_taghandler_4.doEndTag()==Tag.SKIP_PAGE) {
                                    return;
                                }
                            }
                            catch(Throwable __jsp_tag_error) {
                                // Handled the same way as for the query tag: the loop tag gets the
                                // error first, and doFinally always runs before the handler is
                                // released.
                                __jsp_taghandler_4.doCatch(__jsp_tag_error);
                            }
                            finally {
                                __jsp_taghandler_4.doFinally();
                            }
                            OracleJspRuntime.releaseTagHandler(pageContext,__jsp_taghandler_4);
                        }
                        // Closes the root element after the last row.
                        out.write(__oracle_jsp_text[10]);
                    }
                    catch(Throwable t) {
                        try {
                            if(out != null) {
                                // Clearing drops any partial XML still held in the buffer, so the
                                // error page output is not mixed with it. A failure while clearing
                                // is ignored so that the original error still gets handled.
                                out.clear();
                            }
                        }
                        catch(Exception clearError) {
                        }
                        // Hands the error to the container, which either shows the configured
                        // error page or rethrows it as a servlet exception.
                        pageContext.handlePageException(t);
                    }
                }
            }
        }
        finally {
            // Runs on every path, including the early SKIP_PAGE returns, so the page context is
            // always handed back to the factory.
            OracleJspRuntime.extraHandlePCFinally(pageContext,true);
            JspFactory.getDefaultFactory().releasePageContext(pageContext);
        }
    }
}
