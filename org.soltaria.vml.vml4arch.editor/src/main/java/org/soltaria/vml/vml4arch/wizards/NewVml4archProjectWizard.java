/*
 * Sets up the generic new-project wizard for vml4arch, fixing its names and file extension at
 * construction and taking language utilities from the editor plugin's default instance.
 */
package org.soltaria.vml.vml4arch.wizards;

import org.soltaria.vml.vml4arch.Vml4archEditorPlugin;
import org.openarchitectureware.xtext.LanguageUtilities;
import org.openarchitectureware.xtext.editor.wizards.AbstractNewProjectWizard;

public class NewVml4archProjectWizard extends AbstractNewProjectWizard {

	public NewVml4archProjectWizard() {
		setLangName("vml4arch");
		setGeneratorProjectName("org.soltaria.vml.vml4arch.generator");
		setDslProjectName("org.soltaria.vml.vml4arch");
		setFileExtension("vml4arch");
		// Given as a slash-separated path ending in a slash, not as a dotted Java package name.
		setPackageName("org/soltaria/vml/vml4arch/");
	}

    @Override
	protected LanguageUtilities getUtilities() {
		return Vml4archEditorPlugin.getDefault().getUtilities();
	}

}
