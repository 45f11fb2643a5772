/*
 * Thin parser subclass that hands its input stream unchanged to GenParser.
 */
package org.soltaria.vml.vml4req.parser;

import java.io.InputStream;

public class XtextParser extends GenParser {

  public XtextParser(final InputStream sourceStream) {
    super(sourceStream);
  }
}
