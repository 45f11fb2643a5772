/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.core.builder;

/**
 * The project nature of openArchitectureWare projects.
 */
public class OawNature {

	public static final String NATURE_ID = "org.openarchitectureware.core.oawNature";
}
