/*
 * Backs TraceLinkType with the TraceLinkType class of TracePackage, keeping its name in a dynamic
 * feature.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link TraceLinkType}.
 */
class TraceLinkTypeImpl extends PersistableImpl implements TraceLinkType
{
	@Override
	protected EClass eStaticClass()
	{
		// A name that TracePackage does not hold yields null here.
		return (EClass) TracePackage.eINSTANCE.getEClassifier("TraceLinkType");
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
