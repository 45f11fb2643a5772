package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;

/**
 * The root of a trace repository: its name and the artefact and link types it holds.
 */
public interface TraceRepository extends Persistable
{
	String getName();

	void setName(String name);

	EList<TraceableArtefactType> getArtefactTypes();

	EList<TraceLinkType> getLinkTypes();
}
