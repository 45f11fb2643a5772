/*
 * Makes a UML component provide an interface by adding a new interface realization whose contract
 * and supplier are that interface. Objects that are not components are left unchanged.
 */
package uma.vml4arch.library.javaHelperClasses;

import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLFactory;

public class ProvidesInterfaces {
	
	static public void setProvide(Object o, Object interf){
		UMLFactory factory = UMLFactory.eINSTANCE; 
		
		if (o instanceof Component){
			InterfaceRealization interfaceRealization = factory.createInterfaceRealization();
			// interf is cast without a check, so an argument that is not an Interface throws
			// ClassCastException. The realization takes the interface's name.
			interfaceRealization.setName(((Interface)interf).getName());
			((Component) o).getInterfaceRealizations().add(interfaceRealization);
			interfaceRealization.setContract((Interface)interf);
			interfaceRealization.getSuppliers().add((NamedElement) interf);
		}
		}

}
