/*
 * Ties the bundle's lifecycle to a static instance and offers a shared logger that wraps messages
 * in statuses tagged with the plugin id. start records the running instance, and getDefaultLog
 * lazily fetches the platform log for that bundle and caches it, so logging works only after start
 * has run. Each Log method builds a status of its severity, writes it to that log and returns it.
 */
package net.soltaria.tracing.h2;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	/**
	 * the plugin id
	 */
	public static final String PLUGIN_ID = "net.soltaria.tracing.hibernate";

	/**
	 * the log
	 */
	public static final Log log = new Log();

	private static Activator plugin;
	private static ILog ilog = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Published after super.start; until then getDefault returns null.
		plugin = this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the default Activator
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public static ILog getDefaultLog() {
		// Only the first call looks up the log; later calls reuse the cached one.
		if (ilog == null) {
			ilog = Platform.getLog(getDefault().getBundle());
		}
		return ilog;
	}

	public static final class Log {

		public final IStatus info(String msg) {
			IStatus status = new Status(IStatus.INFO, PLUGIN_ID, msg);
			getDefaultLog().log(status);
			// The logged status is handed back so the caller can reuse it.
			return status;
		}

		public final IStatus warn(String msg) {
			IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, msg);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus warn(String msg, Throwable t) {
			IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, msg, t);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus error(String msg) {
			IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, msg);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus error(String msg, Throwable t) {
			IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, msg, t);
			getDefaultLog().log(status);
			return status;
		}
	}

}
