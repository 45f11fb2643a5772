package org.soltaria.vmlstar.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.ManifestElement;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Adds plug-in dependencies to the META-INF/MANIFEST.MF of a project.
 */
public class PluginHelper {

	/**
	 * A plug-in that a project is to require, by its bundle symbolic name.
	 */
	public static class PluginDescriptor {

		private final String id;

		public PluginDescriptor(String id) {
			this.id = id;
		}
	}

	/**
	 * Appends each plug-in that the project's Require-Bundle header does not name yet, re-exported
	 * when reexport is set, and reports one step per plug-in.
	 */
	public static void addPluginDependencies(IProject project, boolean reexport,
			IProgressMonitor monitor, PluginDescriptor... plugins)
			throws CoreException, IOException, BundleException {
		SubMonitor progress = SubMonitor.convert(monitor, plugins.length + 1);
		IFile file = project.getFile("META-INF/MANIFEST.MF");
		Manifest manifest;
		try (InputStream in = file.getContents()) {
			manifest = new Manifest(in);
		}
		Attributes attributes = manifest.getMainAttributes();
		String header = attributes.getValue(Constants.REQUIRE_BUNDLE);
		Set<String> required = new HashSet<String>();
		StringBuilder sb = new StringBuilder();
		if (header != null && header.trim().length() > 0) {
			for (ManifestElement element : ManifestElement.parseHeader(Constants.REQUIRE_BUNDLE, header)) {
				required.add(element.getValue());
			}
			sb.append(header.trim());
		}
		for (PluginDescriptor plugin : plugins) {
			if (required.add(plugin.id)) {
				if (sb.length() > 0)
					sb.append(',');
				sb.append(plugin.id);
				if (reexport)
					sb.append(";visibility:=reexport");
			}
			progress.worked(1);
		}
		attributes.putValue(Constants.REQUIRE_BUNDLE, sb.toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		manifest.write(out);
		file.setContents(new ByteArrayInputStream(out.toByteArray()), true, true, progress.split(1));
	}
}
