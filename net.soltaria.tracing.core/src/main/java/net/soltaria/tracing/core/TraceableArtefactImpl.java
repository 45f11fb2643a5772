/*
 * Backs TraceableArtefact with the TraceableArtefact class of TracePackage; name, type and
 * outgoing links are dynamic features read and written by name.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link TraceableArtefact}.
 */
class TraceableArtefactImpl extends PersistableImpl implements TraceableArtefact
{
	@Override
	protected EClass eStaticClass()
	{
		return (EClass) TracePackage.eINSTANCE.getEClassifier("TraceableArtefact");
	}

	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public TraceableArtefactType getType()
	{
		return get("type");
	}

	public void setType(TraceableArtefactType type)
	{
		set("type", type);
	}

	public EList<TraceLink> getOutgoingLinks()
	{
		// ItemManager.createTraceLink appends each new link here, so the source artefact holds its
		// links.
		return get("outgoingLinks");
	}
}
