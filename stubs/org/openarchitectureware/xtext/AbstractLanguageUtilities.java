/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext;

import java.io.InputStream;
import java.util.List;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.openarchitectureware.xtext.parser.IXtextParser;

/**
 * The facts of one language that its editor plug-in hands out.
 */
public abstract class AbstractLanguageUtilities implements LanguageUtilities {

	protected abstract IXtextParser internalParse(InputStream inputStream);

	public abstract EPackage getEPackage();

	public abstract List<String> allKeywords();

	protected abstract ClassLoader getClassLoader();

	public abstract IPartitionTokenScanner getPartitionScanner();

	public abstract AbstractXtextEditorPlugin getXtextEditorPlugin();

	public abstract String getPackageForExtensions();

	public abstract XtextFile getXtextFile();
}
