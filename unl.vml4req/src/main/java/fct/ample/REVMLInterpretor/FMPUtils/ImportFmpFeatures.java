package fct.ample.REVMLInterpretor.FMPUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Reads every feature of an FMP file's model into FmpElement objects with parent id, kind,
 * properties, attribute and reference target.
 */
public class ImportFmpFeatures {

	static final long serialVersionUID = 4L;

	private Document document;

	/**
	 * Class constructor
	 * 
	 * @param fmpFile File from where the information will be read
	 * @throws Exception
	 */
	public ImportFmpFeatures(String fmpFile) throws Exception {

		// Initialize the file to access
		if(fmpFile.contains("platform:")){
			// Using Eclipse platform
			fmpFile = Platform.asLocalURL(new URL(fmpFile)).getFile();
		}

		// A string containing "platform:" has already been turned into a local file path through
		// the Eclipse Platform; any other string is taken as a path.
		File f = new File(fmpFile);
		// Initialize the XML document
		document = loadDocument(f);
	}

	/**
	 * Load the XML document with the given filename 
	 * If document does not contain well formed XML -> Throw an Exception
	 * 
	 * @param file
	 * @return
	 * @throws Exception 
	 */
	private Document loadDocument(File file) throws Exception{
		// Build a SAXBuilder and use it to load the file
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = new Document();

		try {
			doc = builder.build(file);
		} catch (JDOMException e) {
			// Malformed XML surfaces as a plain Exception carrying the file name and parser
			// message.
			throw new Exception(file.getName()	+ " does not contains well formed XML!\n" + e.getMessage());
		}

		return doc;
	}
	
	private Namespace getFmpNamespace(String ns) {
		return document.getRootElement().getNamespace(ns);
	}
		
	/**
	 * Same lookup as in ImportFmpConfigs: defaults are name "null" and bounds 1..1, with null when
	 * no configurations element has this xmi:id or a bound is not an integer.
	 */
	private FeatureProperties getFmpFeatureProperties(String propertiesId) {
		try {
			// Initialize feature attributes
			Attribute name = new Attribute("name", "null");
			Attribute min = new Attribute("min", "1");
			Attribute max = new Attribute("max", "1");
			
			Element metamodel = document.getRootElement().getChild("metaModel");
			
			// Filter the feature with the given id
			Iterator<Element> it = metamodel.getDescendants(new ElementNameFilter("configurations"));
			Element current;
			while (it.hasNext()) {
				current = it.next();
				
				// Just iterate over the proper configuration
				if(propertiesId.equals(current.getAttributeValue("id", getFmpNamespace("xmi")))){
	
					// Get the feature children (name, min and max)
					List<Element> children = current.getChildren("children");
					Iterator<Element> j = children.iterator();
					Element child;
					
					while(j.hasNext()){
						child = j.next();
						
						// Get the name of the feature (e.g., FeatureA)
						if("name".equalsIgnoreCase(child.getAttributeValue("name"))){
							name = child.getChild("typedValue").getAttribute("stringValue");
						}
						// Get the min of the feature (e.g., 0 or 1)
						else if("min".equalsIgnoreCase(child.getAttributeValue("name"))){
							min = child.getChild("typedValue").getAttribute("integerValue");
						}
						// Get the max of the feature (e.g., 1 or -1)
						else if("max".equalsIgnoreCase(child.getAttributeValue("name"))){
							max = child.getChild("typedValue").getAttribute("integerValue");
						}
					}
					
					return new FeatureProperties(name.getValue(), min.getIntValue(), max.getIntValue());
				}
			}
					
		} catch (DataConversionException e) {
			e.printStackTrace();
		}
		
		return null;
	}	
		

	private int getElementKind(Element elem) {
	
		Element parent = elem.getParentElement();
		String parentType = parent.getAttributeValue("type", getFmpNamespace("xsi"));
		String elemType = elem.getAttributeValue("type", getFmpNamespace("xsi"));
		
		// Order matters. Any direct child of model is a root whatever its own type. The element's
		// own type is checked before its parent's, so a FeatureGroup under a Feature is a group.
		// Only then does the parent type give solitary or grouped.
		if("model".equalsIgnoreCase(parent.getName())){
			return Constants.ROOT_FEATURE_KIND;
		}else if("fmp:Reference".equalsIgnoreCase(elemType)){ // reference element
			return Constants.FEATURE_REFERENCE_KIND;
		} else if("fmp:FeatureGroup".equalsIgnoreCase(elemType)) { // feature group element
			return Constants.FEATURE_GROUP_KIND;
		}else if ("fmp:Feature".equalsIgnoreCase(parentType)) {
			return Constants.SOLITARY_FEATURE_KIND;
		}else if ("fmp:FeatureGroup".equalsIgnoreCase(parentType)) {
			return Constants.GROUPED_FEATURE_KIND;
		}else {
			return Constants.INVALID_KIND;
		}
	}

