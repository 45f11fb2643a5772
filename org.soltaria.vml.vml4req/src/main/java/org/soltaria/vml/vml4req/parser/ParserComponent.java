/*
 * Parser component for files with the vml4req extension; its static initializer registers the
 * resource factory as soon as the class loads.
 */
package org.soltaria.vml.vml4req.parser;

import org.soltaria.vml.vml4req.resource.vml4reqResourceFactory;
import org.openarchitectureware.xtext.parser.impl.AbstractParserComponent;

public class ParserComponent extends AbstractParserComponent {
	
	static {
		vml4reqResourceFactory.register();
	}

    @Override
    protected String getFileExtension() {
        return "vml4req";
    }
}
