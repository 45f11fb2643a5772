/*
 * Assigns a value to a UML literal, choosing how to convert it from the literal's runtime type;
 * the text overload parses the string to suit the literal.
 */
package uma.vml4arch.library.javaHelperClasses;

import org.eclipse.uml2.uml.LiteralBoolean;
import org.eclipse.uml2.uml.LiteralInteger;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.LiteralUnlimitedNatural;

public class LiteralHelper {
	
	/**
	 * Objects of any other type are left unchanged without error.
	 */
	static public void setValue(Object o,String myString){
		
		// Non-numeric text throws NumberFormatException for integer and unlimited-natural
		// literals, while boolean parsing yields false for anything but "true" in any case.
		if (o instanceof LiteralString ) ((LiteralString)o).setValue(myString);
		else if (o instanceof LiteralInteger) ((LiteralInteger)o).setValue(Integer.parseInt(myString));
		else if (o instanceof LiteralBoolean) ((LiteralBoolean)o).setValue(Boolean.parseBoolean(myString));
		else if (o instanceof LiteralUnlimitedNatural){
				// "*" means unbounded; other text must parse as an integer.
				if (myString.equals("*"))((LiteralUnlimitedNatural)o).setValue(LiteralUnlimitedNatural.UNLIMITED);
				else ((LiteralUnlimitedNatural)o).setValue(Integer.parseInt(myString));
			}
	}
	
	/**
	 * Only boolean literals change. myBoolean must be non-null there, since it is unboxed.
	 */
	static public void setValue(Object o,Boolean myBoolean){
		
		if (o instanceof LiteralBoolean ) ((LiteralBoolean)o).setValue(myBoolean);
		
	}
	
	
	
	

}
