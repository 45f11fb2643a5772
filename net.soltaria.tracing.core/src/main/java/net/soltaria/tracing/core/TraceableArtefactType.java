package net.soltaria.tracing.core;

/**
 * A named kind of traceable artefact, e.g. "Feature".
 */
public interface TraceableArtefactType extends Persistable
{
	String getName();

	void setName(String name);
}
