/*
 * Loads sample files of both languages and compares a printed form of each model. It checks the
 * messages that malformed text yields and that such text leaves no model, runs each language's
 * parser component into a workflow slot, and checks the order each ComparatorUtil gives the
 * variants. The helpers get and show serve all tests, and register runs before any of them.
 */
package org.soltaria.vml.vml4arch;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.xtext.parser.impl.AbstractParserComponent;
import org.soltaria.vml.vml4arch.parser.ParserComponent;
import org.soltaria.vml.vml4arch.util.ComparatorUtil;

/**
 * Both languages: loading, the parser component and the variant order.
 */
public class SpecificationTest {

	private static final String ARCH = "/spec/sample.vml4arch", REQ = "/spec/sample.vml4req";

	@BeforeClass
	public static void register() {
		// Both registrations run once before the tests, since load and errors create resources for
		// the two extensions.
		ResourceFactoryRegistration.register();
		org.soltaria.vml.vml4req.ResourceFactoryRegistration.register();
	}

	private static EObject load(String path) {
		Resource r = new ResourceSetImpl().getResource(URI.createURI(SpecificationTest.class.getResource(path).toString()), true);
		// Any load error fails here, and the failure message lists the errors.
		assertEquals("[]", r.getErrors().toString());
		return r.getContents().get(0);
	}

	private static Object get(Object o, String feature) {
		// Looks the feature up by name on the object's own EClass, so one helper serves every
		// model class.
		return ((EObject) o).eGet(((EObject) o).eClass().getEStructuralFeature(feature));
	}

	/** Class[values]: attributes and contents in feature order, a reference as ->name. */
	private static String show(Object value) {
		// Non-EObjects print through String.valueOf, so strings print without quotes.
		if (!(value instanceof EObject))
			return String.valueOf(value);
		EObject o = (EObject) value;
		StringBuilder b = new StringBuilder(o.eClass().getName()).append('[');
		String sep = "";
		for (EStructuralFeature f : o.eClass().getEAllStructuralFeatures()) {
			// A single value is wrapped in a one-element list so that single and many-valued
			// features go through the same loop.
			for (Object v : f.isMany() ? (List<?>) o.eGet(f) : Collections.singletonList(o.eGet(f))) {
				// Null values are skipped; a non-containment reference prints as -> and the
				// target's name rather than the whole target, while contained objects print in
				// full.
				if (v != null)
					b.append(sep).append(f instanceof EReference && !((EReference) f).isContainment() ? "->" + get(v, "name") : show(v));
				// The separator becomes ", " only after the first printed value, so no value gets
				// a leading comma.
				sep = v == null ? sep : ", ";
			}
		}
		return b.append(']').toString();
	}

	@Test
	public void loadsBothLanguagesAsWritten() {
		// VarOrderPair prints its variants as ->Plain and ->Encrypted because first and second are
		// references, not contents.
		assertEquals("Model[FeatureModelImport[platform:/resource/demo/model.fmp], CoreModelImport[platform:/resource/demo/core.uml], "
				+ "Pointcut[servers, Server*], Concern[Security, Pointcut[keys, Key*], "
				+ "Variant[Encrypted, AndExpression[FeatureRef[Crypto], NotExpression[FeatureRef[Legacy]]], "
				+ "Action[createPackage, PointcutRef[->servers], Literal[crypto]], Action[connect, PointcutRef[->keys], Literal[Key\"Store\\]]], "
				+ "Variant[Plain, NotExpression[FeatureRef[Crypto]], Action[remove, Literal[KeyStore]]], "
				+ "Variant[Audit, FeatureRef[Log-2], Action[merge]]], ProductConfig[Small, FeatureRef[Crypto], FeatureRef[Log-2]], "
				+ "VariantOrdering[VarOrderPair[->Plain, ->Encrypted]]]", show(load(ARCH)));
		// or binds weaker than and, both left to right; a pcref may name a later pointcut
		assertEquals("Model[FeatureModelImport[features.fmp], CoreModelImport[core.uml], ATFTrace[repo.h2], Concern[UseCases, Pointcut[pay, Pay*], "
				+ "Variant[Online, OrExpression[OrExpression[FeatureRef[A], AndExpression[FeatureRef[B], NotExpression[OrExpression[FeatureRef[C], FeatureRef[D]]]]], FeatureRef[E]], "
				+ "Action[insertUseCase, PointcutRef[->pay], Literal[Checkout]], Action[connectActionsWithGuard, Literal[a], Literal[b], Literal[[ok]]]], "
				+ "Variant[Offline, NotExpression[NotExpression[FeatureRef[A]]], Action[removeActor, Literal[Clerk]]]], "
				+ "VariantOrdering[VarOrderPair[->Offline, ->Online]]]", show(load(REQ)));
	}

