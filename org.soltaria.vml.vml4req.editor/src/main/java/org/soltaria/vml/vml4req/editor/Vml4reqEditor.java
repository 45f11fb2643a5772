/*
 * Ties the generic Xtext text editor to this language by returning the plugin's shared default
 * instance whenever the editor asks for its plugin.
 */
package org.soltaria.vml.vml4req.editor;

import org.soltaria.vml.vml4req.Vml4reqEditorPlugin;
import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.openarchitectureware.xtext.editor.AbstractXtextEditor;

public class Vml4reqEditor extends AbstractXtextEditor {
	
	@Override
	public AbstractXtextEditorPlugin getPlugin() {
		return Vml4reqEditorPlugin.getDefault();
	}	
}
