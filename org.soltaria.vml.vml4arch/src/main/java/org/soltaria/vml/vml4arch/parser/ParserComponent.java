/*
 * Parser component for files with the vml4arch extension; loading the class registers the resource
 * factory first.
 */
package org.soltaria.vml.vml4arch.parser;

import org.soltaria.vml.vml4arch.resource.vml4archResourceFactory;
import org.openarchitectureware.xtext.parser.impl.AbstractParserComponent;

public class ParserComponent extends AbstractParserComponent {

  static {
    // Runs once, at class load, so the extension is mapped before any parsing.
    vml4archResourceFactory.register();
  }
  
  protected String getFileExtension() {
    return "vml4arch";
  }
}
