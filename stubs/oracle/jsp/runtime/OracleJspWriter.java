/*
 * Stand-in for the application server's JSP writer (see OracleJspRuntime): the page's writer
 * and, with an enclosing writer, a tag's body content. It holds all text in memory, so clear
 * always works; the page context sends it when it is released.
 */
package oracle.jsp.runtime;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import com.evermind.server.http.JspCommonExtraWriter;

public class OracleJspWriter extends BodyContent implements JspCommonExtraWriter {

    private final StringBuilder text = new StringBuilder();

    OracleJspWriter(JspWriter enclosingWriter) {
        super(enclosingWriter);
    }

    public void write(char[] chars, int offset, int length) {
        text.append(chars, offset, length);
    }

    public void write(byte[] bytes) throws IOException {
        text.append(new String(bytes, "ISO8859_1"));
    }

    public void clear() {
        text.setLength(0);
    }

    public void writeOut(Writer writer) throws IOException {
        writer.append(text);
    }

    /**
     * These throw here, where a JspWriter writes the value or line separator, clearBuffer empties
     * the buffer, getRemaining gives the unused buffer space, and a BodyContent's getReader and
     * getString return its text.
     */
    public void newLine() { throw new UnsupportedOperationException(); }
    public void print(boolean b) { throw new UnsupportedOperationException(); }
    public void print(char c) { throw new UnsupportedOperationException(); }
    public void print(int i) { throw new UnsupportedOperationException(); }
    public void print(long l) { throw new UnsupportedOperationException(); }
    public void print(float f) { throw new UnsupportedOperationException(); }
    public void print(double d) { throw new UnsupportedOperationException(); }
    public void print(char[] s) { throw new UnsupportedOperationException(); }
    public void print(String s) { throw new UnsupportedOperationException(); }
    public void print(Object obj) { throw new UnsupportedOperationException(); }
    public void println() { throw new UnsupportedOperationException(); }
    public void println(boolean x) { throw new UnsupportedOperationException(); }
    public void println(char x) { throw new UnsupportedOperationException(); }
    public void println(int x) { throw new UnsupportedOperationException(); }
    public void println(long x) { throw new UnsupportedOperationException(); }
    public void println(float x) { throw new UnsupportedOperationException(); }
    public void println(double x) { throw new UnsupportedOperationException(); }
    public void println(char[] x) { throw new UnsupportedOperationException(); }
    public void println(String x) { throw new UnsupportedOperationException(); }
    public void println(Object x) { throw new UnsupportedOperationException(); }
    public void clearBuffer() { throw new UnsupportedOperationException(); }
    public void close() { throw new UnsupportedOperationException(); }
    public int getRemaining() { throw new UnsupportedOperationException(); }
    public Reader getReader() { throw new UnsupportedOperationException(); }
    public String getString() { throw new UnsupportedOperationException(); }
}
