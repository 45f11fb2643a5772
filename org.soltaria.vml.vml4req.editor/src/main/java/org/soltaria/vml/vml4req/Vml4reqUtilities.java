/*
 * Supplies the language-specific pieces that the Xtext editor base class asks for: a parser over
 * an input stream, the metamodel package, the file extension, the keyword list, a partition
 * scanner, the editor plugin and the grammar file. The constructor fills the keyword list, which
 * callers then read through allKeywords. The metamodel package is fetched once when the class
 * loads and is shared by every instance. The parser and the partition scanner are created anew on
 * each call, while the plugin and grammar file come from shared static accessors.
 */
package org.soltaria.vml.vml4req;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.soltaria.vml.vml4req.parser.XtextParser;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.openarchitectureware.xtext.AbstractLanguageUtilities;
import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.openarchitectureware.xtext.XtextFile;
import org.openarchitectureware.xtext.parser.IXtextParser;

public class Vml4reqUtilities extends AbstractLanguageUtilities {
	/**
	 * The body can add to keywords even though the field is declared further down, because Java
	 * runs field initializers before any constructor body.
	 */
	public Vml4reqUtilities() {
		/* Keywords of the language. */
		keywords.add("createInclude");
		keywords.add("pointcut");
		keywords.add("removeActivityModel");
		keywords.add("for");
		keywords.add("concern");
		keywords.add("removeUseCase");
		keywords.add("variant");
		keywords.add("createOutputPin");
		keywords.add("removeElement");
		keywords.add("order");
		keywords.add("createAction");
		keywords.add("connectPins");
		keywords.add("removeActor");
		keywords.add("features");
		keywords.add("atf");
		keywords.add("createDecisionNode");
		keywords.add("feature");
		keywords.add("import");
		keywords.add("connectActionsWithGuard");
		keywords.add("createAssociation");
		keywords.add("connectActivityElements");
		keywords.add("insertUseCase");
		keywords.add("createInherits");
		keywords.add("createActivityParameter");
		keywords.add("insertPackage");
		keywords.add("createExtends");
		keywords.add("connectActions");
		keywords.add("insertActor");
		keywords.add("trace");
		keywords.add("or");
		keywords.add("connectActionWithInitialNode");
		keywords.add("replaceActionByActivity");
		keywords.add("connectActionWithFinalNode");
		keywords.add("and");
		keywords.add("not");
		keywords.add("createObjectAction");
		keywords.add("removePackage");
		keywords.add("createActivityModel");
		keywords.add("productconfig");
		keywords.add("core");
		keywords.add("removeObjectAction");
		keywords.add("removeAction");
        keywords.add("pcref");
}

	/**
	 * Resolved once at class initialization, so getEPackage hands every instance the same package
	 * object.
	 */
	private static final EPackage EPACKAGE = MetaModelRegistration.getEPackage();

	protected IXtextParser internalParse(final InputStream inputStream) {
		return new XtextParser(inputStream);
	}

	public String getFileExtension() {
		return "vml4req";
	}

	public EPackage getEPackage() {
		return EPACKAGE;
	}

	/**
	 * Filled only by the constructor; it stays empty in no instance, since every instance runs
	 * that constructor.
	 */
	List<String> keywords = new ArrayList<String>();

	/**
	 * Returns the live list rather than a copy, so a caller that changes it changes this
	 * instance's keywords.
	 */
	public List<String> allKeywords() {
		return keywords;
	}

	@Override
	protected ClassLoader getClassLoader() {
		return getClass().getClassLoader();
	}

	@Override
	public IPartitionTokenScanner getPartitionScanner() {
		return new GeneratedPartitionScanner();
	}

	@Override
	public AbstractXtextEditorPlugin getXtextEditorPlugin() {
		return Vml4reqEditorPlugin.getDefault();
	}

	@Override
	public String getPackageForExtensions() {
		// Uses the double-colon namespace form rather than the dotted Java package form.
		return "org::ample::vml::vml4req";
	}

	@Override
	public XtextFile getXtextFile() {
		return MetaModelRegistration.getXtextFile();
	}

}
