/*
 * Runs the vml4arch compile workflow for each file selected in the workbench. run walks the
 * selection stored by selectionChanged and hands each IFile to process. process runs doProcess
 * behind a busy cursor and turns any failure into an error dialog. doProcess prepares the
 * project's plugin and library dependencies, copies the bundled compile.oaw into src-gen, and
 * writes compileConfig.properties with the model file, the target folder and the core model URI
 * read from the model. It then executes the copied workflow.
 */
package org.soltaria.vml.vml4arch.editor.actions;

import java.io.IOException;
import java.io.StringBufferInputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Iterator;

import org.soltaria.vmlstar.util.PluginHelper;
import org.soltaria.vmlstar.util.WorkflowUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.core.ClasspathEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleException;

/**
 * Compiles a Vml4arch file by running the compile workflow.
 */
public class CompileVml4archAction implements IActionDelegate {

	/**
	 * Stays null until selectionChanged is first called; a null selection fails the instanceof
	 * check in run, so nothing is compiled.
	 */
	private ISelection selection;

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

	public void run(IAction action) {
		if (selection instanceof IStructuredSelection) {
			Iterator< ? > i = ((IStructuredSelection) selection).iterator();
			while (i.hasNext()) {
				Object o = i.next();
				// Elements that are not files, such as folders or projects, are skipped without
				// any message.
				if (o instanceof IFile) {
					IFile file = (IFile) o;
					// process returns only when its busy-cursor run has ended, so the selected
					// files are compiled one after another.
					process(file);
				}
			}
		}
	}

