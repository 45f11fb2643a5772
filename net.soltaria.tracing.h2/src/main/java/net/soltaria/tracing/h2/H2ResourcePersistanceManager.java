/*
 * Stores the trace model in Teneo Hibernate resources on an H2 file database, spreading elements
 * over resources by kind. Repositories, artefact types and link types each get one resource, while
 * artefacts and links are split by the first character of their uuid. connect builds the data
 * store and registers a SessionController under "repository". Every resource URI names that
 * controller, so all resources share its session. Add and remove edit the contents of the chosen
 * resource, and doCommit saves every resource in the set, then commits the transaction that begin
 * opened. Queries and the directory-based entry points throw.
 */
package net.soltaria.tracing.h2;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Properties;

import net.soltaria.tracing.core.AbstractPersistenceManager;
import net.soltaria.tracing.core.Persistable;
import net.soltaria.tracing.core.TraceFactory;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TracePackage;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.core.query.Query;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.teneo.hibernate.HbDataStore;
import org.eclipse.emf.teneo.hibernate.HbHelper;
import org.eclipse.emf.teneo.hibernate.resource.HibernateResource;
import org.eclipse.emf.teneo.hibernate.resource.SessionController;
import org.hibernate.Session;

/**
 * A persistence manager which stores the trace model in Hibernate resources backed by an H2 database. Elements are
 * distributed over several resources depending on their type.
 */
@SuppressWarnings("restriction")
public class H2ResourcePersistanceManager extends AbstractPersistenceManager
{
	private static final String REPOSITORY_NAME = "repository";
	private static final String DATASTORE_NAME = "repository";
	/**
	 * Root of every resource URI; getResourceURI appends path segments and the controller query to
	 * it.
	 */
	private static final String PROTOCOL = "hibernate://";
	/**
	 * Top-level path segments naming the resource for each element kind; artefacts and links get a
	 * second segment.
	 */
	private static final String NS_REPOSITORY = "repository";
	private static final String NS_ARTEFACTS = "artefacts";
	private static final String NS_LINKS = "links";
	private static final String NS_ARTEFACT_TYPES = "artefacttypes";
	private static final String NS_LINK_TYPES = "linktypes";

	/**
	 * Holds every resource that getResource has loaded or created; doCommit saves all of them.
	 */
	private ResourceSet resourceSet = new ResourceSetImpl();
	/**
	 * Supplies one shared Hibernate session to every resource whose URI names it.
	 */
	private SessionController controller = new SessionController();
	private HbDataStore dataStore = null;
	private Properties properties;

	public H2ResourcePersistanceManager()
	{
		super();
	}

	@Override
	public void initialize(IProject project) throws CoreException
	{
		// no initialization required
	}

	@Override
	public TraceRepository connect(IProject project) throws IOException
	{
		// prepare hibernate properties
		properties = new Properties();
		properties.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
		properties.setProperty("hibernate.connection.url", "jdbc:h2:file:"
				+ project.getLocation().append(REPOSITORY_NAME).toPortableString());
		properties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		properties.setProperty("hibernate.hbm2ddl.auto", "update");
		properties.setProperty("hibernate.cache.provider_class", "net.sf.ehcache.hibernate.EhCacheProvider");

		properties.setProperty("teneo.mapping.inheritance", "JOINED");

		dataStore = HbHelper.INSTANCE.createRegisterDataStore(DATASTORE_NAME);
		dataStore.setProperties(properties);
		dataStore.setEPackages(new EPackage[]
		{ TracePackage.eINSTANCE });
		dataStore.initialize();

		controller.setHbDataStore(dataStore);
		// The registration name matches the controller parameter in every resource URI, so
		// resources opened afterwards use this controller's session.
		SessionController.registerSessionController(REPOSITORY_NAME, controller);

		// query() is not supported here, so the stored repository is looked up in the resource
		// that keeps repositories.
		TraceRepository repository = (TraceRepository) EcoreUtil.getObjectByType(
				getResource(TraceFactory.eINSTANCE.createTraceRepository()).getContents(),
				TracePackage.eINSTANCE.getEClassifier("TraceRepository"));
		// A throwaway repository is created above only to pick the repository resource;
		// getObjectByType returns the first TraceRepository in its contents, or null, in which
		// case a new unsaved one named after the project is returned.
		if (repository == null)
		{
			repository = TraceFactory.eINSTANCE.createTraceRepository();
			repository.setName(project.getName());
		}

		return repository;
	}

