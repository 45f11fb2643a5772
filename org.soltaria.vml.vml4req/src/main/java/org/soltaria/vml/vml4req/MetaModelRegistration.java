package org.soltaria.vml.vml4req;

import org.eclipse.emf.ecore.EPackage;
import org.openarchitectureware.xtext.XtextFile;
import org.soltaria.vmlstar.util.VmlParser;

/**
 * The vml4req metamodel: the one registered under its nsURI, or else loaded once from the
 * vml4req.ecore beside this class and registered there.
 */
public class MetaModelRegistration {

	private static EPackage ePackage;

	public static synchronized EPackage getEPackage() {
		if (ePackage == null) {
			ePackage = VmlParser.registeredEPackage("http://www.soltaria.org/vml/vml4req",
					MetaModelRegistration.class.getResource("vml4req.ecore"));
		}
		return ePackage;
	}

	public static XtextFile getXtextFile() {
		return new XtextFile("vml4req", getEPackage());
	}
}
