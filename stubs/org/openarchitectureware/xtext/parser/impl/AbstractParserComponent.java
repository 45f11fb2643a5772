/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.parser.impl;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.openarchitectureware.workflow.WorkflowContext;

/**
 * The workflow component that parses modelFile and puts its model into outputSlot. The subclass
 * registers the resource factory of its file extension.
 */
public abstract class AbstractParserComponent {

	private String modelFile;
	private String outputSlot;

	public void setModelFile(String modelFile) {
		this.modelFile = modelFile;
	}

	public void setOutputSlot(String outputSlot) {
		this.outputSlot = outputSlot;
	}

	protected abstract String getFileExtension();

	/**
	 * modelFile is a file path or a URI.
	 */
	public void invoke(WorkflowContext context) {
		File file = new File(modelFile);
		URI uri = file.exists() ? URI.createFileURI(file.getAbsolutePath()) : URI.createURI(modelFile);
		Resource resource = new ResourceSetImpl().getResource(uri, true);
		if (!resource.getErrors().isEmpty()) {
			throw new IllegalStateException("Errors in " + modelFile + ": " + resource.getErrors());
		}
		context.set(outputSlot, resource.getContents().get(0));
	}
}
