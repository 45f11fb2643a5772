/*
 * Concrete parser that hands its input stream to GenParser unchanged.
 */
package org.soltaria.vml.vml4arch.parser;

import java.io.InputStream;

public class XtextParser extends GenParser {

  public XtextParser(InputStream in) {
    super(in);
  }
}
