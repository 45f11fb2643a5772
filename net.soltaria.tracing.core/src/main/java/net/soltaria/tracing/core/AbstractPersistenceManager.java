package net.soltaria.tracing.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.soltaria.tracing.core.query.Query;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Stores a trace repository. Changes are collected between {@link #begin()} and {@link #commit()},
 * which hands them to the subclass: first the added, then the updated, then the removed elements.
 */
public abstract class AbstractPersistenceManager
{
	private final List<Persistable> added = new ArrayList<Persistable>();
	private final List<Persistable> updated = new ArrayList<Persistable>();
	private final List<Persistable> removed = new ArrayList<Persistable>();

	public abstract void initialize(IProject project) throws CoreException;

	public abstract void initialize(File location) throws CoreException;

	/**
	 * Returns the stored repository, or a new one that the caller still has to add and commit.
	 */
	public abstract TraceRepository connect(IProject project) throws IOException;

	public abstract TraceRepository connect(File location) throws IOException;

	public abstract void disconnect() throws IOException;

	public abstract boolean isConnected();

	public abstract <T extends Persistable> Query<T> query(Class<T> type);

	protected abstract void doAdd(Persistable persistable) throws IOException;

	protected abstract void doUpdate(Persistable persistable) throws IOException;

	protected abstract void doRemove(Persistable persistable) throws IOException;

	protected abstract void doCommit() throws IOException;

	/**
	 * Starts a new set of changes; changes not committed before are dropped.
	 */
	public void begin()
	{
		added.clear();
		updated.clear();
		removed.clear();
	}

	public void add(Persistable persistable)
	{
		added.add(persistable);
	}

	public void update(Persistable persistable)
	{
		updated.add(persistable);
	}

	public void remove(Persistable persistable)
	{
		removed.add(persistable);
	}

	public void commit() throws IOException
	{
		for (Persistable persistable : added)
		{
			doAdd(persistable);
		}
		for (Persistable persistable : updated)
		{
			doUpdate(persistable);
		}
		for (Persistable persistable : removed)
		{
			doRemove(persistable);
		}
		doCommit();
	}
}
