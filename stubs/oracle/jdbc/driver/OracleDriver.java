/*
 * Stand-in for the Oracle JDBC driver: no Oracle database runs here. It takes the
 * jdbc:oracle:thin: URLs and hands each connection on to an embedded H2 file database in
 * Oracle mode, named after the URL's SID, in the folder that the system property
 * oracle.stub.dir names (default: db). The page's user and password are not checked.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

    private static final String URL_PREFIX = "jdbc:oracle:thin:";

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String sid = url.substring(url.lastIndexOf(':') + 1);
        File database = new File(System.getProperty("oracle.stub.dir", "db"), sid);
        Properties credentials = new Properties();
        credentials.setProperty("user", "sa");
        credentials.setProperty("password", "");
        Connection connection = new org.h2.Driver().connect("jdbc:h2:file:" + database.getAbsolutePath()
                + ";MODE=Oracle;AUTO_SERVER=TRUE", credentials);
        try (ResultSet tables = connection.getMetaData().getTables(null, null, "EMP", null);
             Statement statement = connection.createStatement()) {
            // A real Oracle driver creates no tables; here a database lacking EMP is built from
            // emp.sql on the classpath.
            if (!tables.next()) {
                statement.execute("RUNSCRIPT FROM 'classpath:/emp.sql'");
            }
        }
        return connection;
    }

    /**
     * These throw here, where a JDBC driver answers with property info, versions and compliance.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { throw new UnsupportedOperationException(); }
    public int getMajorVersion() { throw new UnsupportedOperationException(); }
    public int getMinorVersion() { throw new UnsupportedOperationException(); }
    public boolean jdbcCompliant() { throw new UnsupportedOperationException(); }
    public Logger getParentLogger() { throw new UnsupportedOperationException(); }
}
