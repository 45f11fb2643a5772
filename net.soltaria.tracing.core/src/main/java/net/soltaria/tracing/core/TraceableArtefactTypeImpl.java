/*
 * Backs TraceableArtefactType with the TraceableArtefactType class of TracePackage; its own
 * feature, name, is kept dynamically beside the inherited uuid.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link TraceableArtefactType}.
 */
class TraceableArtefactTypeImpl extends PersistableImpl implements TraceableArtefactType
{
	@Override
	protected EClass eStaticClass()
	{
		return (EClass) TracePackage.eINSTANCE.getEClassifier("TraceableArtefactType");
	}

	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}
}
