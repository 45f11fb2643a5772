/*
 * Maps each class of the trace model to its implementation, so every element gets a fresh UUID
 * from the PersistableImpl constructor, whether code builds it or Teneo creates it while loading.
 * create(EClass) chooses the typed create method by the class's name.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the elements of the trace model, each with a new UUID. Teneo creates the elements it
 * loads through {@link #create(EClass)}.
 */
public class TraceFactory extends EFactoryImpl
{
	public static final TraceFactory eINSTANCE = new TraceFactory();

	@Override
	public EObject create(EClass eClass)
	{
		// Matching is by class name, not by EClass identity, so any EClass with one of these names
		// gets the typed implementation.
		switch (eClass.getName())
		{
		case "TraceRepository":
			return createTraceRepository();
		case "TraceableArtefactType":
			return createTraceableArtefactType();
		case "TraceLinkType":
			return createTraceLinkType();
		case "TraceableArtefact":
			return createTraceableArtefact();
		case "TraceLink":
			return createTraceLink();
		// Any other class name goes to EFactoryImpl's own create.
		default:
			return super.create(eClass);
		}
	}

	public TraceRepository createTraceRepository()
	{
		return new TraceRepositoryImpl();
	}

	public TraceableArtefactType createTraceableArtefactType()
	{
		return new TraceableArtefactTypeImpl();
	}

	public TraceLinkType createTraceLinkType()
	{
		return new TraceLinkTypeImpl();
	}

	public TraceableArtefact createTraceableArtefact()
	{
		return new TraceableArtefactImpl();
	}

	public TraceLink createTraceLink()
	{
		return new TraceLinkImpl();
	}
}
