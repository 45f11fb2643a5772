/*
 * A workbench action that asks for a configuration file, then derives target models from each
 * selected model file by running two workflows. For every selected IFile, process opens a file
 * dialog and, if a file is picked, schedules a background job that calls doProcess. Errors come
 * back as the job's status rather than as a dialog. doProcess copies createExecutables.oaw into
 * src-gen and writes configuration.properties with the configuration file, the model, the output
 * folder and the imported core model URI. It then runs createExecutables.oaw followed by
 * configuration.oaw, and expects src-gen to exist already.
 */
package org.soltaria.vml.vml4req.editor.actions;

import java.io.IOException;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Iterator;

import org.soltaria.vmlstar.util.WorkflowUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class ConfigureVml4reqAction implements IActionDelegate {
	private ISelection selection;

	public void selectionChanged(final IAction action, final ISelection selection) {
		this.selection = selection;
	}

	public void run(final IAction action) {
		if (selection instanceof IStructuredSelection) {
			Iterator<?> iterator = ((IStructuredSelection) selection).iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				// Each file gets its own dialog and its own job; jobs are scheduled without
				// waiting, so several may run at the same time.
				if (element instanceof IFile) {
					final IFile file = (IFile) element;
					process(file);
				}
			}
		}
	}

	private void process(final IFile file) {
		// Open file selection dialog
		FileDialog openDialog = new FileDialog
        (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.PRIMARY_MODAL | SWT.OPEN);
		// The dialog starts in the project's folder on disk.
		openDialog.setFilterPath(file.getProject().getLocation().toOSString());
		openDialog.setText("Specify a configuration file");
		final String sConfigurationFile = openDialog.open();
		// A null result means the dialog was cancelled, so no job is scheduled for this file.
		if (sConfigurationFile == null) {
			return;
		}
		
		// Define the job.
		Job job = new Job("Producing target models for configuration " + sConfigurationFile
				+ " based on " + file.getName()) {
			// Runs on a worker thread. An IOException becomes an ERROR status for this plug-in,
			// and a CoreException hands back its own status.
			protected IStatus run(IProgressMonitor monitor) {
				try {
					doProcess(file, sConfigurationFile, monitor);
				}
				catch (IOException ioe) {
					ioe.printStackTrace();
					return new Status(IStatus.ERROR, "org.soltaria.vml.vml4req.editor", "An error occurred: " + ioe.getLocalizedMessage(), ioe);
				} catch (CoreException ce) {
					ce.printStackTrace();
					return ce.getStatus();
				}
				
				return Status.OK_STATUS;
			}			
		};
		// Start the Job
		job.schedule();
	}

	private void doProcess(final IFile file, final String sConfigurationFile, final IProgressMonitor monitor) throws IOException, CoreException {
		// Make sure the project is configured to be a valid OAW project.
		if (!WorkflowUtil.ensureIsOawProject(file.getProject(), null, monitor)) {
			// Returns quietly, and the job then ends with an OK status.
			return;
		}
		
		// Workflow files to copy into the src-gen folder
		String[] saFilesToCopy = new String[]
		{
				"createExecutables.oaw"
		};
		
		// Grab src-gen folder. We suppose it already exists.
       	IFolder srcGenFolder = file.getProject().getFolder("/src-gen");
       	if (!srcGenFolder.exists()) {
       		// Thrown as IOException so that the job returns an ERROR status carrying this message.
       		throw new IOException("Folder /src-gen/ does not exist. Please first compile " + file.getName());
       	}
       	
       	// Each name listed needs a matching resource under /org/soltaria/vml/vml4req/. Existing
       	// copies are replaced.
       	for(String sCurrentFile : saFilesToCopy){
       		// Copy workflow into the src-gen folder
    		URL srcURL = getClass().getResource("/org/soltaria/vml/vml4req/" + sCurrentFile);
           	IFile fTarget = srcGenFolder.getFile(sCurrentFile);
           	if (fTarget.exists()) {
           		fTarget.delete(true, monitor);
           	}
           	// create needs the old copy gone, hence the delete just above.
           	fTarget.create(srcURL.openStream(), true, monitor);
       	}
           	
           	// Set Properties
           	StringBuffer sbProperties = new StringBuffer();
           	// createFileURI turns the path from the dialog into a file URI, so /tmp/a.cfg becomes
           	// file:/tmp/a.cfg.
           	sbProperties.append("configFile=").append(URI.createFileURI(sConfigurationFile).toString()).append('\n');
           	// Unlike in the compile action, vmlFile is written as a location URI rather than a
           	// plain path.
           	sbProperties.append("vmlFile=").append(file.getLocationURI().toString()).append('\n');
           	// The value is built by hand from a slash, the project location and /src-gen/, so a
           	// project at /ws/p gives //ws/p/src-gen/.
           	sbProperties.append("targetDir=/").append(file.getProject().getLocation().toString()).append("/src-gen/").append('\n');
           	
           	// Get Target Model
           	
           	// Obtain a new resource set
        	ResourceSet resourceSet = new ResourceSetImpl();
        	
        	// Load the selected model file by means of its URI
        	EObject eoVml4reqModel = resourceSet.getResource( URI.createURI( file.getLocationURI().toString() ) , true).getContents().get(0);
        	
        	// Obtain the EPackage from the registry, obtain metaclass "Model" and access "coreModel" field.
        	EPackage epVml4req = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4req");
        	// If the metamodel is missing, the method returns before writing properties or running
        	// workflows. The job still reports OK, and createExecutables.oaw has already been
        	// copied.
        	if (epVml4req == null) {
        		System.err.println("Couldn't access Vml4req metamodel from registry!");
        		return;
        	}
        	
        	EClass ecModel = (EClass) epVml4req.getEClassifier("Model");    	
        	EStructuralFeature esfCoreModel = ecModel.getEStructuralFeature("coreModel");    	
        	// Same reflective read as in compiling: the first root is the Model, and coreModel is
        	// its core import.
        	EObject eoCoreModel = (EObject) eoVml4reqModel.eGet(esfCoreModel);        	
        	
        	// Access metaclass CoreModelImport and extract its coreURI
        	EClass ecCoreModelImport = (EClass) epVml4req.getEClassifier("CoreModelImport");
        	EStructuralFeature esfCoreURI = ecCoreModelImport.getEStructuralFeature("coreURI");
        	// targetModel is the string form of the coreURI held by the imported core model.
        	sbProperties.append("targetModel=").append(eoCoreModel.eGet(esfCoreURI)).append('\n');
           	
           	IFile propFile = srcGenFolder.getFile("configuration.properties");
           	if (propFile.exists()) {
           		propFile.delete(true, monitor);
           	}
           	// Written before either workflow runs, replacing any earlier configuration.properties.
           	propFile.create(new StringBufferInputStream(sbProperties.toString()), true, monitor);
           	
           	// Execute createExecutables first
           	IFile fWorkflow = srcGenFolder.getFile("createExecutables.oaw");
           	WorkflowUtil.executeWorkflow("Configuring based on " + file.getName(), fWorkflow);
           	
           	// Execute configuration
           	fWorkflow = srcGenFolder.getFile("configuration.oaw");
           	// configuration.oaw is not copied by this method, so it must already be in src-gen
           	// when this call runs.
           	WorkflowUtil.executeWorkflow("Configuring based on " + file.getName(), fWorkflow);
	}
}
