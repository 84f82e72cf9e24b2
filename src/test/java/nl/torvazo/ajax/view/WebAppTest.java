/*
 * Fills a database with three employees, serves the webapp on a free port through embedded Jetty,
 * and checks the pages' bodies, content types and error answers over HTTP. The system property
 * must be set before the first connection, as the driver reads it to place its database, and the
 * rows go in before the server starts. page builds on get and text, adding status and type checks
 * and stripping template line breaks.
 */
package nl.torvazo.ajax.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the webapp from src/main/webapp with its own web.xml and calls its URLs over HTTP. The
 * pages' rows go into a database in a temporary folder, through the database stand-in.
 */
public class WebAppTest {

    private static final String EMPTY_TABLE =
        "<table id=\"tbl\"><tr><th>Empno</th><th>Name</th></tr></table>";

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // A new folder each run means rows from earlier runs never add to the three below.
        System.setProperty("oracle.stub.dir", Files.createTempDirectory("emp").toString());
        // Loading the class runs its static block, which registers it with DriverManager before
        // getConnection looks for a driver.
        Class.forName("oracle.jdbc.driver.OracleDriver");
        try (Connection connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ORCL", "scott", "");
             Statement statement = connection.createStatement()) {
            // Department 10 gets two employees, one with markup characters to prove escaping; 7369
            // in department 20 must stay off its pages.
            statement.executeUpdate("insert into emp values (7839, 'KING', 10)");
            statement.executeUpdate("insert into emp values (7934, 'A<B&C', 10)");
            statement.executeUpdate("insert into emp values (7369, 'SMITH', 20)");
        }
        // Port 0 lets the system pick a free port, read back after start.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpURLConnection get(String path) throws IOException {
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    private static String text(InputStream in) {
        // The \A delimiter makes the whole stream one token; ISO-8859-1 decodes any byte, but an
        // empty body makes next throw.
        return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
    }

    /** The page's answer with the line breaks of its template text, and the blanks around them, left out. */
    private static String page(String path, String contentType) throws IOException {
        HttpURLConnection connection = get(path);
        assertEquals(200, connection.getResponseCode());
        // The actual type is the failure message; only letter case may differ, so spacing must
        // match, as in text/xml;charset=windows-1252.
        assertTrue(connection.getContentType(), contentType.equalsIgnoreCase(connection.getContentType()));
        // A break with its indentation between <EMP> and <ROW> drops out, giving <EMP><ROW>;
        // blanks within a line stay.
        return text(connection.getInputStream()).replaceAll("\\s*\\n\\s*", "");
    }

    private static String staffXml(String query) throws IOException {
        return page("/DeptStaffXML.jsp" + query, "text/xml;charset=windows-1252");
    }

    private static String divContents(String query) throws IOException {
        return page("/AjaxDivContents.jsp" + query, "text/html;charset=ISO-8859-1");
    }

    @Test
    public void ajaxGetEmployeesAnswersWithTheEmpDocumentAfterThreeSeconds() throws IOException {
        long started = System.currentTimeMillis();
        HttpURLConnection connection = get("/ajaxgetemployees?dept=10");
        assertEquals(200, connection.getResponseCode());
        assertEquals("text/xml; charset=windows-1252", connection.getContentType());
        // Not the rows inserted in start: the answer must be exactly this fixed document.
        assertEquals("<EMP><ROW><EMPNO>100</EMPNO><ENAME>KESTREL</ENAME></ROW><ROW><EMPNO>200</EMPNO><ENAME>BRANDT</ENAME></ROW></EMP>",
                     text(connection.getInputStream()).trim());
        // At least 3000 ms must pass between opening the request and reading its full body.
        assertTrue(System.currentTimeMillis() - started >= 3000);
    }

    @Test
    public void deptStaffXmlListsTheDepartmentsEmployeesEscaped() throws IOException {
        assertEquals("<EMP><ROW><EMPNO>7839</EMPNO><ENAME>KING</ENAME></ROW>"
                     + "<ROW><EMPNO>7934</EMPNO><ENAME>A&lt;B&amp;C</ENAME></ROW></EMP>", staffXml("?deptno=10"));
    }

    @Test
    public void ajaxDivContentsTabulatesTheDepartmentsEmployees() throws IOException {
        assertEquals("<h3>Here are the employees of department 10</h3><table id=\"tbl\">"
                     + "<tr><th>Empno</th><th>Name</th></tr><tr><td>7839</td><td>KING</td></tr>"
                     + "<tr><td>7934</td><td>A&lt;B&amp;C</td></tr></table>", divContents("?deptno=10"));
    }

    @Test
    public void pagesWithoutRowsGiveAnEmptyDocumentAndAHeaderOnlyTable() throws IOException {
        assertEquals("<EMP></EMP>", staffXml("?deptno=30"));
        assertEquals("<h3>Here are the employees of department 30</h3>" + EMPTY_TABLE, divContents("?deptno=30"));
        // With no deptno parameter, the XML is empty and the heading's number is blank.
        assertEquals("<EMP></EMP>", staffXml(""));
        assertEquals("<h3>Here are the employees of department </h3>" + EMPTY_TABLE, divContents(""));
    }

    @Test
    public void aDepartmentThatIsNoNumberEndsThePagesInAnErrorWithoutTheirOutput() throws IOException {
        for (String path : new String[] { "/DeptStaffXML.jsp?deptno=abc", "/AjaxDivContents.jsp?deptno=abc" }) {
            HttpURLConnection connection = get(path);
            // getInputStream throws for a 500, so the body is read from getErrorStream.
            assertEquals(500, connection.getResponseCode());
            String error = text(connection.getErrorStream());
            assertTrue(error, error.startsWith("<html>"));
            assertFalse(error, error.contains("<EMP>") || error.contains("Here are"));
        }
    }
}
