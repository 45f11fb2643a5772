/*
 * Supplies the base new-file wizard with the vml4req language utilities, taken from the editor
 * plugin's shared default instance each time they are requested.
 */
package org.soltaria.vml.vml4req.wizards;

import org.soltaria.vml.vml4req.Vml4reqEditorPlugin;
import org.openarchitectureware.xtext.LanguageUtilities;
import org.openarchitectureware.xtext.editor.wizards.AbstractNewFileWizard;

public class NewVml4reqFileWizard extends AbstractNewFileWizard {
	@Override
	protected LanguageUtilities getUtilities() {
		return Vml4reqEditorPlugin.getDefault().getUtilities();
	}
}
