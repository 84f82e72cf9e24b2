/*
 * Builds an HTML fragment that lists the employees of one department. It registers a JDBC data
 * source from context init parameters, then runs a query whose single placeholder is bound to the
 * request's deptno. It writes a heading that echoes that department number and one table row per
 * result row. Static markup is written from pre-encoded byte arrays, and dynamic parts come from
 * JSTL tag handlers. Order matters: the data source tag must publish "ds" before the query reads
 * it, and the query must publish "emps" before the loop reads it.
 */
import com.evermind.server.http.JspCommonExtraWriter;
import com.orionserver.http.OrionHttpJspPage;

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

public class _AjaxDivContents extends OrionHttpJspPage {

  // Tag handler classes, loaded on first use
  static Class forEachTagClass;
  /**
   * Shared by the heading tag and both cell tags, so it is resolved at most once per class load
   * and reused afterwards.
   */
  static Class outTagClass;
  static Class paramTagClass;
  static Class queryTagClass;
  static Class setDataSourceTagClass;
  public final String _globalsClassName = null;

  /**
   * Markup chunks indexed in the order _jspService writes them, encoded once as ISO-8859-1 to
   * match the charset declared on the response.
   */
  private static final byte[][] __oracle_jsp_text = new byte[12][];

  static {
    try {
      __oracle_jsp_text[0] = "\r\n".getBytes("ISO8859_1");
      __oracle_jsp_text[1] = "\r\n".getBytes("ISO8859_1");
      __oracle_jsp_text[2] = "\r\n\r\n   ".getBytes("ISO8859_1");
      __oracle_jsp_text[3] = "\r\n\r\n    ".getBytes("ISO8859_1");
      __oracle_jsp_text[4] = "\r\n      ".getBytes("ISO8859_1");
      __oracle_jsp_text[5] = "\r\n    ".getBytes("ISO8859_1");
      __oracle_jsp_text[6] = "\r\n<h3>Here are the employees of department ".getBytes("ISO8859_1");

      __oracle_jsp_text[7] = "</h3>\r\n<table id=\"tbl\"><tr><th>Empno</th><th>Name</th></tr>".getBytes("ISO8859_1");
      __oracle_jsp_text[8] = "\r\n<tr><td>".getBytes("ISO8859_1");
      __oracle_jsp_text[9] = "</td><td>".getBytes("ISO8859_1");
      __oracle_jsp_text[10] = "</td></tr>\r\n".getBytes("ISO8859_1");
      __oracle_jsp_text[11] = "\r\n</table>\r\n".getBytes("ISO8859_1");
    }
    catch(Throwable e) {
      // A failure here is only printed, so the class still loads, with any entries not yet filled
      // left null.
      System.err.println(e);
    }
  }

