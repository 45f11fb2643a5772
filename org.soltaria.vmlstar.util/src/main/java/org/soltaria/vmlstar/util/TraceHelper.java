package org.soltaria.vmlstar.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.soltaria.tracing.core.ItemManager;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TraceWorkspace;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.core.TypeManager;
import net.soltaria.tracing.core.query.Constraints;
import net.soltaria.tracing.core.query.Query;
import net.soltaria.tracing.h2.H2PersistenceManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.Assert;
import org.osgi.framework.BundleException;

/**
 * This class implements pure utilities to work with the ATF tracing
 * architecture.
 */
public class TraceHelper {

	/**
	 * This static state is shared by all callers. repository_manager is set only by a non-empty
	 * setATFRepository, and every ...OnATF method dereferences it.
	 */
	private static RepositoryManager repository_manager;
	private static String repoName = null;
	/**
	 * Repositories are created under this folder, and initializeRepository loads the profile at
	 * the next path.
	 */
	private static File repoWorkspace = new File("c:/tmp");
	private static File profileLocation = new File("c:/tmp/atf-default.xml");

	/**
	 * This stays null until setLinkedFeatures runs; both trace methods iterate it once tracing is
	 * on.
	 */
	private static List<String> lsCurrentFeatures;

	/**
	 * The ATF Repository to use to trace any creations.
	 */
	private static String sATFRepository;

	/**
	 * Updates the project classpath with the tracing libraries and adds the
	 * required plug-in dependencies.
	 * 
	 * @param project
	 *            The project to update.
	 * @throws CoreException
	 * @throws BundleException
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public static void updateProjectClasspath(IProject project,
			IProgressMonitor monitor) throws CoreException,
			MalformedURLException, IOException, BundleException {

		// create a lib folder in the project if one does not exist
		IFolder fLibs = project.getFolder("libs");
		if (!fLibs.exists())
			fLibs.create(true, true, monitor);

		List<IClasspathEntry> lcpeClasspath = new ArrayList<IClasspathEntry>();
		// copy the required libs over to the libs folder
		for (String sFileToCopy : new String[] {
				"commons-collections-2.1.1.jar", "commons-lang-2.4.jar",
				"dom4j-1.6.1.jar", "ehcache-1.2.3.jar", "h2-1.1.107.jar",
				"hibernate3.jar", "jdom.jar", "jta.jar", "junit.jar",
				"net.soltaria.tracing.h2_0.2.1.200906171621.jar",
				"net.soltaria.tracing.core_0.2.1.200906171621.jar" }) {

			IFile fTgtJar = fLibs.getFile(sFileToCopy);
			// Only jars copied in this call get a classpath entry, so repeated runs do not
			// duplicate entries. A jar already in libs adds none.
			if (!fTgtJar.exists()) {

				// FileLocator turns the platform:/plugin URL into a local file URL, extracting the
				// jar if the bundle is packed.
				URL urlSrcJar = FileLocator.toFileURL(new URL(
						"platform:/plugin/org.soltaria.vmlstar.util/lib/"
								+ sFileToCopy));
				fTgtJar.create(urlSrcJar.openStream(), true, monitor);
				lcpeClasspath.add(JavaCore.newLibraryEntry(fTgtJar
						.getFullPath(), null, null));
			}

		}

		// The raw classpath is rewritten only when at least one jar was copied.
		if (!lcpeClasspath.isEmpty()) {

			// prepend the newly copied libs to the project's classpath
			IJavaProject jp = JavaCore.create(project);
			IClasspathEntry[] origClasspath = jp.getRawClasspath();
			// New jars go first so they take precedence. Example: 3 existing entries and 2 copied
			// jars give 5 slots, with the jars at 0..1 in copy order and the originals moved to
			// 2..4.
			IClasspathEntry[] newClasspath = new IClasspathEntry[origClasspath.length
					+ lcpeClasspath.size()];
			System.arraycopy(origClasspath, 0, newClasspath, lcpeClasspath
					.size(), origClasspath.length);
			for (int i = 0; i < lcpeClasspath.size(); i++) {
				newClasspath[i] = lcpeClasspath.get(i);
			}
			jp.setRawClasspath(newClasspath, monitor);
		}

		// Plug-in dependencies are added on every call, whether or not anything was copied.
		PluginHelper.addPluginDependencies(project, true, SubMonitor.convert(monitor),
				new PluginHelper.PluginDescriptor("org.eclipse.emf.query"), 
				new PluginHelper.PluginDescriptor("org.eclipse.emf.teneo.annotations"), 
				new PluginHelper.PluginDescriptor("org.eclipse.emf.teneo.hibernate"), 
				new PluginHelper.PluginDescriptor("org.eclipse.emf.teneo.hibernate.mapper"), 
				new PluginHelper.PluginDescriptor("org.eclipse.emf.teneo")		
		);
	}

	/**
	 * An empty string turns tracing off. Null throws NullPointerException at equals. Any other
	 * value is only kept for messages: each call creates a new repository named "repo-" plus the
	 * current millis under repoWorkspace.
	 */
	public static void setATFRepository(String sRepository) throws CoreException{

		try{

			System.err.println("Asked to trace to <" + sRepository + ">");
			if (sRepository.equals("")){
				sATFRepository = null;
			}else{
				sATFRepository = sRepository;
				System.out.println("connecting to repository");
				
				// Create repository
				repoName = "repo-" + System.currentTimeMillis();
				System.out.println("Creating Repository...");
				repository_manager = TraceWorkspace.getInstance() 
				                              .newRepositoryManager(repoWorkspace, repoName);
				System.out.println("Repository Created");
				
				repository_manager.createRepository(
						new H2PersistenceManager());
				//intializes the repository
				repository_manager.initializeRepository(profileLocation);
				// A failed Assert throws AssertionError, an Error, so it passes the CoreException
				// catch and propagates unlogged.
				Assert.assertTrue(new File(repoWorkspace, repoName).exists());
				Assert.assertTrue(repository_manager.getRepository()
				                  .getArtefactTypes().size() > 0);
				Assert.assertTrue(repository_manager.getRepository()
				                  .getLinkTypes().size() > 0);
				
			}
			System.err.println("ATF Repository set to <" + sATFRepository + ">");
		}catch (CoreException e){
			System.out.println("ERROR OCURRED:");
			e.printStackTrace();
			sATFRepository = null;
			throw e;
		}
	}

