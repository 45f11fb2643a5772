package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EObject;

/**
 * An element of the trace model that a persistence manager stores. It gets a UUID when it is
 * created.
 */
public interface Persistable extends EObject
{
	String getUuid();
}
