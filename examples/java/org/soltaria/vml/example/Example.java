package org.soltaria.vml.example;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.xtext.parser.impl.AbstractParserComponent;
import org.soltaria.vmlstar.util.TraceHelper;

/**
 * The example: plays the host's part. It registers the two resource factories as the workbench
 * would, runs each language's ParserComponent on a sample specification as a workflow would, and
 * calls what a transformation calls on the result, printing what each step returns.
 * Argument: the folder of the sample files.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File samples = new File(args[0]);
		// Teneo and Hibernate log every setting through java.util.logging; keep their warnings only
		java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.WARNING);
		org.soltaria.vml.vml4arch.ResourceFactoryRegistration.register();
		org.soltaria.vml.vml4req.ResourceFactoryRegistration.register();
		System.out.println("registered factories: " + Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().keySet());

		run(new File(samples, "shop.vml4arch"), new org.soltaria.vml.vml4arch.parser.ParserComponent(),
				uma.vml4arch.FMPHelper::getAllFeatures, uma.vml4arch.FMPHelper::getSelectedFeatures,
				org.soltaria.vml.vml4arch.util.ComparatorUtil::getComparatorFor);
		run(new File(samples, "shop.vml4req"), new org.soltaria.vml.vml4req.parser.ParserComponent(),
				unl.vml4req.FMPHelper::getAllFeatures, unl.vml4req.FMPHelper::getSelectedFeatures,
				org.soltaria.vml.vml4req.util.ComparatorUtil::getComparatorFor);
		// the trace repository stays connected, as in the workbench; the run ends here
		System.exit(0);
	}

	private static void run(File spec, AbstractParserComponent parser, Function<String, List<String>> allFeatures,
			Function<String, List<String>> selectedFeatures, BiFunction<Object, Object, Comparable> comparator)
			throws Exception {
		System.out.println("== " + spec.getName());
		WorkflowContext context = new WorkflowContext();
		parser.setModelFile(spec.getPath());
		parser.setOutputSlot("model");
		parser.invoke(context);
		EObject model = (EObject) context.get("model");
		System.out.println("parsed: " + model.eClass().getName() + ", core model "
				+ get(get(model, "coreModel"), "coreURI"));

		// the feature model's URI, as written, is taken relative to the specification
		String fmp = URI.createURI((String) get(get(model, "features"), "featuresURI"))
				.resolve(URI.createFileURI(spec.getAbsolutePath())).toString();
		List<String> selected = selectedFeatures.apply(fmp);
		System.out.println("all features: " + allFeatures.apply(fmp));
		System.out.println("selected features: " + selected);

		List<EObject> variants = new ArrayList<EObject>();
		for (EObject concern : list(model, "concerns"))
			variants.addAll(list(concern, "variants"));
		EObject ordering = get(model, "ordering");
		variants.sort((a, b) -> comparator.apply(ordering, a).compareTo(comparator.apply(ordering, b)));
		List<Object> names = new ArrayList<Object>();
		for (EObject variant : variants)
			names.add(get(variant, "name"));
		System.out.println("variants in order: " + names);

		EObject trace = model.eClass().getEStructuralFeature("trace") == null ? null : get(model, "trace");
		if (trace != null) {
			installProfile();
			TraceHelper.setATFRepository((String) get(trace, "repository"));
			TraceHelper.setLinkedFeatures(selected);
			for (EObject variant : variants) {
				for (EObject action : list(variant, "actions")) {
					List<EObject> arguments = list(action, "arguments");
					EObject last = arguments.get(arguments.size() - 1);
					Object target = last.eClass().getName().equals("Literal") ? get(last, "value")
							: get(get(last, "pointcut"), "name");
					TraceHelper.traceCreated((String) target, (String) get(action, "kind"));
					System.out.println("traced creation of " + target + " (" + get(action, "kind") + ")");
				}
			}
		}
	}

	/**
	 * Puts the shipped trace profile where TraceHelper reads it, as the README tells a user to.
	 */
	private static void installProfile() throws Exception {
		File profile = new File("c:/tmp/atf-default.xml");
		profile.getParentFile().mkdirs();
		try (InputStream in = TraceHelper.class.getResourceAsStream("/atf-default.xml")) {
			Files.copy(in, profile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(EObject owner, String feature) {
		return (T) owner.eGet(owner.eClass().getEStructuralFeature(feature));
	}

	private static List<EObject> list(EObject owner, String feature) {
		return get(owner, feature);
	}
}