	/**
	 * The list is copied, so later changes by the caller have no effect; a null list throws
	 * NullPointerException.
	 */
	public static void setLinkedFeatures(List<String> lsFeatures){
		lsCurrentFeatures = new ArrayList<String>(lsFeatures);
	}
	
	
	/**
	 * Traces the creation of an element to ATF, if needed
	 * 
	 * @param sTarget
	 *         The target that was created
	 */
	@SuppressWarnings("static-access")
	public static void traceCreated(String sTarget, String sTargetType){ 
		
		System.out.println("The target information is: " + sTarget + " + " + sTargetType);
		
		if (sATFRepository != null){

			if (sTarget == null){

				System.err
						.println("Asked to trace creation of null: Not doing anything! Please reconsider the implementation "
								+ "of your creation actions to ensure that they return some element in every case!");

			}else{
				System.err.println("Created " + sTarget + " which is a <"
						+ sTargetType + ">.\n"
						+ "\tThe following features were involved: "
						+ lsCurrentFeatures + "\n" + "\tTracing to <"
						+ sATFRepository + ">");
				
				System.out.println("creating element type in ATF: " + sTargetType);
				// create the type first
				String safe_type = sTargetType.replaceAll("[^a-zA-Z0-9]", "");
				TraceableArtefactType elem_type = createElementTypeOnATF(safe_type);
				System.out.println(" element type in ATF: " + sTargetType + "created successfully");
				//create a traceable artifact for the element
				TraceableArtefact atf_elem = createElementOnATF(sTarget,elem_type);
				
				
				// Each feature becomes an artefact of type "Feature", linked to the element by
				// "VMLADDLink". The link type is created before linking because createLinkOnATF
				// only looks it up by name.
				TraceableArtefactType feature_type = createElementTypeOnATF("Feature");
				//create a link to each feature 
				for (int i = 0; i < lsCurrentFeatures.size(); i++) {
					
					//create the feature in the repository if it does not exist yet
					TraceableArtefact atf_feature = createElementOnATF(
							lsCurrentFeatures.get(i),feature_type);
					
					//create the link type in the ATF repository
					createLinkTypeOnATF("VMLADDLink");
					
					// And last finish by linking feature to the element on ATF
					createLinkOnATF(atf_feature,atf_elem,"VMLADDLink");
					System.out.println("Traced feature " + atf_feature +"to type "
							+ elem_type +  " with name" + sTarget);
				}
			}
		}else{
			System.err.println("Not tracing because no repository given...");
		}

	}

