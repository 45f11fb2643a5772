/*
 * Plugs the vml4arch language into the generic new-file wizard by handing it the utilities held by
 * the editor plugin's shared default instance.
 */
package org.soltaria.vml.vml4arch.wizards;

import org.soltaria.vml.vml4arch.Vml4archEditorPlugin;
import org.openarchitectureware.xtext.LanguageUtilities;
import org.openarchitectureware.xtext.editor.wizards.AbstractNewFileWizard;

public class NewVml4archFileWizard extends AbstractNewFileWizard {

	@Override
	protected LanguageUtilities getUtilities() {
		return Vml4archEditorPlugin.getDefault().getUtilities();
	}
}
