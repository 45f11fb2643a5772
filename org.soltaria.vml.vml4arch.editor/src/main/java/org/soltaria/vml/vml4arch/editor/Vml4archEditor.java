/*
 * Xtext editor for vml4arch files, bound to the single plugin instance from
 * Vml4archEditorPlugin.getDefault().
 */
package org.soltaria.vml.vml4arch.editor;

import org.soltaria.vml.vml4arch.Vml4archEditorPlugin;
import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.openarchitectureware.xtext.editor.AbstractXtextEditor;

public class Vml4archEditor extends AbstractXtextEditor {

	public AbstractXtextEditorPlugin getPlugin() {
		return Vml4archEditorPlugin.getDefault();
	}

}
