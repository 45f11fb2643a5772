package fct.ample.REVMLInterpretor.FMPUtils;

/**
 * Class that describes a FMP element in a configuration context
 * Contains the element id, properties (name, min and max) and state
 */
public class ConfigFmpElement{

	static final long serialVersionUID = 3L;

	private String id;
	private FeatureProperties properties;
	private String state;
	
	/**
	 * Constructor
	 */
	public ConfigFmpElement() {
		// Empty id and empty properties, so toString works before any setter runs.
		this.id = new String();
		this.properties = new FeatureProperties();
		this.state = null;
	}
	
	/**
	 * Constructor with parameters
	 * @param id
	 * @param properties
	 */
	public ConfigFmpElement(String id, FeatureProperties properties) {
		this.id = id;
		this.properties = properties;
		this.state = null;
	}
	
	/**
	 * Constructor with parameters
	 * @param id
	 * @param properties
	 * @param state
	 */
	public ConfigFmpElement(String id, FeatureProperties properties, String state) {
		this.id = id;
		this.properties = properties;
		this.state = state;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public FeatureProperties getProperties() {
		return properties;
	}
	
	public void setProperties(FeatureProperties properties) {
		this.properties = properties;
	}
	
	public String toString(){
		String result = "";
		result += "\n\n" + "id = " + id + "\n";
		result += "state = " + state + "\n";
		// properties must be non-null here, or toString throws NullPointerException.
		result += properties.toString();
		
		return result;
	}
	
	/**
	 * Print the configuration element 
	 */
	public void printFmpElement(){
		System.out.println();
		System.out.println(this.toString());
	}
}
