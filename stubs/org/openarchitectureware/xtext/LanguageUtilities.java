/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext;

/**
 * What the editor and the wizards need to know of a language.
 */
public interface LanguageUtilities {

	String getFileExtension();
}
