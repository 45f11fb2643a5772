/*
 * The workbench calls start and stop; between them getDefault returns this instance, and before
 * start or after stop it returns null.
 */
package org.soltaria.vml.vml4req;

import org.openarchitectureware.xtext.AbstractXtextEditorPlugin;
import org.osgi.framework.BundleContext;

/**
 * The vml4req editor plug-in: the workbench starts it, and it hands out one Vml4reqUtilities.
 */
public class Vml4reqEditorPlugin extends AbstractXtextEditorPlugin {

	private static Vml4reqEditorPlugin plugin;

	private Vml4reqUtilities utilities;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Vml4reqEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Synchronized so that threads asking at the same moment still share a single instance.
	 */
	public synchronized Vml4reqUtilities getUtilities() {
		if (utilities == null)
			utilities = new Vml4reqUtilities();
		return utilities;
	}
}
