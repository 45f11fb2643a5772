/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.parser;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A parse error with its line and column, in the form that a resource's getErrors() holds.
 */
public class ParseError implements Resource.Diagnostic {

	private final String message;
	private final String location;
	private final int line;
	private final int column;

	public ParseError(String message, String location, int line, int column) {
		this.message = message;
		this.location = location;
		this.line = line;
		this.column = column;
	}

	public String getMessage() {
		return message;
	}

	public String getLocation() {
		return location;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return "line " + line + ": " + message;
	}
}
