package net.soltaria.tracing.core;

/**
 * Creates traceable artefacts and the links between them; the caller stores them through the
 * persistence manager.
 */
public class ItemManager
{
	public TraceableArtefact createTraceableArtefact(TraceableArtefactType type, String name)
	{
		TraceableArtefact artefact = TraceFactory.eINSTANCE.createTraceableArtefact();
		artefact.setType(type);
		artefact.setName(name);
		return artefact;
	}

	/**
	 * The link is added to the source's outgoing links.
	 */
	public TraceLink createTraceLink(TraceableArtefact source, TraceableArtefact target, TraceLinkType type)
	{
		TraceLink link = TraceFactory.eINSTANCE.createTraceLink();
		link.setType(type);
		link.getTargets().add(target);
		source.getOutgoingLinks().add(link);
		return link;
	}
}
