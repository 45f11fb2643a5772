/*
 * Produces target models for a chosen configuration from each selected vml4arch file. For each
 * selected IFile, process asks for a configuration file on the UI thread and then schedules a
 * background Job, so run returns before the work is done. The job's doProcess copies
 * createExecutables.oaw into src-gen and writes configuration.properties with the configuration,
 * model, target folder and core model URI. It then runs createExecutables.oaw followed by
 * configuration.oaw. The src-gen folder must already exist; the error message asks the user to
 * compile the file first.
 */
package org.soltaria.vml.vml4arch.editor.actions;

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

/**
 * Asks the user to specify a configuration file and runs the configuration
 * workflows for the selected Vml4arch file.
 */
public class ConfigureVml4archAction implements IActionDelegate {

	/**
	 * Null until selectionChanged is first called, in which case run does nothing.
	 */
	private ISelection selection;

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

	public void run(IAction action) {
		if (selection instanceof IStructuredSelection) {
			Iterator<?> i = ((IStructuredSelection) selection).iterator();
			while (i.hasNext()) {
				Object o = i.next();
				if (o instanceof IFile) {
					IFile file = (IFile) o;
					process(file);
				}
			}
		}
	}

	private void process(final IFile file) {
		FileDialog openDialog = new FileDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(), SWT.OPEN | SWT.PRIMARY_MODAL);
		// The dialog starts in the project's directory and is modal to its parent shell.
		openDialog.setFilterPath(file.getProject().getLocation().toOSString());
		openDialog.setText("Specify a configuration file");
		// open returns null when the user cancels, and then no job is scheduled.
		final String sConfigurationFile = openDialog.open();
		if (sConfigurationFile == null)
			return;

		// Each selected file gets its own dialog and its own job, named after the configuration
		// path and the file.
		Job job = new Job("Producing target models for configuration "
				+ sConfigurationFile + " based on " + file.getName()) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					doProcess(file, sConfigurationFile, monitor);
					return Status.OK_STATUS;
				} catch (IOException e) {
					e.printStackTrace();
					// An IOException becomes an ERROR status under this plugin's id, so the job
					// framework reports it to the user.
					return new Status(Status.ERROR, "org.soltaria.vml.vml4arch.editor",
							"An error occurred: " + e.getLocalizedMessage(), e);
				} catch (CoreException e) {
					e.printStackTrace();
					// A CoreException already carries a status, which is returned unchanged.
					return e.getStatus();
				}
			}
		};

		// schedule returns at once, and the workflows run later on a worker thread.
		job.schedule();
	}

	private void doProcess(IFile file, String sConfigurationFile,
			IProgressMonitor monitor) throws IOException, CoreException {
		// A false result ends the job with OK status and nothing written.
		if (!WorkflowUtil.ensureIsOawProject(file.getProject(), null, monitor))
			return;
		// 1. Create workflows
		String[] saFilesToCopy = new String[] {
				"createExecutables.oaw"
		};

		// 1.1 Resolve to tgt folder
		IFolder srcGenFolder = file.getProject().getFolder("/src-gen");
		if (!srcGenFolder.exists())
			throw new IOException("Folder /src-gen/ does not exist. Please first compile "+file.getName());

		// 1.2 Copy workflow templates
		for (String sCurrentFile : saFilesToCopy) {
			URL srcURL = getClass().getResource("/org/soltaria/vml/vml4arch/"+ sCurrentFile);
			
			//copy over template
			IFile fTarget = srcGenFolder.getFile(sCurrentFile);
			if (fTarget.exists())
				fTarget.delete(true, monitor);

			// An existing copy is deleted first because IFile.create fails when the resource
			// exists; the force flag lets it proceed even if the workspace is out of sync with the
			// file system.
			fTarget.create(srcURL.openStream(), true, monitor);
		}

		// 1.3 Create configuration file
		StringBuffer sbProperties = new StringBuffer();
		// The chosen path is written as a file URI, so "/tmp/a.cfg" becomes "file:/tmp/a.cfg".
		sbProperties.append("configFile=").append(URI.createFileURI(sConfigurationFile).toString()).append('\n');
		// Unlike the compile action, vmlFile here is the file's location URI rather than a plain
		// path.
		sbProperties.append("vmlFile=").append(file.getLocationURI().toString()).append('\n');
		// The value is a slash, the project location and "/src-gen/", so a project at C:/ws/p
		// gives "/C:/ws/p/src-gen/".
		sbProperties.append("targetDir=/").append(file.getProject().getLocation().toString()).append("/src-gen/").append('\n');

		// Get core architectural model to merge
		ResourceSet rs = new ResourceSetImpl();
		// Only the first root object is read; a resource with no contents makes get(0) throw.
		EObject eoVml4archModel = rs.getResource(URI.createURI(file.getLocationURI().toString()), true).getContents().get(0);

		// Get Vml4arch metamodel
		EPackage epVml4arch = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4arch");
		// This return is not an exception, so the job still finishes with OK status.
		if (epVml4arch == null) {
			System.err.println("Couldn't access Vml4arch metamodel from registry!");
			return;
		}

		// Take core model import
		EClass ecModel = (EClass) epVml4arch.getEClassifier("Model");
		EStructuralFeature esfCoreModel = ecModel.getEStructuralFeature("coreModel");
		EObject eoCoreModel = (EObject) eoVml4archModel.eGet(esfCoreModel);

		// point to core
		EClass ecCoreModelImport = (EClass) epVml4arch.getEClassifier("CoreModelImport");
		EStructuralFeature esfCoreURI = ecCoreModelImport.getEStructuralFeature("coreURI");
		// append(Object) uses String.valueOf, so an unset coreURI is written as targetModel=null.
		sbProperties.append("targetModel=").append(eoCoreModel.eGet(esfCoreURI)).append('\n');

		IFile propFile = srcGenFolder.getFile("configuration.properties");
		if (propFile.exists())
			propFile.delete(true, monitor);
		propFile.create(new StringBufferInputStream(sbProperties.toString()), true, monitor);
		
		// 2. Configure flow
		IFile fWorkflow = srcGenFolder.getFile("createExecutables.oaw");
		// createExecutables.oaw runs first, and configuration.oaw only after it returns.
		WorkflowUtil.executeWorkflow("Configuring based on "+file.getName(),fWorkflow);
		
		// configuration.oaw is not copied by this method, so it must already be present in
		// src-gen.
		fWorkflow = srcGenFolder.getFile("configuration.oaw");
		WorkflowUtil.executeWorkflow("Configuring based on "+file.getName(),fWorkflow);
	}

}
