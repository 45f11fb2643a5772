package org.soltaria.vml.vml4req;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.openarchitectureware.xtext.XtextFile;

/**
 * The vml4req metamodel: the one registered under its nsURI, or else loaded once from the
 * vml4req.ecore beside this class and registered there.
 */
public class MetaModelRegistration {

	private static EPackage ePackage;

	public static synchronized EPackage getEPackage() {
		if (ePackage == null) {
			// in the workbench, plugin.xml has registered it already
			ePackage = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4req");
		}
		if (ePackage == null) {
			Resource resource = new EcoreResourceFactoryImpl().createResource(
					URI.createURI(MetaModelRegistration.class.getResource("vml4req.ecore").toString()));
			try {
				resource.load(null);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			ePackage = (EPackage) resource.getContents().get(0);
			EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
		}
		return ePackage;
	}

	public static XtextFile getXtextFile() {
		return new XtextFile("vml4req", getEPackage());
	}
}
