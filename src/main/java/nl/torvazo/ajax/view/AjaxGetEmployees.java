/*
 * Answers an HTTP GET after a fixed three-second delay with a constant XML list of two employee
 * rows, sent as text/xml and preceded by a doctype line only when one is set.
 */
package nl.torvazo.ajax.view;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AjaxGetEmployees
    extends HttpServlet {

    private final static String CONTENT_TYPE = "text/xml; charset=windows-1252";
    private static String DOC_TYPE;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    public void doGet(HttpServletRequest request,
                      HttpServletResponse response) throws IOException,
                                                           ServletException {

        // just wait for 3 seconds.
        try {
            Thread.currentThread().sleep(3000);
        } catch (InterruptedException e) {
        }

        String deptno ="";
        try { 
        deptno = request.getParameter("dept");
        } catch (Exception e) { e.printStackTrace();}

        // Must come before getWriter, because the writer's character encoding is taken from this
        // content type when the writer is obtained.
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        // When unset, the body starts directly with the EMP root element.
        if (null != DOC_TYPE) {
            out.println(DOC_TYPE);
        }
        
        // The same two rows are returned whatever dept value the request carries.
        String xml = "<EMP><ROW><EMPNO>100</EMPNO><ENAME>KESTREL</ENAME></ROW><ROW><EMPNO>200</EMPNO><ENAME>BRANDT</ENAME></ROW></EMP>";

        out.println(xml);
        out.close();
    }
}
