/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.xtext.editor;

import org.eclipse.ui.editors.text.TextEditor;
import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;

/**
 * The text editor of a language, bound to the language's editor plug-in.
 */
public abstract class AbstractXtextEditor extends TextEditor {

	public abstract AbstractXtextEditorPlugin getPlugin();
}
