/*
 * Backs TraceRepository with the TraceRepository class of TracePackage; the name and both type
 * lists are dynamic features read by name.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link TraceRepository}.
 */
class TraceRepositoryImpl extends PersistableImpl implements TraceRepository
{
	@Override
	protected EClass eStaticClass()
	{
		return (EClass) TracePackage.eINSTANCE.getEClassifier("TraceRepository");
	}

	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public EList<TraceableArtefactType> getArtefactTypes()
	{
		// TypeManager adds each new type here; as a plain reference, this list does not make the
		// repository own them.
		return get("artefactTypes");
	}

	public EList<TraceLinkType> getLinkTypes()
	{
		return get("linkTypes");
	}
}
