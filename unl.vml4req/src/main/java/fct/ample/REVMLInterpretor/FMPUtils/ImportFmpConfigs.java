package fct.ample.REVMLInterpretor.FMPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Reads the configurations of an FMP file: for each configuration, the features it lists with
 * their properties and selection state.
 */
public class ImportFmpConfigs {

	static final long serialVersionUID = 4L;

	private Document document;

	/**
	 * Class constructor
	 */
	public ImportFmpConfigs(String fmpFile) throws InvalidXMLFileException, IOException {

		// An IOException of an unreadable file is printed and passed on; InvalidXMLFileException
		// from a malformed file reaches the caller directly.
		try {
			// Initialize the file to access
			File f = new File(fmpFile);

			// Initialize the XML document
			document = loadDocument(f);

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Load the XML document with the given filename If document does not
	 * contain well formed XML -> Throw an InvalidXMLFileException
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws InvalidXMLFileException
	 */
	private Document loadDocument(File file) throws IOException,
			InvalidXMLFileException {
		// Build a SAXBuilder and use it to load the file
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = new Document();

		try {
			// The empty Document above is replaced on success. On a parse error the JDOMException
			// becomes InvalidXMLFileException carrying the file name.
			doc = builder.build(file);
		} catch (JDOMException e) {
			throw new InvalidXMLFileException(file.getName()
					+ " does not contains well formed XML!\n" + e.getMessage());
		}

		return doc;
	}

	/**
	 * Get the FMP namespace
	 * 
	 * @param ns
	 * @return
	 */
	private Namespace getFmpNamespace(String ns) {
		// Resolves a prefix such as "xmi" declared on the root element.
		return document.getRootElement().getNamespace(ns);
	}

	/**
	 * Get the properties (name, min, max) of a given feature node element.
	 * 
	 * @param propertiesId
	 * @return
	 */
	private FeatureProperties getFmpFeatureProperties(String propertiesId) {
		try {
			// Initialize feature attributes
			Attribute name = new Attribute("name", "null");
			Attribute min = new Attribute("min", "1");
			Attribute max = new Attribute("max", "1");

			Element metamodel = document.getRootElement()
					.getChild("metaModel");

			// Filter the feature with the given id
			Iterator<Element> configsIt = metamodel
					.getDescendants(new ElementNameFilter("configurations"));
			Element current;

			// The first configurations element in metaModel whose xmi:id equals propertiesId
			// decides; no match returns null.
			while (configsIt.hasNext()) {
				current = configsIt.next();

				// Just iterate over the proper configuration
				if (propertiesId.equals(current.getAttributeValue("id",
						getFmpNamespace("xmi")))) {

					// Get the feature children (name, min and max)
					List<Element> children = current.getChildren("children");
					Iterator<Element> childrenIt = children.iterator();
					Element child;

					while (childrenIt.hasNext()) {
						child = childrenIt.next();

						// Get the name of the feature (e.g., FeatureA)
						if ("name".equalsIgnoreCase(child
								.getAttributeValue("name"))) {
							name = child.getChild("typedValue").getAttribute(
									"stringValue");
						}

						// Get the min of the feature (e.g., 0 or 1)
						else if ("min".equalsIgnoreCase(child
								.getAttributeValue("name"))) {
							min = child.getChild("typedValue").getAttribute(
									"integerValue");
						}

						// Get the max of the feature (e.g., 1 or -1)
						else if ("max".equalsIgnoreCase(child
								.getAttributeValue("name"))) {
							max = child.getChild("typedValue").getAttribute(
									"integerValue");
						}
					}

					// getIntValue throws DataConversionException on non-numeric text, which is
					// printed and yields null. Example: min "0" and max "-1" give bounds 0 and -1.
					return new FeatureProperties(name.getValue(),
							min.getIntValue(), max.getIntValue());
				}
			}

		} catch (DataConversionException e) {
			e.printStackTrace();
		}

		return null;
	}

	private String getFmpFeatureStateAux(Element config, String id) {
		Iterator<Element> configIt = config
				.getDescendants(new ElementNameFilter("children"));
		Element children;

		// Get all children of the configuration
		while (configIt.hasNext()) {
			children = configIt.next();

			// The first child whose origin equals id decides, unless its state ends in neither
			// suffix, in which case the search goes on. Example: "USER_SELECTED" gives SELECTED,
			// no state attribute gives UNDEFINED, and no match at all gives null.
			if (id.equals(children.getAttributeValue("origin"))) {

				String state = children.getAttributeValue("state");

				if (state != null) {
					// If the element is selected return "selected"
					if (state.endsWith("_SELECTED")) {
						return Constants.SELECTED;
					}

					// If the element is eliminated return "eliminated"
					else if (state.endsWith("_ELIMINATED")) {
						return Constants.ELIMINATED;
					}
				} else {
					return Constants.UNDEFINED;
				}
			}
		}

		return null;
	}

	private String getFmpFeatureState(Element config, String id, int min, int max) {
		// If the feature is mandatory return "selected"
		if (min == 1 && max == 1) {
			return Constants.SELECTED;
		}

		// else get the features state
		else {
			return getFmpFeatureStateAux(config, id);
		}
	}

	private String getPropertiesId(String id) {

		// Get the Feature Model
		Element model = document.getRootElement().getChild("model");

		Iterator<Element> childrenIt = model
				.getDescendants(new ElementNameFilter("children"));
		Element children;

		while (childrenIt.hasNext()) {
			children = childrenIt.next();

			// Case-insensitive on xmi:id; the first match wins, returning its properties attribute
			// or null.
			if (id.equalsIgnoreCase(children.getAttributeValue("id",
					getFmpNamespace("xmi"))))
				return children.getAttributeValue("properties");
		}

		return null;
	}

	public SortedMap<String, List<ConfigFmpElement>> getFmpConfigurations() {
		// Create maps to store configurations, in file order: "Configuration 2" before "Configuration 10"
		SortedMap<String, List<ConfigFmpElement>> map = new TreeMap<String, List<ConfigFmpElement>>(
				Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

		// Get the configurations
		Element children = document.getRootElement().getChild("model")
				.getChild("children");
		List<Element> configs = children.getChildren("configurations");

		// Parse through the configurations
		for (int i = 0; i < configs.size(); i++) {
			Element config = configs.get(i);

			List<ConfigFmpElement> elems = new ArrayList<ConfigFmpElement>();
			Iterator<Element> childrenIt = config
					.getDescendants(new ElementNameFilter("children"));

			// Get all children of the configuration
			while (childrenIt.hasNext()) {
				Element current = childrenIt.next();

				// Create new ConfigFmpElement for each configuration children
				String id = current.getAttributeValue("origin");
				// getProperties() is dereferenced below, so each origin must resolve to a
				// properties entry in metaModel.
				String propertiesId = getPropertiesId(id);

				ConfigFmpElement feature = new ConfigFmpElement(id,
						getFmpFeatureProperties(propertiesId));

				// Get the state of the element
				String state = getFmpFeatureState(config, id, feature
						.getProperties().getMin(), feature.getProperties()
						.getMax());

				// A null state leaves the element's state null.
				if (state != null) {
					feature.setState(state);
				}

				// Add newly created element to the list
				elems.add(feature);
			}
			// Add the configuration to the configurations map
			String key = "Configuration " + (i + 1);

			map.put(key, elems);
		}

		return map;
	}
}