	private void process(final IFile file) {
		try {
			IRunnableWithProgress runnable = new IRunnableWithProgress() {
				// IRunnableWithProgress.run may throw only InvocationTargetException and
				// InterruptedException, so checked IO and Core failures are wrapped before they
				// leave.
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						doProcess(file, monitor);
					}catch (IOException | CoreException e) {
						throw new InvocationTargetException(e);
					}
				}
			};
			// Blocks the UI behind a busy cursor until doProcess ends. Failures inside reach the
			// catch below.
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(runnable);
		} catch (InvocationTargetException e) {
			// Prints the wrapped cause rather than the wrapper, and shows it to the user.
			e.getTargetException().printStackTrace();
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Compiling " + file.getName(), "An error occurred: " + e.getTargetException().getLocalizedMessage());
		} catch (InterruptedException e) {
			// An interruption is only printed; unlike other failures, it shows no dialog.
			e.printStackTrace();
		}
	}

	private void doProcess(IFile file, IProgressMonitor monitor) throws IOException, CoreException {
		try {
			// A false result ends compilation without an error, so the user sees no dialog.
			if (!WorkflowUtil.ensureIsOawProject(file.getProject(), null, monitor))
				return;
			// The six work units set here are consumed only by the plugin dependency step.
			SubMonitor progress = SubMonitor.convert(monitor,6);
			PluginHelper.addPluginDependencies(file.getProject(), true, progress, new PluginHelper.PluginDescriptor[]{
				new PluginHelper.PluginDescriptor("uma.vml4arch"), new PluginHelper.PluginDescriptor("ca.uwaterloo.gp.fmp"),
				new PluginHelper.PluginDescriptor("org.openarchitectureware.uml2.adapter"), new PluginHelper.PluginDescriptor("org.openarchitectureware.util.uml2ecore"),
				new PluginHelper.PluginDescriptor("org.soltaria.vmlstar.util"),
				new PluginHelper.PluginDescriptor("org.soltaria.vml.vml4arch"),new PluginHelper.PluginDescriptor("org.soltaria.vml.vml4arch.generator")
				
		});
		} catch (BundleException e) {
			// A bundle failure is logged, and compilation goes on to add libraries and run the
			// workflow anyway.
			e.printStackTrace();
		}
		WorkflowUtil.addRequiredLibraries(file.getProject(), monitor, new String[]{
				"uma.vml4arch", "ca.uwaterloo.gp.fmp", "org.openarchitectureware.uml2.adapter", "org.openarchitectureware.util.uml2ecore"
		});
		
		// The absolute path is looked up on this class's classpath and gives null when the
		// template is not packaged with the bundle.
		URL urlToWf = getClass().getResource("/org/soltaria/vml/vml4arch/compile.oaw");
		// This case logs to standard output and returns normally, so no error dialog appears.
		if(urlToWf == null){
			System.out.println("The Vml4arch editor is not able to find the compilation code.");
			System.out.println("Contact support@tools.example and report about the bug 'compile.oaw' could not be found'.");
			return;
		}
		
		IFolder srcGenFolder = file.getProject().getFolder("/src-gen");
		// The IOException is wrapped in InvocationTargetException by the runnable in process, so
		// its message appears in the error dialog.
		if (!srcGenFolder.exists())
			throw new IOException("Folder /src-gen/ does not exist. This is unexpected!");

		//copy over template
		IFile fTarget = srcGenFolder.getFile("compile.oaw");
		// IFile.create fails when the resource already exists, so a copy left by an earlier run is
		// removed first.
		if (fTarget.exists())
			fTarget.delete(true, monitor);

		fTarget.create(urlToWf.openStream(), true, monitor);
		
		// create configuration file
		StringBuffer sbProperties = new StringBuffer();
		// Each entry is written as key=value followed by a newline; vmlFile holds the file's
		// absolute file-system path.
		sbProperties.append("vmlFile=").append(file.getLocation()).append('\n');
		sbProperties.append("targetDir=").append(file.getProject().getFolder("src-gen").getLocation()).append('\n');

		// Get core architectural model to merge
		ResourceSet rs = new ResourceSetImpl();
		// Only the first root object of the loaded resource is used; a resource with no contents
		// makes get(0) throw.
		EObject eoVml4archModel = rs.getResource(URI.createURI(file.getLocationURI().toString()), true).getContents().get(0);

		// Get Vml4arch metamodel
		EPackage epVml4arch = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4arch");
		// A missing registration is printed to standard error and compilation stops without
		// running the workflow or showing a dialog.
		if (epVml4arch == null) {
			System.err.println("Couldn't access Vml4arch metamodel from registry!");
			return;
		}
		EClass ecModel = (EClass) epVml4arch.getEClassifier("Model");
		// The feature names must match the registered metamodel, since the model is read
		// reflectively rather than through generated classes.
		EStructuralFeature esfCoreModel = ecModel.getEStructuralFeature("coreModel");
		// The model is read reflectively through the registered metamodel. coreModel must be set,
		// because the targetModel line below dereferences it.
		EObject eoCoreModel = (EObject) eoVml4archModel.eGet(esfCoreModel);

		// point to core
		EClass ecCoreModelImport = (EClass) epVml4arch.getEClassifier("CoreModelImport");
		EStructuralFeature esfCoreURI = ecCoreModelImport.getEStructuralFeature("coreURI");
		// append(Object) goes through String.valueOf, so an unset coreURI is written as
		// targetModel=null.
		sbProperties.append("targetModel=").append(eoCoreModel.eGet(esfCoreURI)).append('\n');

		IFile propFile = srcGenFolder.getFile("compileConfig.properties");
		if (propFile.exists())
			propFile.delete(true, monitor);
		// The force flag makes the file be created even if the workspace is out of sync with the
		// file system.
		propFile.create(new StringBufferInputStream(sbProperties.toString()), true, monitor);
		
		IFile fWorkflow = srcGenFolder.getFile("compile.oaw");
		// The workflow file is the same compile.oaw copied above, and it finds
		// compileConfig.properties in the same folder.
		WorkflowUtil.executeWorkflow("Compiling "+file.getName(), fWorkflow);
	}
	
	
	/**
	 * Copies the UML2 helper JAR into the project's libs folder and adds it to the classpath.
	 */
	private void ensureUML2IsAccessible(IProject project, IProgressMonitor monitor) throws CoreException, IOException {
		IFolder fResources = project.getFolder("libs");
		IFile fTgtJar = fResources.getFile("uml2helper_1.0.0.jar");
		// The early return means the classpath entry is added only on the call that copies the
		// JAR.
		if (fTgtJar.exists())
			return;

		if (!fResources.exists())
			fResources.create(true, true, monitor);

		// FileLocator.toFileURL turns the platform plugin URL into a local file URL that can be
		// opened as a stream.
		URL urlSrcJar = FileLocator.toFileURL(new URL("platform:/plugin/org.soltaria.vml.vml4req.editor/resources/uml2helper_1.0.0.jar"));
		fTgtJar.create( urlSrcJar.openStream(), true, monitor );
		IJavaProject jp = JavaCore.create(project);
		IClasspathEntry[] origClasspath = jp.getRawClasspath();
		ClasspathEntry[] entrys = new ClasspathEntry[ origClasspath.length + 1];
		// The old entries are shifted up by one, so the new library comes first; for example,
		// three old entries fill indexes 1 to 3 of a four-slot array.
		System.arraycopy(origClasspath, 0, entrys, 1, origClasspath.length);
		entrys[0] = (ClasspathEntry) JavaCore.newLibraryEntry( fTgtJar.getLocation() , null, null);
		// The whole raw classpath is replaced with the extended array.
		jp.setRawClasspath(entrys, monitor);
	}
}
