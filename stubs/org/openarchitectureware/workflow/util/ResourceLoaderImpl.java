/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.workflow.util;

/**
 * A resource loader that looks in the class path of one class loader.
 */
public class ResourceLoaderImpl implements ResourceLoader {

	private final ClassLoader classLoader;

	public ResourceLoaderImpl(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}
}
