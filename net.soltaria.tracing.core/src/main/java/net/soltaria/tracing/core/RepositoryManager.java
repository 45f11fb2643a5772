package net.soltaria.tracing.core;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Manages one trace repository in its own folder: stores it through a persistence manager, fills
 * it with the types of a profile and gives the managers that work on it.
 */
public class RepositoryManager
{
	private static final String PLUGIN_ID = "net.soltaria.tracing.core";

	private final File location;
	private final TypeManager typeManager = new TypeManager(this);
	private final ItemManager itemManager = new ItemManager();
	private final QueryManager queryManager = new QueryManager(this);
	private AbstractPersistenceManager persistenceManager;
	private TraceRepository repository;

	RepositoryManager(File location)
	{
		this.location = location;
	}

	/**
	 * Makes the repository's folder, connects the persistence manager there and stores the
	 * repository it returns.
	 */
	public void createRepository(AbstractPersistenceManager persistenceManager) throws CoreException
	{
		this.persistenceManager = persistenceManager;
		location.mkdirs();
		try
		{
			repository = persistenceManager.connect(location);
			persistenceManager.begin();
			persistenceManager.add(repository);
			persistenceManager.commit();
		}
		catch (IOException e)
		{
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "cannot create repository " + location, e));
		}
	}

	/**
	 * Creates and stores an artefact type for each artefactType element of the profile and a link
	 * type for each linkType element, named by their name attribute, e.g.
	 * &lt;profile&gt;&lt;artefactType name="Feature"/&gt;&lt;linkType name="VMLADDLink"/&gt;&lt;/profile&gt;.
	 */
	public void initializeRepository(File profile) throws CoreException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(profile);
			persistenceManager.begin();
			NodeList types = document.getElementsByTagName("artefactType");
			for (int i = 0; i < types.getLength(); i++)
			{
				persistenceManager.add(typeManager.createArtefactType(((Element) types.item(i)).getAttribute("name"), null));
			}
			types = document.getElementsByTagName("linkType");
			for (int i = 0; i < types.getLength(); i++)
			{
				persistenceManager.add(typeManager.createLinkType(((Element) types.item(i)).getAttribute("name"), null));
			}
			persistenceManager.commit();
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "cannot initialize repository from " + profile, e));
		}
	}

	public TraceRepository getRepository()
	{
		return repository;
	}

	public AbstractPersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}

	public TypeManager getTypeManager()
	{
		return typeManager;
	}

	public ItemManager getItemManager()
	{
		return itemManager;
	}

	public QueryManager getQueryManager()
	{
		return queryManager;
	}
}