	private String getParentId(Element elem){
		// Get the parent of the element
		Element parent = elem.getParentElement();
		String parentId = parent.getAttributeValue("id", getFmpNamespace("xmi"));
		
		// Root features get NOT_APPLICABLE instead of the model element's id.
		if("model".equalsIgnoreCase(parent.getName())){
			return Constants.NOT_APPLICABLE;
		}else{
			return parentId;
		}
	}

	private String getReferenceRootId(String id){
		Element metamodel = document.getRootElement().getChild("metaModel");
		Iterator<Element> it = metamodel.getDescendants(new ElementNameFilter("configurations"));
		Element current;
		
		while (it.hasNext()) {
			current = it.next();
			
			// Matched on describedNode, not xmi:id; the first child with a feature attribute gives
			// the target, else UNDEFINED.
			if(id.equals(current.getAttributeValue("describedNode"))){
				List<Element> children = current.getChildren("children");
				Iterator<Element> j = children.iterator();
				Element child;
				
				while(j.hasNext()){
					child = j.next();
					
					if(child.getAttributeValue("feature") != null)
						return child.getAttributeValue("feature");
				}
			}
		}
		
		return Constants.UNDEFINED;
	}

	private FmpAttribute getFmpFeatureAttribute(String propertiesId) {
		
		// Filter the feature with the given id
		Element metamodel = document.getRootElement().getChild("metaModel");
		Iterator<Element> configIt  = metamodel.getDescendants(new ElementNameFilter("configurations"));
		Element configurations;
				
		while(configIt.hasNext()){
			configurations = configIt.next();
			
			if(propertiesId.equals(configurations.getAttributeValue("id", getFmpNamespace("xmi")))){
				
				List<Element> configChildren = configurations.getChildren("children");
				Iterator<Element> attribIt = configChildren.iterator();
				Element attribute;
								
				while(attribIt.hasNext()){
					attribute = attribIt.next();
					
					// Only USER_SELECTED attribute entries count, so each attribute is reported
					// once.
					if("attribute".equalsIgnoreCase(attribute.getAttributeValue("name")) 
							&& "USER_SELECTED".equalsIgnoreCase(attribute.getAttributeValue("state"))){ // USER_SELECTED to avoid duplicates
						
						List<Element> attribChilden = attribute.getChildren("children");
						// The attribute entry must have at least one children element, or get(0)
						// throws IndexOutOfBoundsException. The first USER_SELECTED child with
						// valueType NONE gives id and name, with bounds fixed at 1..1.
						attribChilden = attribChilden.get(0).getChildren("children");
						Iterator<Element> typeIt = attribChilden.iterator();
						Element attribType;
						
						while (typeIt.hasNext()) {
							attribType = typeIt.next();
							
							if("NONE".equalsIgnoreCase(attribType.getAttributeValue("valueType")) 
									&& "USER_SELECTED".equalsIgnoreCase(attribType.getAttributeValue("state"))){
								String id = attribType.getAttributeValue("id", getFmpNamespace("xmi"));
								String type = attribType.getAttributeValue("name");
								return new FmpAttribute(id, type, 1, 1);
							}
						}						
					}
				}
			}
		}
		
		return null;
	}
	
	
	public List<FmpElement> getFeatureModelElements(){
		List<FmpElement> result = new ArrayList<FmpElement>();
		
		// Get the Feature Model
		Element model = document.getRootElement().getChild("model");
		// Works on a clone, so removing configurations leaves the loaded document intact for the
		// later lookups.
		Element modelTemp = (Element) model.clone();
		
		List<Element> rootFeatures = modelTemp.getChildren();
		Iterator<Element> i = rootFeatures.iterator();
		
		// Drops configurations under each top-level element so their children are not read as
		// features.
		while(i.hasNext()){
			(i.next()).removeChildren("configurations");
		}
		
		// getDescendants walks in document order, so a parent is listed before its children.
		Iterator<Element> j = modelTemp.getDescendants(new ElementNameFilter("children"));
		Element current;
		
		while (j.hasNext()) {
			current = j.next();
			
			String id = current.getAttributeValue("id", getFmpNamespace("xmi"));
			String propertiesId = current.getAttributeValue("properties");
			
			FmpElement feature = new FmpElement(id, getParentId(current), getFmpFeatureProperties(propertiesId), getElementKind(current));
			
			// Reference elements point to the root feature they refer to
			if(getElementKind(current) == Constants.FEATURE_REFERENCE_KIND){
				feature.setRootReference(getReferenceRootId(id));
			}
			
			FmpAttribute attrib = getFmpFeatureAttribute(propertiesId); 
			if (attrib != null) 
				feature.setAttribute(attrib);
			
			// Add the newly create element to the FMP Element list
			result.add(feature);
		}
		
		return result;
	}
}
