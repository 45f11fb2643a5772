package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The trace model, built in code. The abstract class Persistable holds the UUID; the classes below
 * it are bound to the interfaces of this package, which Teneo maps and queries return. All
 * references are plain (not containment), so each element is stored on its own.
 */
public class TracePackage extends EPackageImpl
{
	public static final TracePackage eINSTANCE = new TracePackage();

	private TracePackage()
	{
		super(TraceFactory.eINSTANCE);
		setName("trace");
		setNsPrefix("trace");
		// Teneo needs the nsURI; the EPackageImpl(nsURI, factory) constructor does not set it.
		setNsURI("http://soltaria.net/tracing/core");

		EClass persistable = newClass("Persistable", Persistable.class, null);
		persistable.setAbstract(true);
		addAttribute(persistable, "uuid");

		EClass artefactType = newClass("TraceableArtefactType", TraceableArtefactType.class, persistable);
		addAttribute(artefactType, "name");
		EClass linkType = newClass("TraceLinkType", TraceLinkType.class, persistable);
		addAttribute(linkType, "name");

		EClass repository = newClass("TraceRepository", TraceRepository.class, persistable);
		addAttribute(repository, "name");
		addReference(repository, "artefactTypes", artefactType, -1);
		addReference(repository, "linkTypes", linkType, -1);

		EClass artefact = newClass("TraceableArtefact", TraceableArtefact.class, persistable);
		EClass link = newClass("TraceLink", TraceLink.class, persistable);
		addAttribute(artefact, "name");
		addReference(artefact, "type", artefactType, 1);
		addReference(artefact, "outgoingLinks", link, -1);
		addReference(link, "type", linkType, 1);
		addReference(link, "targets", artefact, -1);

		EPackage.Registry.INSTANCE.put(getNsURI(), this);
	}

	private EClass newClass(String name, Class<?> instanceClass, EClass superType)
	{
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		if (superType != null)
		{
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	private void addAttribute(EClass owner, String name)
	{
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.Literals.ESTRING);
		owner.getEStructuralFeatures().add(attribute);
	}

	private void addReference(EClass owner, String name, EClass type, int upperBound)
	{
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
	}
}
