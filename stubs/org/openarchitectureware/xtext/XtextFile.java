/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext;

import org.eclipse.emf.ecore.EPackage;

/**
 * A language's grammar as the runtime knows it: its name and the metamodel that it builds.
 */
public class XtextFile {

	private final String languageName;
	private final EPackage ePackage;

	public XtextFile(String languageName, EPackage ePackage) {
		this.languageName = languageName;
		this.ePackage = ePackage;
	}

}
