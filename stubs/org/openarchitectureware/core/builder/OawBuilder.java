/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.core.builder;

/**
 * The builder of openArchitectureWare projects.
 */
public class OawBuilder {

	public static String getBUILDER_ID() {
		return "org.openarchitectureware.core.oawBuilder";
	}
}
