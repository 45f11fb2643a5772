/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.openarchitectureware.workflow.util.ResourceLoader;
import org.openarchitectureware.xtext.parser.IXtextParser;

/**
 * A resource whose text a language's parser reads: the parsed root becomes its content, and each
 * parse error one of its errors.
 */
public abstract class AbstractXtextResource extends ResourceImpl {

	private String formattingExtension;
	private ResourceLoader resourceLoader;

	public AbstractXtextResource(URI uri) {
		super(uri);
	}

	public void setFormattingExtension(String formattingExtension) {
		this.formattingExtension = formattingExtension;
	}

	public void setResourceLoader(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	protected abstract IXtextParser createParser(InputStream inputStream);

	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		IXtextParser parser = createParser(inputStream);
		getErrors().addAll(parser.getParseErrors());
		if (getErrors().isEmpty() && parser.getRootNode() != null) {
			getContents().add(parser.getRootNode());
		}
	}
}
