/*
 * EMF resource for vml4req models: its constructor sets a formatting extension and a resource
 * loader, and it supplies an XtextParser whenever the base class asks for a parser over an input
 * stream.
 */
package org.soltaria.vml.vml4req.resource;

import java.io.InputStream;

import org.soltaria.vml.vml4req.parser.XtextParser;
import org.eclipse.emf.common.util.URI;
import org.openarchitectureware.workflow.util.ResourceLoaderImpl;
import org.openarchitectureware.xtext.parser.IXtextParser;
import org.openarchitectureware.xtext.resource.AbstractXtextResource;

public class vml4reqResource extends AbstractXtextResource {
    public vml4reqResource(URI uri) {
        super(uri);
        setFormattingExtension("org::ample::vml::vml4req::Formatting");
        // The loader uses the class loader that loaded XtextParser, so lookups go through this
        // plugin's classpath.
        setResourceLoader(new ResourceLoaderImpl(XtextParser.class.getClassLoader()));
    }

    @Override
    protected IXtextParser createParser(final InputStream inputStream) {
        return new XtextParser(inputStream);
    }
}
