package net.soltaria.tracing.core;

import net.soltaria.tracing.core.query.Constraints;
import net.soltaria.tracing.core.query.Query;

/**
 * Finds and creates the artefact and link types of a repository. A new type is added to the
 * repository's list; the caller stores it through the persistence manager.
 */
public class TypeManager
{
	private final RepositoryManager manager;

	TypeManager(RepositoryManager manager)
	{
		this.manager = manager;
	}

	/**
	 * The stored artefact type of that name, or null.
	 */
	public TraceableArtefactType findArtefactTypeByName(String name)
	{
		return find(TraceableArtefactType.class, name);
	}

	public TraceLinkType findLinkTypeByName(String name)
	{
		return find(TraceLinkType.class, name);
	}

	/**
	 * @param unused not read; the callers pass null
	 */
	public TraceableArtefactType createArtefactType(String name, Object unused)
	{
		TraceableArtefactType type = TraceFactory.eINSTANCE.createTraceableArtefactType();
		type.setName(name);
		manager.getRepository().getArtefactTypes().add(type);
		return type;
	}

	/**
	 * @param unused not read; the callers pass null
	 */
	public TraceLinkType createLinkType(String name, Object unused)
	{
		TraceLinkType type = TraceFactory.eINSTANCE.createTraceLinkType();
		type.setName(name);
		manager.getRepository().getLinkTypes().add(type);
		return type;
	}

	private <T extends Persistable> T find(Class<T> type, String name)
	{
		Query<T> query = manager.getPersistenceManager().query(type);
		query.add(Constraints.name(name));
		return query.executeUnique();
	}
}
