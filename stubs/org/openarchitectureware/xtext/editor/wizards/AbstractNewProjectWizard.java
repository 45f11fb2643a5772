/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.editor.wizards;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.openarchitectureware.xtext.LanguageUtilities;

/**
 * Creates a project that holds one empty model file of the language.
 */
public abstract class AbstractNewProjectWizard extends BasicNewResourceWizard {

	private WizardNewProjectCreationPage page;
	private String langName;
	private String generatorProjectName;
	private String dslProjectName;
	private String fileExtension;
	private String packageName;

	protected abstract LanguageUtilities getUtilities();

	public void setLangName(String langName) {
		this.langName = langName;
	}

	public void setGeneratorProjectName(String generatorProjectName) {
		this.generatorProjectName = generatorProjectName;
	}

	public void setDslProjectName(String dslProjectName) {
		this.dslProjectName = dslProjectName;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void addPages() {
		page = new WizardNewProjectCreationPage("newProject");
		page.setTitle("New " + langName + " project");
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		IProject project = page.getProjectHandle();
		try {
			project.create(null);
			project.open(null);
			project.getFile("model." + fileExtension).create(new ByteArrayInputStream(new byte[0]), true, null);
			return true;
		} catch (CoreException e) {
			e.printStackTrace();
			return false;
		}
	}
}
