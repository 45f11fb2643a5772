/*
 * Clears the vml4arch nsURI from the global EMF registry, checks that StandaloneSetup registers
 * the class-path Ecore under it, and checks that a missing file fails with a message naming that
 * file.
 */
package org.soltaria.vmlstar.util;

import static org.junit.Assert.*;

import org.eclipse.emf.ecore.EPackage;
import org.junit.Test;
import org.soltaria.vml.vml4arch.MetaModelRegistration;

/**
 * Registering an Ecore file from the class path.
 */
public class StandaloneSetupTest {

	@Test
	public void registersTheShippedEcoreAndNamesAMissingFile() {
		String nsURI = "http://www.soltaria.org/vml/vml4arch";
		// With the entry gone, the lookup below proves that the setup registered the package
		// itself.
		EPackage.Registry.INSTANCE.remove(nsURI);
		try {
			new StandaloneSetup().addRegisterEcoreClasspathFile("/org/soltaria/vml/vml4arch/vml4arch.ecore");
			EPackage registered = EPackage.Registry.INSTANCE.getEPackage(nsURI);
			assertEquals("vml4arch", registered.getName());
			assertNotNull(registered.getEClassifier("VarOrderPair"));
			new StandaloneSetup().addRegisterEcoreClasspathFile("/missing.ecore");
			// fail() throws an AssertionError, which the RuntimeException catch does not take, so
			// the test fails here.
			fail();
		} catch (RuntimeException e) {
			assertEquals("cannot find resource /missing.ecore in classpath!", e.getMessage());
		} finally {
			// the parsers build their models in MetaModelRegistration's instance
			EPackage.Registry.INSTANCE.put(nsURI, MetaModelRegistration.getEPackage());
		}
	}
}
