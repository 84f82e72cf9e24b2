/*
 * Stand-in for the application server's writer interface that takes a translated page's static
 * text as bytes. The server itself cannot be had; OracleJspWriter implements this.
 */
package com.evermind.server.http;

import java.io.IOException;

public interface JspCommonExtraWriter {

    /** Writes the page's ISO8859_1 encoded text. */
    void write(byte[] bytes) throws IOException;
}
