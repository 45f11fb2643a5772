/*
 * A workbench action that compiles each selected model file by running a generator workflow. run
 * walks the stored selection and calls process for every IFile. process runs doProcess under a
 * busy cursor and turns failures into an error dialog. doProcess prepares the project with plug-in
 * dependencies and libraries, copies compile.oaw into src-gen, and writes compileConfig.properties
 * with the model path, the output folder and the imported core model URI. It then executes the
 * copied workflow. run reads only the field that selectionChanged sets, so the selection must be
 * reported before the action runs.
 */
package org.soltaria.vml.vml4req.editor.actions;

import java.io.IOException;
import java.io.StringBufferInputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Iterator;

import org.soltaria.vmlstar.util.PluginHelper;
import org.soltaria.vmlstar.util.TraceHelper;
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

public class CompileVml4reqAction implements IActionDelegate {
	/**
	 * Null until selectionChanged is called; run then does nothing because instanceof is false for
	 * null.
	 */
	private ISelection selection;

	public void selectionChanged(final IAction action, final ISelection selection) {
		this.selection = selection;
	}

	public void run(final IAction action) {
		if (selection instanceof IStructuredSelection) {
			Iterator<?> iterator = ((IStructuredSelection) selection).iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				// Entries that are not files, such as folders or projects, are skipped silently;
				// files are compiled one after another, each run blocking before the next starts.
				if (element instanceof IFile) {
					final IFile file = (IFile) element;
					process(file);
				}
			}

		}
	}

	/**
	 * busyCursorWhile blocks until the runnable ends. Errors are printed and shown to the user.
	 */
	private void process(final IFile file) {
		try {
			// Wraps the checked IOException and CoreException in InvocationTargetException, which
			// together with InterruptedException is all that IRunnableWithProgress.run may throw.
			IRunnableWithProgress runnable = new IRunnableWithProgress(){
				public void run(final IProgressMonitor monitor) throws InvocationTargetException,
				InterruptedException {
					try {
						doProcess(file, monitor);
					}
					catch (IOException | CoreException e) {
						throw new InvocationTargetException(e);
					}
				}};
				
				PlatformUI.getWorkbench().getProgressService().busyCursorWhile(runnable);
		}
		catch (InvocationTargetException ite) {
			// Print the wrapped cause rather than the wrapper, and show it to the user.
			ite.getTargetException().printStackTrace();
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Compiling " + file.getName(), "An error occurred: " + ite.getTargetException().getLocalizedMessage());
		} catch (InterruptedException e) {
			// Cancellation only prints a trace and ends this file's compile; the loop in run moves
			// on to the next selected file.
			e.printStackTrace();
		}
	}

	private void doProcess(final IFile file, final IProgressMonitor monitor) throws IOException, CoreException {
		// Make sure the project is configured to be a valid OAW project.
		try {
			// If the project cannot be made a workflow project, nothing is generated and no
			// message is shown.
			if (!WorkflowUtil.ensureIsOawProject(file.getProject(), null, monitor)) {
				return;
			}
			TraceHelper.updateProjectClasspath(file.getProject(), monitor);
			// Six units of work are declared, and this progress object is passed only to
			// addPluginDependencies.
			SubMonitor progress = SubMonitor.convert(monitor, 6);
			// Adds these bundles as plug-in dependencies; the last three are not repeated in the
			// library list below.
			PluginHelper.addPluginDependencies(file.getProject(), true, progress,
					new PluginHelper.PluginDescriptor[] { 
					new PluginHelper.PluginDescriptor("unl.vml4req"),
					new PluginHelper.PluginDescriptor("ca.uwaterloo.gp.fmp"),
					new PluginHelper.PluginDescriptor("org.openarchitectureware.uml2.adapter"),
					new PluginHelper.PluginDescriptor("org.openarchitectureware.util.uml2ecore"),
					new PluginHelper.PluginDescriptor("org.soltaria.vmlstar.util"),
					new PluginHelper.PluginDescriptor("org.soltaria.vml.vml4req"),
					new PluginHelper.PluginDescriptor("org.soltaria.vml.vml4req.generator")
			});
					
		} catch (BundleException e) {
			// A BundleException is only printed, and the library setup and workflow still run
			// afterwards.
			e.printStackTrace();
		}
		
		WorkflowUtil.addRequiredLibraries(file.getProject(), monitor, new String[] {
			"unl.vml4req",
			"ca.uwaterloo.gp.fmp",
			"org.openarchitectureware.uml2.adapter",
			"org.openarchitectureware.util.uml2ecore",
		});
		
		// Looked up on this plug-in's class loader, so the workflow must be packaged beside these
		// classes under that path.
		URL urlToWf = getClass().getResource("/org/soltaria/vml/vml4req/compile.oaw");
		// Check whether the URL we obtained is valid (crash otherwise)
		if (urlToWf == null) {
			// Reports only on standard output; the user sees no dialog and the action ends as if
			// it had succeeded.
			System.out.println("The Vml4req editor is not able to find the compilation code.");
			System.out.println("Contact support@vml-tools.example and report about the bug 'compile.oaw' could not be found'.");
       		return;
       	}		
       	
       	// Grab src-gen folder. We suppose it already exists.
       	IFolder srcGenFolder = file.getProject().getFolder("/src-gen");
       	if (!srcGenFolder.exists()) {
       		// Thrown as IOException so that the runnable wraps it and process shows this text in
       		// the error dialog.
       		throw new IOException("Folder /src-gen/ does not exist. This is unexpected!");
       	}
       	
       	// Copy workflow into the src-gen folder
       	IFile fTarget = srcGenFolder.getFile("compile.oaw");
       	if (fTarget.exists()) {
       		// The old copy is deleted first because IFile.create fails when the resource already
       		// exists.
       		fTarget.delete(true, monitor);
       	}
       	fTarget.create(urlToWf.openStream(), true, monitor);
       	         			
       	// Set Properties
       	StringBuffer sbProperties = new StringBuffer();
       	// Properties are plain key=value lines; getLocation gives the model's absolute file-system
       	// path.
       	sbProperties.append("vmlFile=").append(file.getLocation()).append('\n');
       	// targetDir points at the absolute location of the same src-gen folder that receives the
       	// workflow.
       	sbProperties.append("targetDir=").append(file.getProject().getFolder("src-gen").getLocation()).append('\n');      
       	
       	// Get Target Model
       	
       	// Obtain a new resource set
    	ResourceSet resourceSet = new ResourceSetImpl();
    	
    	// Load the selected model file by means of its URI
    	EObject eoVml4reqModel = resourceSet.getResource( URI.createURI( file.getLocationURI().toString() ) , true).getContents().get(0);
    	
    	// Obtain the EPackage from the registry, obtain metaclass "Model" and access "coreModel" field.
    	EPackage epVml4req = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4req");
    	// The metamodel is looked up by its namespace URI. If it is not registered, the method
    	// stops after compile.oaw has been copied, with no properties written and no workflow run.
    	if (epVml4req == null) {
    		System.err.println("Couldn't access Vml4req metamodel from registry!");
    		return;
    	}
    	
    	EClass ecModel = (EClass) epVml4req.getEClassifier("Model");    	
    	EStructuralFeature esfCoreModel = ecModel.getEStructuralFeature("coreModel");    	
    	// The first root of the loaded resource is taken as the Model instance, and its coreModel
    	// reference is read reflectively.
    	EObject eoCoreModel = (EObject) eoVml4reqModel.eGet(esfCoreModel);
    	
    	// Access metaclass CoreModelImport and extract its coreURI
    	EClass ecCoreModelImport = (EClass) epVml4req.getEClassifier("CoreModelImport");
    	EStructuralFeature esfCoreURI = ecCoreModelImport.getEStructuralFeature("coreURI");
    	// targetModel is the string form of the coreURI held by the imported core model.
    	sbProperties.append("targetModel=").append(eoCoreModel.eGet(esfCoreURI)).append('\n');
       	
       	IFile propFile = srcGenFolder.getFile("compileConfig.properties");
       	// Replaced the same way as the workflow copy, so each compile rewrites the properties from
       	// scratch.
       	if (propFile.exists()) {
       		propFile.delete(true, monitor);
       	}
       	propFile.create(new StringBufferInputStream(sbProperties.toString()), true, monitor);
       	
       	IFile fWorkflow = srcGenFolder.getFile("compile.oaw");
       	// Runs last, once both the copied workflow and the properties file are in src-gen.
       	WorkflowUtil.executeWorkflow("Compiling " + file.getName(), fWorkflow);
	}

    /**
     * Copies the bundled helper jar into the project's libs folder and puts it first on the raw
     * classpath; when the jar file is already there, the method returns at once and adds no entry.
     */
    @SuppressWarnings("restriction")
	private void ensureUML2IsAccessible(final IProject project, final IProgressMonitor monitor)
    	throws CoreException, IOException {
    	// Let's copy the library from its bundled location to the 'libs' directory in the project.
    	IFolder fResources = project.getFolder("libs");
    	IFile fTgtJar = fResources.getFile("uml2helper_1.0.0.jar");
    	if (fTgtJar.exists()) {
    		return;
    	}

        if(!fResources.exists())
        {
        	// Creates libs when it is missing, because creating the jar inside an absent folder
        	// would fail.
        	fResources.create(true, true, monitor);
        }
        
    	// toFileURL turns the platform URL of the bundled jar into a local file URL that can be
    	// opened as a stream.
    	URL urlSrcJar = FileLocator.toFileURL(new URL("platform:/plugin/org.soltaria.vml.vml4req.editor/resources/uml2helper_1.0.0.jar"));
        fTgtJar.create(urlSrcJar.openStream(), true, monitor);
        
        // Okay, now let's add the jar as a build path.
        IJavaProject jp = JavaCore.create(project);
        IClasspathEntry[] origClasspath = jp.getRawClasspath();
        // The new array is one slot larger, and the copy starts at index 1 so that the new library
        // entry at index 0 comes before all existing entries; with three old entries they move to
        // slots 1 to 3.
        ClasspathEntry[] entrys = new ClasspathEntry[origClasspath.length + 1];
        System.arraycopy(origClasspath, 0, entrys, 1, origClasspath.length);
        // The cast to the internal ClasspathEntry type is what the restriction warning on this
        // method covers.
        entrys[0] = (ClasspathEntry) JavaCore.newLibraryEntry(fTgtJar.getLocation(), null, null);
        jp.setRawClasspath(entrys, monitor);
    }    
}
