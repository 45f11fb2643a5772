package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;

/**
 * A link of a link type from the artefact that holds it among its outgoing links to its targets.
 */
public interface TraceLink extends Persistable
{
	TraceLinkType getType();

	void setType(TraceLinkType type);

	EList<TraceableArtefact> getTargets();
}