	private static String errors(String extension, String text) throws IOException {
		// No file is read: the extension of the URI decides the language, and the text comes from
		// the stream.
		Resource r = new ResourceSetImpl().createResource(URI.createURI("test." + extension));
		r.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null);
		// A failed parse must leave the resource empty.
		assertTrue(r.getContents().isEmpty());
		return r.getErrors().toString();
	}

	@Test
	public void errorsCarryTheirLineAndLeaveNoModel() throws IOException {
		String head = "import features \"f\";\nimport core \"c\";\n";
		assertEquals("[line 5: expected action, found 'conect']", errors("vml4arch", head + "concern C { variant V for A {\n\n conect(); } }"));
		assertEquals("[line 5: no pointcut named 'nope']", errors("vml4req", head + "concern C {\n/* a\n*/ variant V for A { insertActor(\"x\", pcref nope); } }"));
		assertEquals("[line 6: no variant named 'V', line 6: no variant named 'W']", errors("vml4arch", head + "pointcut p : \"x\ny\";\n\norder { (V, W) }"));
		// The sample vml4req file has a trace import, but vml4arch refuses trace at this point.
		assertEquals("[line 3: expected pointcut, concern, productconfig or order, found 'trace']", errors("vml4arch", head + "trace atf \"r\";"));
		// An action name such as connect cannot be used as a pointcut name.
		assertEquals("[line 3: expected name, found 'connect']", errors("vml4arch", head + "pointcut connect : \"x\";"));
		assertEquals("[line 3: unterminated string]", errors("vml4req", head + "pointcut p : \"x;\n"));
		// A vml4req file must start with the features import.
		assertEquals("[line 1: expected 'features', found 'core']", errors("vml4req", "import core \"c\";"));
	}

	@Test
	public void parserComponentPutsTheModelIntoItsSlot() {
		WorkflowContext context = new WorkflowContext();
		AbstractParserComponent[] components = { new ParserComponent(), new org.soltaria.vml.vml4req.parser.ParserComponent() };
		String[] files = { ARCH, REQ };
		for (int i = 0; i < 2; i++) {
			// setModelFile gets a file path, so the resource URL is turned into its path.
			components[i].setModelFile(getClass().getResource(files[i]).getPath());
			components[i].setOutputSlot("model" + i);
			components[i].invoke(context);
			// The slot must hold the same structure as the model loaded through a resource.
			assertEquals(show(load(files[i])), show(context.get("model" + i)));
		}
	}

	/** The variants sorted, then each pair's comparison in file order. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String order(String file, BiFunction<Object, Object, Comparable> comparatorFor, Comparable last) {
		EObject model = load(file);
		Map<Object, String> names = new IdentityHashMap<Object, String>();
		// last, the default comparable, starts the list but is left out of the pairwise
		// comparisons.
		List<Comparable> list = new ArrayList<Comparable>(Collections.singletonList(last));
		names.put(last, "default");
		for (Object v : (List<?>) get(((List<?>) get(model, "concerns")).get(0), "variants")) {
			// Each variant of the first concern gets a comparable bound to the model's ordering.
			list.add(comparatorFor.apply(get(model, "ordering"), v));
			names.put(list.get(list.size() - 1), (String) get(v, "name"));
		}
		StringBuilder b = new StringBuilder();
		for (Comparable c : list)
			for (Comparable d : list)
				if (c != d && c != last && d != last)
					b.append(names.get(c)).append("<=>".charAt(c.compareTo(d) + 1)).append(names.get(d)).append(' ');
		// The default sorts last, since it compares greater than each variant comparable and each
		// of those compares less than it.
		Collections.sort(list);
		for (Comparable c : list)
			b.append(' ').append(names.get(c));
		return b.toString();
	}

	@Test
	public void comparatorOrdersVariantsByThePairs() {
		// Pair (Plain, Encrypted) makes Plain less than Encrypted, so Encrypted>Plain. Audit is in
		// no pair and compares equal to both. The double space comes from the last comparison's
		// trailing space and the space before the first sorted name.
		assertEquals("Encrypted>Plain Encrypted=Audit Plain<Encrypted Plain=Audit Audit=Encrypted Audit=Plain  Plain Encrypted Audit default",
				order(ARCH, ComparatorUtil::getComparatorFor, ComparatorUtil.getDefaultComparator()));
		assertEquals("Online>Offline Offline<Online  Offline Online default", order(REQ, org.soltaria.vml.vml4req.util.ComparatorUtil::getComparatorFor,
				org.soltaria.vml.vml4req.util.ComparatorUtil.getDefaultComparator()));
	}
}
