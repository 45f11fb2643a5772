/*
 * Renames a UML named element, and ignores any other object or null.
 */
package uma.vml4arch.library.javaHelperClasses;

import org.eclipse.uml2.uml.NamedElement;

public class SetName {
	
	static public void setName(Object o,String myString){
		if (o instanceof NamedElement) ((NamedElement)o).setName(myString);
	}

}