	@Override
	public void begin()
	{
		super.begin();
		// The transaction lives on the controller's session wrapper, the same one doCommit commits
		// or rolls back.
		controller.getSessionWrapper().beginTransaction();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doAdd(Persistable persistable) throws IOException
	{
		Resource resource = getResource(persistable);
		if (resource != null)
		{
			// Adding to the contents only stages the element; it is written when doCommit saves
			// this resource.
			resource.getContents().add(persistable);
		}
		else
		{
			Activator.log.info("no resource found for " + persistable);
		}
	}

	@Override
	protected void doCommit() throws IOException
	{
		try
		{
			// Every resource in the set is saved, changed or not, before the commit; a failure in
			// any save or in the commit rolls back the whole transaction.
			for (Resource resource : resourceSet.getResources())
			{
				resource.save(Collections.EMPTY_MAP);
			}
			controller.getSessionWrapper().commitTransaction();
		}
		catch (Throwable t)
		{
			// The original exception is only printed, not chained to the IOException.
			controller.getSessionWrapper().rollbackTransaction();
			t.printStackTrace();
			throw new IOException("error commiting changes to repository");
		}
	}	

	@Override
	protected void doRemove(Persistable persistable) throws IOException
	{
		Resource resource = getResource(persistable);
		if (resource != null)
		{
			// The removal is written when doCommit saves this resource.
			resource.getContents().remove(persistable);
		}
		else
		{
			Activator.log.info("no resource found for " + persistable);
		}
	}

	/**
	 * Left empty: doCommit saves every resource in the set, so no per-element step is taken here.
	 */
	@Override
	protected void doUpdate(Persistable persistable) throws IOException
	{
		// no update of individual resources required
	}

	@Override
	public void disconnect() throws IOException
	{
		// Deregisters under the same "repository" string used at registration; the resource set
		// and controller stay on this instance.
		dataStore.close();
		SessionController.deRegisterSessionController(DATASTORE_NAME);
		dataStore = null;
	}

	@Override
	public boolean isConnected()
	{
		if (dataStore != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public <T extends Persistable> Query<T> query(Class<T> type)
	{
		// queries are not supported by this persistence manager
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the session of the registered controller, which is shared by all resources.
	 */
	Session getCurrentSession()
	{
		return controller.getSession();
	}

	private final Resource getResource(Persistable persistable)
	{
		URI resourceURI = getResourceURI(persistable);
		// Passing true asks the set to load the resource on demand; createResource runs only when
		// this returns null.
		Resource resource = resourceSet.getResource(resourceURI, true);
		if (resource == null)
		{
			resource = resourceSet.createResource(resourceURI);
		}
		return resource;
	}

	private final URI getResourceURI(Persistable persistable)
	{
		URI uri = URI.createURI(PROTOCOL);

		// The first matching kind wins, so these checks decide the resource for an element that is
		// an instance of more than one kind; an element of none of them gets the bare root with
		// the query.
		if (persistable instanceof TraceRepository)
		{
			uri = uri.appendSegment(NS_REPOSITORY);
		}
		else if (persistable instanceof TraceableArtefactType)
		{
			uri = uri.appendSegment(NS_ARTEFACT_TYPES);
		}
		else if (persistable instanceof TraceLinkType)
		{
			uri = uri.appendSegment(NS_LINK_TYPES);
		}
		else if (persistable instanceof TraceableArtefact)
		{
			// The uuid's first character picks the resource, e.g. uuid "a3f…" gives segments
			// artefacts and a, so artefacts sharing a first character share one resource.
			uri = uri.appendSegment(NS_ARTEFACTS).appendSegment(persistable.getUuid().substring(0, 1));
		}
		else if (persistable instanceof TraceLink)
		{
			uri = uri.appendSegment(NS_LINKS).appendSegment(persistable.getUuid().substring(0, 1));
		}

		// Every URI names the controller registered by connect, which is how each resource obtains
		// the shared session.
		uri = uri.appendQuery(HibernateResource.SESSION_CONTROLLER_PARAM + "=" + REPOSITORY_NAME);

		return uri;
	}

	@Override
	public void initialize(File location) throws CoreException
	{
		// Only the project-based connection is supported here; both directory-based entry points
		// throw.
		throw new RuntimeException("not implemented");
		
	}
	
	@Override
	public TraceRepository connect(File location) throws IOException
	{
		throw new RuntimeException("not implemented");
		
	}
		
}
