/*
 * Static helpers that print an object to standard error and build an association between two UML
 * types.
 */
package unl.vml4req;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.Type;

public class Debug {

	public static void print( Object s ) {
		System.err.println(s);
	}
	
	public static void connectpins2( OpaqueAction sourceAction, String textPin1, OpaqueAction targetAction, String pinDestName ) {
	}
	
	public static Association createAssociation(Type typesource, Type typetarget) {
		// Both ends are navigable, unnamed and non-aggregating, each with multiplicity exactly
		// one, and the association is created through the source type.
		return typesource.createAssociation(
				true, AggregationKind.NONE_LITERAL, "", 1, 1 , 
				typetarget, true, AggregationKind.NONE_LITERAL, "", 1, 1);
	}
	
}
