/*
 * Connects to an H2 file database through a Teneo data store built for the trace model package and
 * opens one Hibernate session. It then returns the stored TraceRepository, or a new unsaved one
 * named after the project or directory when none is found. The add, remove and update hooks call
 * save, delete and saveOrUpdate on that single session. begin opens a transaction that doCommit
 * commits, and any failure there rolls back and surfaces as an IOException. connect must run
 * before begin, query or any change, and disconnect closes everything and nulls the fields.
 */
package net.soltaria.tracing.h2;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import net.soltaria.tracing.core.AbstractPersistenceManager;
import net.soltaria.tracing.core.Persistable;
import net.soltaria.tracing.core.TraceFactory;
import net.soltaria.tracing.core.TracePackage;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.query.Query;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.teneo.hibernate.HbDataStore;
import org.eclipse.emf.teneo.hibernate.HbHelper;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * A Hibernate persistence manager which works directly on a Hibernate session.
 * <p>
 * Changes to the repository, i.e. via the persistence manager, have to be committed before they are written to the
 * database.
 * <p>
 * An H2 database is used as persistence layer.
 * 
 */
public class H2PersistenceManager extends AbstractPersistenceManager
{
	/**
	 * Appended to the project location or directory to form the database path, e.g. a project at
	 * /ws/p gives jdbc:h2:file:/ws/p/repository.
	 */
	private static final String REPOSITORY_NAME = "repository";
	/**
	 * Name under which HbHelper registers the Teneo data store; every connect registers under this
	 * same name.
	 */
	private static final String DATASTORE_NAME = "repository";

	/**
	 * Set by connect and cleared by disconnect; isConnected reports only whether this is non-null.
	 */
	private HbDataStore dataStore = null;
	private SessionFactory sessionFactory = null;
	/**
	 * The one session used by begin, doCommit, every hook and every H2Query, so all of them need
	 * connect to have run first.
	 */
	private Session session = null;
	/**
	 * Hibernate and Teneo settings, rebuilt by each connect and handed to the data store.
	 */
	private Properties properties;

	public H2PersistenceManager()
	{
		super();
	}

	/**
	 * Nothing to prepare: connect builds all state.
	 */
	@Override
	public void initialize(IProject project) throws CoreException
	{
	}

	/**
	 * Nothing to prepare: connect builds all state.
	 */
	@Override
	public void initialize(File location) throws CoreException
	{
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
		// With "update", Hibernate creates or alters tables to match the mapping on startup, so a
		// new database file gets its schema without a separate step.
		properties.setProperty("hibernate.hbm2ddl.auto", "update");
		properties.setProperty("hibernate.cache.provider_class", "net.sf.ehcache.hibernate.EhCacheProvider");

		// Teneo maps the model's class inheritance with the JOINED strategy, one table per class
		// joined by key.
		properties.setProperty("teneo.mapping.inheritance", "JOINED");

		// Properties and EPackages must be set before initialize, which builds the mapping and
		// session factory from them.
		dataStore = HbHelper.INSTANCE.createRegisterDataStore(DATASTORE_NAME);
		dataStore.setProperties(properties);
		dataStore.setEPackages(new EPackage[]
		{ TracePackage.eINSTANCE });
		dataStore.initialize();

		sessionFactory = dataStore.getSessionFactory();
		session = sessionFactory.openSession();

		// The query runs on the session opened just above; when it yields null, the repository
		// created below is not saved by connect.
		TraceRepository repository = (TraceRepository) query(TraceRepository.class).executeUnique();
		if (repository == null)
		{
			repository = TraceFactory.eINSTANCE.createTraceRepository();
			repository.setName(project.getName());
		}

		return repository;
	}


	@Override
	public TraceRepository connect(File location) throws IOException
	{
		// prepare hibernate properties
		properties = new Properties();
		properties.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
		File f = new File( location, REPOSITORY_NAME);
		// File.toURL yields a file: URL, so the result has the same jdbc:h2:file: form as the
		// project variant.
		properties.setProperty("hibernate.connection.url", "jdbc:h2:" + f.toURL().toString());
		properties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		properties.setProperty("hibernate.hbm2ddl.auto", "update");
		properties.setProperty("hibernate.cache.provider_class", "net.sf.ehcache.hibernate.EhCacheProvider");

		properties.setProperty("teneo.mapping.inheritance", "JOINED");

		dataStore = HbHelper.INSTANCE.createRegisterDataStore(DATASTORE_NAME);
		dataStore.setProperties(properties);
		dataStore.setEPackages(new EPackage[]
		{ TracePackage.eINSTANCE });
		dataStore.initialize();

		sessionFactory = dataStore.getSessionFactory();
		session = sessionFactory.openSession();

		TraceRepository repository = (TraceRepository) query(TraceRepository.class).executeUnique();
		if (repository == null)
		{
			repository = TraceFactory.eINSTANCE.createTraceRepository();
			// A new repository takes the directory's name, as the project variant takes the
			// project's.
			repository.setName(location.getName());
		}

		return repository;
	}
	
	@Override
	public void begin()
	{
		super.begin();
		// Starts the Hibernate transaction after the base class's own begin step; doCommit commits
		// this transaction, so begin must precede any commit.
		session.beginTransaction();
	}

	@Override
	protected void doAdd(Persistable persistable) throws IOException
	{
		// The object becomes persistent in the session and is written when the transaction
		// commits.
		session.save(persistable);
	}

	@Override
	protected void doCommit() throws IOException
	{
		try
		{
			session.getTransaction().commit();
		}
		catch (Throwable t)
		{
			// Any failure, runtime errors included, rolls the transaction back; the original
			// exception is only printed, not chained to the IOException.
			session.getTransaction().rollback();
			t.printStackTrace();
			throw new IOException("error commiting changes to repository");
		}
	}

	@Override
	protected void doRemove(Persistable persistable) throws IOException
	{
		session.delete(persistable);
	}

	@Override
	protected void doUpdate(Persistable persistable) throws IOException
	{
		// saveOrUpdate stores the object whether it is new or already persistent.
		session.saveOrUpdate(persistable);
	}

	@Override
	public void disconnect() throws IOException
	{
		// Closed in order session, factory, data store; until connect runs again, begin and the
		// hooks meet a null session.
		session.close();
		sessionFactory.close();
		dataStore.close();

		session = null;
		sessionFactory = null;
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
		// Each call builds a new H2Query bound to this manager, which can reach the session
		// through getCurrentSession.
		return new H2Query<T>(type, this);
	}

	public Session getCurrentSession()
	{
		return session;
	}

}
