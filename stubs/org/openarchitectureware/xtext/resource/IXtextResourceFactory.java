/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.resource;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource factory for the files of one language.
 */
public interface IXtextResourceFactory extends Resource.Factory {
}
