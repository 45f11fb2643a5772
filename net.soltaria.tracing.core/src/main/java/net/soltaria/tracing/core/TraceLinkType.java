package net.soltaria.tracing.core;

/**
 * A named kind of trace link, e.g. "VMLADDLink".
 */
public interface TraceLinkType extends Persistable
{
	String getName();

	void setName(String name);
}
