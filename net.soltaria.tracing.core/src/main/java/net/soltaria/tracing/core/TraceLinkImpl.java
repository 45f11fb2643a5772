/*
 * Backs TraceLink with the TraceLink class of TracePackage; type and targets are read and written
 * by feature name.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link TraceLink}.
 */
class TraceLinkImpl extends PersistableImpl implements TraceLink
{
	@Override
	protected EClass eStaticClass()
	{
		return (EClass) TracePackage.eINSTANCE.getEClassifier("TraceLink");
	}

	public TraceLinkType getType()
	{
		return get("type");
	}

	public void setType(TraceLinkType type)
	{
		set("type", type);
	}

	public EList<TraceableArtefact> getTargets()
	{
		// This is the many-valued feature's own list, so adding to it changes the link.
		return get("targets");
	}
}
