/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The UI plug-in of a language's editor, which hands out the language's utilities.
 */
public abstract class AbstractXtextEditorPlugin extends AbstractUIPlugin {

	public abstract LanguageUtilities getUtilities();
}