	/**
	 * Traces the removal of an element from ATF, if needed
	 * 
	 * @param sTarget
	 *            The target that was removed
	 * @param sTargetType
	 */
	public static void traceRemoved(String sTarget, String sTargetType) {

		if (sATFRepository != null) {

			if (sTarget == null) {

				System.err.println("Asked to trace removal of null: "
						+ "Not doing anything!");

			} else {

				System.err.println("Removed " + sTarget + " which is a <"
						+ sTargetType + ">.\n"
						+ "\tThe following features were involved: "
						+ lsCurrentFeatures + "\n" + "\tTracing to <"
						+ sATFRepository + ">");

				String safe_type = sTargetType.replaceAll("[^a-zA-Z0-9]", "");
				// create the type first
				TraceableArtefactType elem_type = createElementTypeOnATF(safe_type);
				// create a traceable artifact for the element
				TraceableArtefact atf_elem = createElementOnATF(sTarget,elem_type);
				
				// Removal deletes nothing. It records a "VMLRemoveLink" per feature and creates
				// the element artefact if it is absent.
				TraceableArtefactType feature_type = createElementTypeOnATF("Feature");
				//create a link to each feature 
				for (int i = 0; i < lsCurrentFeatures.size(); i++) {
					
					//create the feature in the repository if it does not exist yet
					TraceableArtefact atf_feature = createElementOnATF(
							lsCurrentFeatures.get(i),feature_type);
					
					//create the link type in the ATF repository
					createLinkTypeOnATF("VMLRemoveLink");
				
					// And last finish by linking feature to the element on ATF
					createLinkOnATF(atf_feature,atf_elem,"VMLRemoveLink");
				}
			}
		} else {

			System.err.println("Not tracing because no repository given...");

		}

	}

	/**
	 * Looks up the type by name or creates it. If the commit throws IOException, the new type is
	 * taken out of the repository again and the failure is thrown as UncheckedIOException.
	 */
	public static TraceableArtefactType createElementTypeOnATF(String new_type){

		System.out.println("creating element type " + new_type);
		
		TypeManager typeMgr = repository_manager.getTypeManager();
		
		// Look up the ArtefactType on the repository.
		TraceableArtefactType elemtype = typeMgr.findArtefactTypeByName(new_type);
		
		if(elemtype==null) {
			// Create ArtefactType on repository.	
			repository_manager.getPersistenceManager().begin();
			TraceableArtefactType req_type = typeMgr.createArtefactType(new_type, null);
			repository_manager.getPersistenceManager().add(req_type);
			try {
				// Attempt to commit changes on repository.
				repository_manager.getPersistenceManager().commit();
				System.out.println("element type created" + new_type);
				return req_type;
			} catch (IOException e) {
				e.printStackTrace();
				repository_manager.getRepository().getArtefactTypes().remove(req_type);
				throw new UncheckedIOException(e);
			}
			
		}else{						
			// ArtefactType exists, returns the ArtefactType.
			System.out.println("element type created" + new_type);
			return elemtype;
		}
		
	}

