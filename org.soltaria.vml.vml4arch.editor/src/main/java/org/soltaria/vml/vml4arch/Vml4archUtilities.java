/*
 * Supplies the Xtext editor framework with what is specific to the vml4arch language: the
 * keywords, a parser per input stream, the file extension, the registered metamodel package, a
 * partition scanner, the editor plugin and the Xtext file. The constructor fills the keyword list.
 * The metamodel package and the Xtext file both come from MetaModelRegistration, so that class
 * must be loadable before this one is used.
 */
package org.soltaria.vml.vml4arch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.soltaria.vml.vml4arch.parser.XtextParser;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.openarchitectureware.xtext.AbstractLanguageUtilities;
import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.openarchitectureware.xtext.XtextFile;
import org.openarchitectureware.xtext.parser.IXtextParser;

public class Vml4archUtilities extends AbstractLanguageUtilities  {

	public Vml4archUtilities() {
		// The keywords field initializer runs before the constructor body, so the list already
		// exists here even though it is declared further down.
		keywords.add("pointcut");
		keywords.add("connect");
		keywords.add("remove");
		keywords.add("for");
		keywords.add("concern");
		keywords.add("merge");
		keywords.add("createPackage");
		keywords.add("variant");
		keywords.add("createConnector");
		keywords.add("setLiteralAttribute");
		keywords.add("order");
		keywords.add("features");
		keywords.add("feature");
		keywords.add("import");
		keywords.add("setDefaultAttribute");
		keywords.add("or");
		keywords.add("setAttribute");
		keywords.add("and");
		keywords.add("not");
		keywords.add("productconfig");
		keywords.add("setDefaultLiteralAttribute");
		keywords.add("core");
		keywords.add("connectPorts");
		keywords.add("createComponentInstance");
		keywords.add("pcref");
	}
	
	/**
	 * Resolved once, when the class is initialized, and shared by every instance; getEPackage
	 * returns this same object each time.
	 */
	private static final EPackage EPACKAGE = MetaModelRegistration.getEPackage();

	/**
	 * Each call builds a new parser over the stream it is given.
	 */
	protected IXtextParser internalParse(InputStream inputStream) {
		return new XtextParser(inputStream);
	}

	public String getFileExtension() {
		return "vml4arch";
	}

	public EPackage getEPackage() {
		return EPACKAGE;
	}

	List<String> keywords = new ArrayList<String>();

	/**
	 * Returns the list itself rather than a copy, so a caller that changes it changes this
	 * instance's keywords.
	 */
	public List<String> allKeywords() {
		return keywords;
	}

	protected ClassLoader getClassLoader() {
		return getClass().getClassLoader();
	}

	public IPartitionTokenScanner getPartitionScanner() {
		return new GeneratedPartitionScanner();
	}

	public AbstractXtextEditorPlugin getXtextEditorPlugin() {
		return Vml4archEditorPlugin.getDefault();
	}

	public String getPackageForExtensions() {
		return "org::ample::vml::vml4arch";
	}

	public XtextFile getXtextFile() {
		return MetaModelRegistration.getXtextFile();
	}

}