  /**
   * Turning the checked ClassNotFoundException into an Error lets the inline lazy-load expressions
   * call this without handling it; the outer catch of Throwable in _jspService still sees it.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws ServletException, IOException {
    JspWriter out;

    // Set before the page context creates its writer, so the declared charset matches the bytes
    // written from the static table.
    response.setContentType("text/html;charset=ISO-8859-1");
    // By the JspFactory signature, this requests a session (true), the default buffer size (-1)
    // and autoflush (true), with no error page URL.
    final PageContext pageContext =
      JspFactory.getDefaultFactory().getPageContext(this, request, response,null, true, -1, true);
    pageContext.getSession();
    out = pageContext.getOut();

    // Every later write of a byte array goes through this cast view, so it must be refreshed
    // whenever out is replaced, as at 121 and 148.
    JspCommonExtraWriter __ojsp_s_out = (JspCommonExtraWriter)out;

    try {

      __ojsp_s_out.write(__oracle_jsp_text[0]);
      __ojsp_s_out.write(__oracle_jsp_text[1]);
      __ojsp_s_out.write(__oracle_jsp_text[2]);

      SetDataSourceTag __jsp_taghandler_1 =
        (SetDataSourceTag)OracleJspRuntime.getTagHandler(pageContext,
                                                         setDataSourceTagClass == null ? (setDataSourceTagClass = loadClass("org.apache.taglibs.standard.tag.el.sql.SetDataSourceTag")) : setDataSourceTagClass,
                                                         "org.apache.taglibs.standard.tag.el.sql.SetDataSourceTag var driver url user password");
      __jsp_taghandler_1.setParent(null);
      // The data source becomes the scoped variable "ds", which the query resolves through
      // "${ds}".
      __jsp_taghandler_1.setVar("ds");
      __jsp_taghandler_1.setDriver("oracle.jdbc.driver.OracleDriver");
      __jsp_taghandler_1.setUrl("jdbc:oracle:thin:@localhost:1521:ORCL");
      __jsp_taghandler_1.setUser("${initParam.dbUser}");
      __jsp_taghandler_1.setPassword("${initParam.dbPassword}");

      // This tag has no body, so the start result is unused. Only a SKIP_PAGE from doEndTag
      // matters; it returns at once, and the outer finally still releases the page context.
      int __jsp_tag_starteval = __jsp_taghandler_1.doStartTag();
      if(__jsp_taghandler_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      OracleJspRuntime.releaseTagHandler(pageContext,
                                         __jsp_taghandler_1);

      __ojsp_s_out.write(__oracle_jsp_text[3]);

      QueryTag __jsp_taghandler_2 =
        (QueryTag)OracleJspRuntime.getTagHandler(pageContext,
                                                 queryTagClass == null ? (queryTagClass = loadClass("org.apache.taglibs.standard.tag.el.sql.QueryTag")) : queryTagClass,
                                                 "org.apache.taglibs.standard.tag.el.sql.QueryTag var sql dataSource");
      __jsp_taghandler_2.setParent(null);
      __jsp_taghandler_2.setVar("emps");
      // The "?" is filled by the nested param tag. For example, deptno=10 selects the rows of
      // department 10, with ename first and empno second.
      __jsp_taghandler_2.setSql("select ename, empno " + " from emp where deptno = ?");
      __jsp_taghandler_2.setDataSource("${ds}");

      try {
        __jsp_tag_starteval = __jsp_taghandler_2.doStartTag();
        // The body runs only if doStartTag asked for it. pushBodyIfNeeded may swap out for a body
        // buffer owned by the query tag, so the whitespace written inside does not reach the
        // client directly.
        if(OracleJspRuntime.checkStartBodyTagEval(__jsp_tag_starteval)) {
          try {
            out =
                OracleJspRuntime.pushBodyIfNeeded(pageContext,
                                                  __jsp_taghandler_2,
                                                  __jsp_tag_starteval,
                                                  out);
            __ojsp_s_out = (JspCommonExtraWriter)out;

            // The body repeats while doAfterBody returns EVAL_BODY_AGAIN. Its only work is to bind
            // the parameter, so nothing is written but whitespace.
            do {
              __ojsp_s_out.write(__oracle_jsp_text[4]);

              // Binds the requested department number to the query
              ParamTag __jsp_taghandler_3 =
                (ParamTag)OracleJspRuntime.getTagHandler(pageContext,
                                                         paramTagClass == null ? (paramTagClass = loadClass("org.apache.taglibs.standard.tag.el.sql.ParamTag")) : paramTagClass,
                                                         "org.apache.taglibs.standard.tag.el.sql.ParamTag value");
              // The parent link must be set before doStartTag so that the param tag can find the
              // enclosing query and add its value to it.
              __jsp_taghandler_3.setParent(__jsp_taghandler_2);
              __jsp_taghandler_3.setValue("${param.deptno}");

              __jsp_tag_starteval = __jsp_taghandler_3.doStartTag();
              if(__jsp_taghandler_3.doEndTag() == Tag.SKIP_PAGE)
                return;
              OracleJspRuntime.releaseTagHandler(pageContext,
                                                 __jsp_taghandler_3);

              __ojsp_s_out.write(__oracle_jsp_text[5]);
            } while(__jsp_taghandler_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Restoring the outer writer in finally keeps later output going to the page even if
            // the body throws.
            out =
                OracleJspRuntime.popBodyIfNeeded(pageContext,
                                                 out);
            __ojsp_s_out = (JspCommonExtraWriter)out;
          }
        }
        // The query executes at the end tag, after the body has supplied the parameter. An early
        // return here skips the release at 158, but doFinally still runs.
        if(__jsp_taghandler_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } catch(Throwable th) {
        // Any failure in the start, body or end of the query tag is passed to the handler's own
        // doCatch instead of directly to the outer catch.
        __jsp_taghandler_2.doCatch(th);
      } finally {
        __jsp_taghandler_2.doFinally();
      }
      OracleJspRuntime.releaseTagHandler(pageContext,
                                         __jsp_taghandler_2);

      __ojsp_s_out.write(__oracle_jsp_text[6]);

      OutTag __jsp_taghandler_4 =
        (OutTag)OracleJspRuntime.getTagHandler(pageContext,
                                               outTagClass == null ? (outTagClass = loadClass("org.apache.taglibs.standard.tag.el.core.OutTag")) : outTagClass,
                                               "org.apache.taglibs.standard.tag.el.core.OutTag value");
      __jsp_taghandler_4.setParent(null);
      // c:out escapes XML characters by default, so a deptno containing "<" is written as an
      // entity rather than as markup.
      __jsp_taghandler_4.setValue("${param.deptno}");

      __jsp_tag_starteval = __jsp_taghandler_4.doStartTag();
      if(__jsp_taghandler_4.doEndTag() == Tag.SKIP_PAGE)
        return;
      OracleJspRuntime.releaseTagHandler(pageContext,
                                         __jsp_taghandler_4);

      __ojsp_s_out.write(__oracle_jsp_text[7]);

      ForEachTag __jsp_taghandler_5 =
        (ForEachTag)OracleJspRuntime.getTagHandler(pageContext,
                                                   forEachTagClass == null ? (forEachTagClass = loadClass("org.apache.taglibs.standard.tag.el.core.ForEachTag")) : forEachTagClass,
                                                   "org.apache.taglibs.standard.tag.el.core.ForEachTag items var");
      __jsp_taghandler_5.setParent(null);
      // rowsByIndex gives each row as an array in select-list order, so row[0] is ename and row[1]
      // is empno. This is why the Empno cell below reads row[1] and the Name cell reads row[0].
      __jsp_taghandler_5.setItems("${emps.rowsByIndex}");
      __jsp_taghandler_5.setVar("row");

      try {
        __jsp_tag_starteval = __jsp_taghandler_5.doStartTag();
        // No body buffer is pushed here, so each row's markup goes straight to out. For an empty
        // result, doStartTag skips the body and only the header row and closing tag are written.
        if(OracleJspRuntime.checkStartTagEval(__jsp_tag_starteval)) {
          do {
            __ojsp_s_out.write(__oracle_jsp_text[8]);

            OutTag __jsp_taghandler_6 =
              (OutTag)OracleJspRuntime.getTagHandler(pageContext,
                                                     outTagClass == null ? (outTagClass = loadClass("org.apache.taglibs.standard.tag.el.core.OutTag")) : outTagClass,
                                                     "org.apache.taglibs.standard.tag.el.core.OutTag value");
            __jsp_taghandler_6.setParent(__jsp_taghandler_5);
            __jsp_taghandler_6.setValue("${row[1]}");

            __jsp_tag_starteval = __jsp_taghandler_6.doStartTag();
            if(__jsp_taghandler_6.doEndTag() == Tag.SKIP_PAGE)
              return;
            OracleJspRuntime.releaseTagHandler(pageContext,
                                               __jsp_taghandler_6);

            __ojsp_s_out.write(__oracle_jsp_text[9]);

            OutTag __jsp_taghandler_7 =
              (OutTag)OracleJspRuntime.getTagHandler(pageContext,
                                                     outTagClass == null ? (outTagClass = loadClass("org.apache.taglibs.standard.tag.el.core.OutTag")) : outTagClass,
                                                     "org.apache.taglibs.standard.tag.el.core.OutTag value");
            __jsp_taghandler_7.setParent(__jsp_taghandler_5);
            __jsp_taghandler_7.setValue("${row[0]}");

            __jsp_tag_starteval = __jsp_taghandler_7.doStartTag();
            if(__jsp_taghandler_7.doEndTag() == Tag.SKIP_PAGE)
              return;
            OracleJspRuntime.releaseTagHandler(pageContext,
                                               __jsp_taghandler_7);

            __ojsp_s_out.write(__oracle_jsp_text[10]);
          } while(__jsp_taghandler_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        if(__jsp_taghandler_5.doEndTag() == Tag.SKIP_PAGE)
          return;
      } catch(Throwable th) {
        __jsp_taghandler_5.doCatch(th);
      } finally {
        __jsp_taghandler_5.doFinally();
      }
      OracleJspRuntime.releaseTagHandler(pageContext,
                                         __jsp_taghandler_5);

      __ojsp_s_out.write(__oracle_jsp_text[11]);
    } catch(Throwable t) {
      try {
        if (out != null) {
          // Discards any buffered, unflushed part of the table so that the error output is not
          // mixed with half a page. If the buffer was already flushed, clear throws, and that
          // error is ignored.
          out.clear();
        }
      } catch (Exception clearException) {}
      // The page context forwards to the configured error page or rethrows the error as a
      // ServletException.
      pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early returns after SKIP_PAGE, so the page context is
      // always handed back to the factory.
      OracleJspRuntime.extraHandlePCFinally(pageContext, true);
      JspFactory.getDefaultFactory().releasePageContext(pageContext);
    }
  }
}
