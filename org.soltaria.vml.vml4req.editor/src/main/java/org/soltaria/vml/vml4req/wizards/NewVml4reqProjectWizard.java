/*
 * Configures the base new-project wizard for the vml4req language: the constructor sets its
 * language name, file extension, DSL and generator project names and package path, and the
 * language utilities come from the editor plugin's default instance.
 */
package org.soltaria.vml.vml4req.wizards;

import org.soltaria.vml.vml4req.Vml4reqEditorPlugin;
import org.openarchitectureware.xtext.LanguageUtilities;
import org.openarchitectureware.xtext.editor.wizards.AbstractNewProjectWizard;

public class NewVml4reqProjectWizard extends AbstractNewProjectWizard {
	public NewVml4reqProjectWizard() {
		super();
		setLangName("vml4req");
		setGeneratorProjectName("org.soltaria.vml.vml4req.generator");
		setDslProjectName("org.soltaria.vml.vml4req");
		setFileExtension("vml4req");
		// The package is given as a slash-separated path ending in a slash, not as a dotted Java
		// package name.
		setPackageName("org/soltaria/vml/vml4req/");
	}

	@Override
	protected LanguageUtilities getUtilities() {
		return Vml4reqEditorPlugin.getDefault().getUtilities();
	}

}
