/*
 * Exercises static helpers that edit a UML2 model built in memory with UMLFactory. The helpers
 * create an association, add an interface realization, rename elements, set literal values from
 * strings or Booleans, and print messages. Each test checks the resulting model state or the
 * captured console output.
 */
package uma.vml4arch.library.javaHelperClasses;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.uml2.uml.*;
import org.junit.Test;

import unl.vml4req.Debug;

public class UmlHelpersTest {

	private final UMLFactory f = UMLFactory.eINSTANCE;

	@Test
	public void helpersEditAUmlModel() {
		Model m = f.createModel();
		Component c = (Component) m.createOwnedType("C", UMLPackage.Literals.COMPONENT);
		Interface i = (Interface) m.createOwnedType("I", UMLPackage.Literals.INTERFACE);

		// The association must end up in the model that owns both types, with every member end
		// navigable and 1..1, and with the first end typed by the interface.
		Association a = Debug.createAssociation(c, i);
		assertSame(m, a.getPackage());
		for (Property end : a.getMemberEnds())
			assertTrue(end.isNavigable() && end.getLower() == 1 && end.getUpper() == 1);
		assertEquals(i, a.getMemberEnds().get(0).getType());

		ProvidesInterfaces.setProvide(c, i);
		assertEquals("I", c.getInterfaceRealizations().get(0).getName());
		assertEquals(i, c.getProvideds().get(0));

		SetName.setName(c, "D");
		// A Comment has no name, so this call only has to return without throwing for the test to
		// reach the next assertion.
		SetName.setName(f.createComment(), "x");
		assertEquals("D", c.getName());

		LiteralString s = f.createLiteralString();
		LiteralHelper.setValue(s, "v");
		assertEquals("v", s.getValue());

		// Both streams are restored in finally, so a print that throws still leaves the real
		// console in place for later tests. Debugger output is expected on stdout with its prefix,
		// while Debug output is expected unchanged on stderr.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o));
		System.setErr(new PrintStream(e));
		try {
			Debugger.print("a");
			Debug.print("b");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals("MYPRINT:  a", o.toString().trim());
		assertEquals("b", e.toString().trim());
	}

	@Test
	public void literalValuesByKindWithStarAsUnlimited() {
		LiteralInteger i = f.createLiteralInteger();
		LiteralBoolean b = f.createLiteralBoolean();
		LiteralUnlimitedNatural star = f.createLiteralUnlimitedNatural(), n = f.createLiteralUnlimitedNatural();
		LiteralHelper.setValue(i, "7");
		LiteralHelper.setValue(b, "true");
		LiteralHelper.setValue(star, "*");
		LiteralHelper.setValue(n, "3");
		// Giving a Boolean to an integer literal must leave the 7 set above.
		LiteralHelper.setValue(i, Boolean.FALSE);
		assertEquals(7, i.getValue());
		assertTrue(b.isValue());
		assertEquals(LiteralUnlimitedNatural.UNLIMITED, star.getValue());
		assertEquals(3, n.getValue());
		LiteralHelper.setValue(b, Boolean.FALSE);
		assertFalse(b.isValue());
	}
}
