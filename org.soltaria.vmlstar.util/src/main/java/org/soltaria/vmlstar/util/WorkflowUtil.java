package org.soltaria.vmlstar.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Manifest;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.openarchitectureware.core.builder.OawBuilder;
import org.openarchitectureware.core.builder.OawNature;

public class WorkflowUtil {

	/**
	 * This method executes launch a project specified workflow
	 * 
	 * @param workflow
	 * @throws CoreException
	 */
	public static void executeWorkflow(final String launchName,
			final IFile workflow) throws CoreException {
		// create launch configuration
		final ILaunchConfigurationType configType = DebugPlugin.getDefault()
				.getLaunchManager().getLaunchConfigurationType(
						"org.openarchitectureware.debug.WFLaunchConfigType");
		final ILaunchConfigurationWorkingCopy launchConfig = configType
				.newInstance(null, launchName);

		// configure workflow file
		launchConfig.setAttribute("startWorkflow", workflow.getFullPath()
				.toString());

		launchConfig.setAttribute(
				IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, workflow
						.getProject().getName());
		// we cannot launch if there are running build jobs, so we wait for
		// them
		Job[] autoBuildJobs;
		Job[] manBuildJobs;
		// This loop re-queries without pausing and exits only when no auto or manual build job is
		// queued or running. With none, it passes straight through.
		do {
			autoBuildJobs = Job.getJobManager().find(
					ResourcesPlugin.FAMILY_AUTO_BUILD);
			manBuildJobs = Job.getJobManager().find(
					ResourcesPlugin.FAMILY_MANUAL_BUILD);
		} while (autoBuildJobs.length > 0 || manBuildJobs.length > 0);

		// wait for the launch to terminate via a listener
		final boolean[] launchFinished = new boolean[1];
		final IJobChangeListener listener = new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// Any finished job named "refresh resources" sets the flag, whatever launched it.
				if (event.getJob().getName().equals("refresh resources")) {
					// Here `this` is the listener object, the same monitor the caller waits on, so
					// notify must be called while holding it.
					synchronized (this) {
						launchFinished[0] = true;
						this.notify();
					}
				}
			}
		};

		// The listener is registered before the launch so that a job finishing quickly is still
		// seen.
		Job.getJobManager().addJobChangeListener(listener);
		// launch it from the UI thread
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// asyncExec only queues the launch for the UI thread. If this method is called on
				// the UI thread, the wait below holds that thread and the launch never runs.
				DebugUITools.launch(launchConfig, "run");
			}
		});
		// wait until the flag in the listener has been changed
		synchronized (listener) {
			// The flag is re-checked around each wait, so a notify that arrives before waiting is
			// not lost. Interrupts are ignored and the wait goes on.
			while (!launchFinished[0]) {
				try {
					listener.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		// This is reached only once the flag is set; until then the method does not return.
		Job.getJobManager().removeJobChangeListener(listener);
		// the workflow has been executed
	}

	/**
	 * This methods ensure that a project has the oAW and related (Java, OSGiC,
	 * ...) natures, creates src/src-gen folders, adds the required classpath
	 * containers and updates the output location. It also creates a MANIFEST.MF
	 * file, if it doesn't exist
	 * 
	 * @param project
	 * @param monitor
	 * @return true if everything went well, false otherwise
	 * @throws CoreException
	 */
	public static  boolean ensureIsOawProject(final IProject project,
			final Shell shell, final IProgressMonitor monitor)
			throws CoreException {

		// Get project description
		final IProjectDescription projectDescription = project.getDescription();

		// a project without oAW nature ?
		if (!projectDescription.hasNature(OawNature.NATURE_ID)) {
			final boolean[] confirmed = { false };
			// The shell may be null; the dialog then opens without a parent.
			final Display d = (shell != null) ? shell.getDisplay() : Display
					.getDefault();
			// syncExec blocks until the user answers, and the array carries the answer out of the
			// Runnable.
			d.syncExec(new Runnable() {
				public void run() {
					confirmed[0] = MessageDialog
							.openConfirm(
									shell,
									"Converting to oAW project",
									"This will convert project " + project.getName()
											+ " into an openArchitectureWare project. Do you agree?");
				}
			});
			// if user doesn't want to convert project to oAW, simply return
			if (!confirmed[0])
				return false;
			// Ten units are reserved; at most seven are consumed below.
			try {
				// we have 10 new units to play with
				monitor.beginTask("", 10);

				// add Java and OSGiC nature, if project doesn't already have
				// them
				boolean hasJavaNature = true, hasPluginNature = true;
				// The count starts at 1 for the oAW nature. A project with neither Java nor plugin
				// nature gets 3 new ids at indexes 0 to 2.
				int nToAdd = 1;
				if (!projectDescription
						.hasNature("org.eclipse.jdt.core.javanature")) {
					nToAdd++;
					hasJavaNature = false;
				}
				if (!projectDescription
						.hasNature("org.eclipse.pde.PluginNature")) {
					nToAdd++;
					hasPluginNature = false;
				}

				// add new nature
				final String[] natureIds = new String[projectDescription
						.getNatureIds().length
						+ nToAdd];
				// Existing natures are shifted behind the new ones, starting at index nToAdd.
				System.arraycopy(projectDescription.getNatureIds(), 0,
						natureIds, nToAdd, projectDescription.getNatureIds().length);
				natureIds[0] = OawNature.NATURE_ID;
				int i = 1;
				if (!hasJavaNature) {
					natureIds[i++] = "org.eclipse.jdt.core.javanature";
				}
				if (!hasPluginNature) {
					natureIds[i++] = "org.eclipse.pde.PluginNature";
				}
				projectDescription.setNatureIds(natureIds);

				// update build spec as well (include Java and Manifest
				// Builders, if not already set)
				if (!hasPluginNature) {
					// The plugin nature brings two builders, Manifest and Schema, so the build
					// spec needs one slot more than the nature list. With both natures missing,
					// that is 4 slots: oAW, Java, Manifest, Schema.
					nToAdd++;
				}
				final ICommand[] buildSpec = new ICommand[projectDescription
						.getBuildSpec().length
						+ nToAdd];
				System.arraycopy(projectDescription.getBuildSpec(), 0, buildSpec,
						nToAdd, projectDescription.getBuildSpec().length);
				// The oAW builder always goes first, ahead of every existing builder.
				buildSpec[0] = projectDescription.newCommand();
				buildSpec[0].setBuilderName(OawBuilder.getBUILDER_ID());
				i = 1;
				if (!hasJavaNature) {
					buildSpec[i] = projectDescription.newCommand();
					buildSpec[i].setBuilderName("org.eclipse.jdt.core.javabuilder");
					i++;
				}
				if (!hasPluginNature) {
					buildSpec[i] = projectDescription.newCommand();
					buildSpec[i].setBuilderName("org.eclipse.pde.ManifestBuilder");
					i++;
					buildSpec[i] = projectDescription.newCommand();
					buildSpec[i].setBuilderName("org.eclipse.pde.SchemaBuilder");
				}
				projectDescription.setBuildSpec(buildSpec);

				// write project description changes to disk
				project.setDescription(projectDescription,
						new SubProgressMonitor(monitor, 1));

				// now we can connect to JDT world
				final IJavaProject javaProject = JavaCore.create(project);

				// create src, src-gen source folders on disk and add support in
				// classpath, if not already present
				final List<IClasspathEntry> newClassPathEntries = new ArrayList<IClasspathEntry>();
				// A classpath entry is added only for a folder created here. An existing src
				// folder is left as it is.
				IFolder srcFolder = project.getFolder("src");
				if (!srcFolder.exists()) {
					srcFolder.create(false, true, new SubProgressMonitor(
							monitor, 1));
					newClassPathEntries.add(JavaCore.newSourceEntry(srcFolder
							.getFullPath()));
				}
				IFolder srcGenFolder = project.getFolder("src-gen");
				if (!srcGenFolder.exists()) {
					srcGenFolder.create(false, true, new SubProgressMonitor(
							monitor, 1));
					newClassPathEntries.add(JavaCore.newSourceEntry(srcGenFolder
							.getFullPath()));
				}

				// add JRE and Plugins container, if not already present in
				// classpath
				if (!hasJavaNature) {
					newClassPathEntries
							.add(JavaCore
									.newContainerEntry(new org.eclipse.core.runtime.Path(
											"org.eclipse.jdt.launching.JRE_CONTAINER/org.eclipse.jdt.internal.debug.ui.launcher.StandardVMType/J2SE-1.5")));
				}
				if (!hasPluginNature) {
					newClassPathEntries.add(JavaCore
							.newContainerEntry(new Path(
									"org.eclipse.pde.core.requiredPlugins")));
				}

				// update classpath
				IClasspathEntry[] rawClasspath;
				// An existing Java project keeps its raw classpath, with the new entries in front.
				// Otherwise the classpath consists only of the new entries.
				if (hasJavaNature) {
					rawClasspath = new IClasspathEntry[javaProject
							.getRawClasspath().length
							+ newClassPathEntries.size()];
					System.arraycopy(javaProject.getRawClasspath(), 0,
							rawClasspath, newClassPathEntries.size(),
							javaProject.getRawClasspath().length);
				} else {
					rawClasspath = new IClasspathEntry[newClassPathEntries
							.size()];
				}

				i = 0;
				for (IClasspathEntry cp : newClassPathEntries) {
					rawClasspath[i++] = cp;
				}
				javaProject.setRawClasspath(rawClasspath,
						new SubProgressMonitor(monitor, 1));

				// set output location
				IPath outputLocation = new Path("/" + project.getName() + "/bin");
				javaProject.setOutputLocation(outputLocation,
						new SubProgressMonitor(monitor, 1));

				// create manifest, if no one exists
				IFile mf = project.getFile("META-INF/MANIFEST.MF");
				if (!mf.exists()) {
					createManifest(project.getName(), monitor, project);
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				monitor.done();
			}
		}
		// A project that already has the oAW nature is returned as is, without checking folders,
		// classpath or manifest.
		return true;
	}

	/**
	 * create a minimalist MANIFEST.MF file
	 * 
	 * @param projectName
	 * @param monitor
	 * @param project
	 * @throws CoreException
	 */
	private static void createManifest(String projectName,
			IProgressMonitor monitor, IProject project) throws CoreException {
		final StringBuilder sb = new StringBuilder();
		sb.append("Manifest-Version: 1.0\n");
		sb.append("Bundle-ManifestVersion: 2\n");
		sb.append("Bundle-Name: " + projectName + "\n");
		sb.append("Bundle-SymbolicName: " + projectName + "; singleton:=true\n");
		sb.append("Bundle-Version: 1.0.0\n");
		sb.append("Require-Bundle: ");
		sb.append(" org.openarchitectureware.dependencies\n");
		sb.append("Bundle-RequiredExecutionEnvironment: J2SE-1.5\r\n");

		final IFolder metaInf = project.getFolder("META-INF");
		if (!metaInf.exists()) {
			metaInf.create(false, true, new SubProgressMonitor(monitor, 1));
		}
		final IFile manifest = metaInf.getFile("MANIFEST.MF");
		// create fails if the file exists, so callers check for it first. StringBufferInputStream
		// keeps only the low eight bits of each char.
		manifest.create(new StringBufferInputStream(sb.toString()), true,
				new SubProgressMonitor(monitor, 1));
	}

	/**
	 * Copies the jars listed in the Bundle-ClassPath of the required bundles
	 * into the project's libs folder and adds them to the classpath
	 * 
	 * @param project
	 * @param monitor
	 * @param requiredBundles
	 * @throws CoreException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static void addRequiredLibraries(final IProject project,
			final IProgressMonitor monitor, final String[] requiredBundles) throws CoreException,
			MalformedURLException, IOException {
		IFolder libsFolder = project.getFolder("/libs");
		if (!libsFolder.exists()) {
			libsFolder.create(true, true, monitor);
		}
		List<IClasspathEntry> libraryEntries = new ArrayList<IClasspathEntry>();
		// browse required bundles...
		for (final String bundle : requiredBundles) {

			// ... and get a file URL on the Manifest
			URL manifestUrl = FileLocator.toFileURL(new URL("platform:/plugin/"
					+ bundle + "/META-INF/MANIFEST.MF"));

			// load MANIFEST.MF and look for Bundle-ClassPath attribute (jars
			// containing required libs)
			Manifest mf;
			try (InputStream manifestStream = manifestUrl.openStream()) {
				mf = new Manifest(manifestStream);
			}
			String bundleClassPath = mf.getMainAttributes().getValue(
					"Bundle-ClassPath");
			if (bundleClassPath != null) {
				// Only entries ending in .jar are copied; "." and folder entries are skipped.
				for (String element : bundleClassPath.split(",")) {
					element = element.trim();
					if (element.endsWith(".jar")) {
						// The leading slash joins the entry to "platform:/plugin/<bundle>".
						if (!element.startsWith("/"))
							element = "/" + element;
						URL elementUrl = FileLocator.toFileURL(new URL(
								"platform:/plugin/" + bundle + element));
						// The substring keeps the slash and drops folders, so "lib/a.jar" becomes
						// "/a.jar". Jars of the same name from two bundles share one file.
						IFile targetFile = libsFolder.getFile(element
								.substring(element.lastIndexOf("/")));
						// An existing jar gets no new entry, so repeated runs add no duplicates.
						if (!targetFile.exists()) {
							targetFile.create(elementUrl.openStream(), true,
									monitor);
							libraryEntries.add(JavaCore.newLibraryEntry(
									targetFile.getFullPath(), null, null));
						}
					}
				}
			}
		}
		if (!libraryEntries.isEmpty()) {
			   // add entries to classpath
			   IJavaProject jp = JavaCore.create(project);
			   IClasspathEntry[] cpOriginal = jp.getRawClasspath();
			   IClasspathEntry[] cpNew = new IClasspathEntry[cpOriginal.length
			        + libraryEntries.size()];
			   // New library entries go in front of the existing classpath.
			   System.arraycopy(cpOriginal, 0, cpNew, libraryEntries.size(),
			     cpOriginal.length);
			   System.arraycopy(libraryEntries.toArray(), 0, cpNew, 0,
			     libraryEntries.size());
			   jp.setRawClasspath(cpNew, monitor);
			  }
	}
}
