package net.soltaria.tracing.core;

import java.io.File;

/**
 * The entry to the tracing core: hands out a manager for each repository.
 */
public class TraceWorkspace
{
	private static final TraceWorkspace instance = new TraceWorkspace();

	public static TraceWorkspace getInstance()
	{
		return instance;
	}

	/**
	 * A manager for the repository kept in folder/name; nothing is created before
	 * {@link RepositoryManager#createRepository(AbstractPersistenceManager)}.
	 */
	public RepositoryManager newRepositoryManager(File folder, String name)
	{
		return new RepositoryManager(new File(folder, name));
	}
}
