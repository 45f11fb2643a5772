/*
 * EMF resource for vml4arch models that parses input with XtextParser and sets up formatting and
 * resource loading on construction.
 */
package org.soltaria.vml.vml4arch.resource;

import java.io.InputStream;

import org.soltaria.vml.vml4arch.parser.XtextParser;
import org.eclipse.emf.common.util.URI;
import org.openarchitectureware.workflow.util.ResourceLoaderImpl;
import org.openarchitectureware.xtext.parser.IXtextParser;
import org.openarchitectureware.xtext.resource.AbstractXtextResource;

public class vml4archResource extends AbstractXtextResource {

  public vml4archResource(URI uri) {
    super(uri);
    
    // The formatting extension is named by a qualified path string, which is kept exactly as
    // written.
    setFormattingExtension("org::ample::vml::vml4arch::Formatting");
    
    // Loads resources through the parser's class loader rather than the caller's.
    setResourceLoader(new ResourceLoaderImpl(XtextParser.class.getClassLoader()));
  }
  
  @Override
  protected IXtextParser createParser(InputStream inputStream) {
    return new XtextParser(inputStream);
  }
}
