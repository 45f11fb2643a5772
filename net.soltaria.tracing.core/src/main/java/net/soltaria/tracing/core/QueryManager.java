package net.soltaria.tracing.core;

import net.soltaria.tracing.core.query.Query;

/**
 * Starts queries on the elements of a repository.
 */
public class QueryManager
{
	private final RepositoryManager manager;

	QueryManager(RepositoryManager manager)
	{
		this.manager = manager;
	}

	/**
	 * A query on the stored artefacts; the constraints added to it narrow the result.
	 */
	public Query<TraceableArtefact> queryOnArtefacts()
	{
		return manager.getPersistenceManager().query(TraceableArtefact.class);
	}
}
