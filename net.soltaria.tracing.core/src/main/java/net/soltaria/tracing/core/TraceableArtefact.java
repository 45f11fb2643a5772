package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;

/**
 * A named element that is traced, of an artefact type, with the links that leave it.
 */
public interface TraceableArtefact extends Persistable
{
	String getName();

	void setName(String name);

	TraceableArtefactType getType();

	void setType(TraceableArtefactType type);

	EList<TraceLink> getOutgoingLinks();
}