	public static void createLinkTypeOnATF(String new_link_type){
		System.out.println("Creating link type: " + new_link_type);

		
		TypeManager typeMgr = repository_manager.getTypeManager();
		TraceLinkType traceLinkType;
		
		
		// The type is created only when no link type of that name exists; a failed commit takes it
		// out of the repository again and is thrown.
		if(repository_manager.getTypeManager().findLinkTypeByName(new_link_type)==null){
			repository_manager.getPersistenceManager().begin();
			// Then create the link type in the repository
			traceLinkType = typeMgr.createLinkType(new_link_type, null);
			repository_manager.getPersistenceManager().add(traceLinkType);
			try {
				repository_manager.getPersistenceManager().commit();
			} catch (IOException e) {
				e.printStackTrace();
				repository_manager.getRepository().getLinkTypes().remove(traceLinkType);
				throw new UncheckedIOException(e);
			}
		}
		
		
		System.out.println("Link Created: " + new_link_type);
		
	}

	public static TraceableArtefact createElementOnATF(String element_name, TraceableArtefactType artifact_type) {
		
		/*Search situation of the element on ATF*/
		Query<TraceableArtefact> q = repository_manager.getQueryManager().queryOnArtefacts();
		// Both name and type must match, and executeUnique expects at most one artefact per pair.
		q.add(Constraints.and(
                Constraints.name(element_name),   
                Constraints.isOfType(artifact_type)));
		
		TraceableArtefact element_artefact   = q.executeUnique();
		
		/*Creates the element or returns the element, depending on their circumstance on ATF*/
		if(element_artefact == null){ //doesn't exist - creates it
			//Creation...
			try {	
				// This check only decides logging; an empty or "null" name is still stored as an
				// artefact.
				if(element_name!=null &&!element_name.equals("null") && !element_name.equals("")){
					System.out.println("artifacttype: " + artifact_type);
				}
				ItemManager itemManager = repository_manager.getItemManager();
				
				repository_manager.getPersistenceManager().begin();
				TraceableArtefact requirement_artefact = 
					itemManager.createTraceableArtefact(artifact_type, element_name);
				repository_manager.getPersistenceManager().add(requirement_artefact);
				repository_manager.getPersistenceManager().commit();
				return requirement_artefact;
			} catch (IOException e) {
					e.printStackTrace();
					throw new UncheckedIOException(e);
			}
			
			
		}else{//exists - returns the artefact
			return element_artefact;
		}
		
	}
	
	/*
	 * Creates a link of the given type from the first artifact to the second one, unless it already exists
	 */
	public static void createLinkOnATF(TraceableArtefact feature_artefact, TraceableArtefact requirement_artefact, String link_type_name) {
		TraceLinkType linkType = repository_manager.getTypeManager().findLinkTypeByName(link_type_name);
		// Existing links of the same type between the same pair are not duplicated.
		if(!existsLinkOnATF(feature_artefact, requirement_artefact, linkType)){
			TraceLink link = null;
			try {
				// If not, creates the link
				repository_manager.getPersistenceManager().begin();
				link = repository_manager.getItemManager().createTraceLink(feature_artefact, requirement_artefact, linkType);
				repository_manager.getPersistenceManager().add(link);
				repository_manager.getPersistenceManager().commit();
				System.out.println("commit sucedido");
			}catch (IOException err) {
					err.printStackTrace();
					feature_artefact.getOutgoingLinks().remove(link);
					throw new UncheckedIOException(err);
			}
		}
		System.out.println("Link created sucessfully!");
	}
	
	/*
	 * Checks if one link of the given type exists between the given artifacts
	 */
	public static boolean existsLinkOnATF(TraceableArtefact source, TraceableArtefact target, TraceLinkType type){
		// Targets and link type are compared by reference, not equals, so the match depends on the
		// repository returning the same instances.
		for( TraceLink link : source.getOutgoingLinks() ) {
			for (TraceableArtefact linkTarget : link.getTargets()){
				if (linkTarget == target && link.getType() == type) {
					return true;
				}
			}
		}
		return false;
	}
	
}
