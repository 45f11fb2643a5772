/*
 * Represents one node of a feature model tree: its id, its parent's id, its name and cardinality,
 * an optional attribute, a kind code from Constants, and the referenced root id for reference
 * nodes. toString joins these fields with the properties block and turns the kind code into
 * readable text.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

/**
 * Class that describes a FMP Feature
 * Contains the element id, parent id, properties (name, min and max) and kind of element
 */
public class FmpElement{

	static final long serialVersionUID = 3L;

	private String id;
	private String parentId;
	private FeatureProperties properties;
	/**
	 * Stays null unless the five-argument constructor or setAttribute supplies one.
	 */
	private FmpAttribute attribute;
	/**
	 * Kind code, expected to be one of the Constants feature kinds; other values print as
	 * undefined.
	 */
	private int type;
	/**
	 * Set only through setRootReference, so it stays null for non-reference nodes.
	 */
	private String rootReference; // for reference elements
	
	/**
	 * Constructor
	 */
	public FmpElement() {
		this.id = new String();
		this.parentId = new String();
		this.properties = new FeatureProperties();
		this.attribute = null;
		// Starting with INVALID_KIND makes an unset element print as "<undefined>" rather than as
		// a real kind.
		this.type = Constants.INVALID_KIND;
		this.rootReference = null;
	}
	
	/**
	 * Constructor with parameters
	 * @param id
	 * @param parentId
	 * @param properties
	 * @param type
	 */
	public FmpElement(String id, String parentId, FeatureProperties properties, int type) {
		this.id = id;
		this.parentId = parentId;
		this.properties = properties;
		this.attribute = null;
		this.type = type;
		this.rootReference = null;
	}
	
	/**
	 * Constructor with parameters
	 * @param id
	 * @param parentId
	 * @param properties
	 * @param attribute
	 * @param type
	 */
	public FmpElement(String id, String parentId, FeatureProperties properties, FmpAttribute attribute, int type) {
		this.id = id;
		this.parentId = parentId;
		this.properties = properties;
		this.attribute = attribute;
		this.type = type;
		this.rootReference = null;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public FeatureProperties getProperties() {
		return properties;
	}
	public void setProperties(FeatureProperties properties) {
		this.properties = properties;
	}
	public FmpAttribute getAttribute() {
		return attribute;
	}
	public void setAttribute(FmpAttribute attribute) {
		this.attribute = attribute;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getRootReference() {
		return rootReference;
	}
	public void setRootReference(String rootReference) {
		this.rootReference = rootReference;
	}
	
	/**
	 * The attribute field is not part of this text, so elements differing only in attribute print
	 * the same.
	 */
	public String toString(){
		String result = "";
		result += "id = " + id + "\n";
		result += "parentId = " + parentId + "\n";
		result += "type = " + typeToString() + "\n";
		result += "root reference = " + rootReference + "\n";
		// Calls toString on properties, so a null passed as properties makes this throw
		// NullPointerException.
		result += properties.toString();
		
		return result;
	}
	
	public void printFmpElement(){
		System.out.println();
		System.out.println(this.toString());
	}
	
	/**
	 * Maps the kind code to a label, for example 4 gives "grouped feature", while unknown codes
	 * such as 0 or 7 fall to the default and give "<undefined>".
	 */
	private String typeToString(){
		
		switch(type){
			case Constants.INVALID_KIND: return Constants.UNDEFINED;
			case Constants.ROOT_FEATURE_KIND: return "root feature";
			case Constants.SOLITARY_FEATURE_KIND: return "solitary feature";
			case Constants.FEATURE_GROUP_KIND: return "feature group";
			case Constants.GROUPED_FEATURE_KIND: return "grouped feature";
			case Constants.FEATURE_REFERENCE_KIND: return "feature reference";
			case Constants.FEATURE_MODEL_KIND: return "feature model";
			default: return Constants.UNDEFINED;
		}
	}
}
