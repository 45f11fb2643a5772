/*
 * Holds the running plug-in in a static field from start until stop, so getDefault returns null
 * outside that span. Each plug-in instance creates its Vml4archUtilities lazily.
 */
package org.soltaria.vml.vml4arch;

import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.osgi.framework.BundleContext;

/**
 * The vml4arch editor plug-in: the workbench starts it, and it hands out one Vml4archUtilities.
 */
public class Vml4archEditorPlugin extends AbstractXtextEditorPlugin {

	private static Vml4archEditorPlugin plugin;

	private Vml4archUtilities utilities;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Vml4archEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized Vml4archUtilities getUtilities() {
		if (utilities == null)
			utilities = new Vml4archUtilities();
		return utilities;
	}
}
