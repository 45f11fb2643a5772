/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.parser;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * What a resource needs from a parser: the parsed model and the errors found.
 */
public interface IXtextParser {

	/**
	 * The root object of the parsed model, or null when the text has errors.
	 */
	EObject getRootNode();

	/**
	 * The errors found, each with its line.
	 */
	List<ParseError> getParseErrors();
}
