/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.editor.wizards;

import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.openarchitectureware.xtext.LanguageUtilities;

/**
 * Creates an empty file with the language's extension in the container that the user picks.
 */
public abstract class AbstractNewFileWizard extends BasicNewResourceWizard {

	private WizardNewFileCreationPage page;

	protected abstract LanguageUtilities getUtilities();

	@Override
	public void addPages() {
		page = new WizardNewFileCreationPage("newFile", getSelection());
		page.setFileExtension(getUtilities().getFileExtension());
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		return page.createNewFile() != null;
	}
}
