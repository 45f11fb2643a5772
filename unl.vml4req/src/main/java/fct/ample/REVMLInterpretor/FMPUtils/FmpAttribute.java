/*
 * Holds a feature model attribute, meaning its id, data type name and min/max bounds, and can
 * print these or return them as a dashed text block.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

/**
 * Class representing the feature model attribute model element
 * has for instance id and data type
 *
 */
public class FmpAttribute{

	static final long serialVersionUID = 15L;
	
	private String id;
	private String type;
	private Integer min;
	private Integer max;
	
	/**
	 * Constructor
	 */
	public FmpAttribute() {
		super();
		this.id = new String();
		this.type = new String();
		// Unlike FeatureProperties, the default bounds are 0 rather than null, so getters return 0
		// until set.
		this.min = new Integer(0);
		this.max = new Integer(0);
	}
	
	/**
	 * Constructor 
	 * @param id
	 * @param type
	 * @param min
	 * @param max
	 */
	public FmpAttribute(String id, String type, int min, int max) {
		this.id = id;
		this.type = type;
		this.min = new Integer(min);
		this.max = new Integer(max);
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the boxed Integer, so a null passed to setMin comes back as null here without any
	 * unboxing error.
	 */
	public Integer getMin() {
		return min;
	}
	public void setMin(Integer min) {
		this.min = min;
	}
	public Integer getMax() {
		return max;
	}
	public void setMax(Integer max) {
		this.max = max;
	}

	/**
	 * Print the Feature model attribute elements
	 */
	public void printFeatureAttributes(){
		// Prints the same lines as toString, one println each, instead of building a single
		// string.
		System.out.println("--------");
		System.out.println("Feature model Attribute");
		System.out.println("id = " + id);
		System.out.println("type = " + type);
		System.out.println("min = " + min);
		System.out.println("max = " + max);
		System.out.println("--------");
	}
	
	public String toString() {
		String result = "--------" + "\n";
		result += "Feature model Attribute" + "\n";
		result += "id = " + id + "\n";
		result += "type = " + type + "\n";
		result += "min = " + min + "\n";
		result += "max = " + max + "\n";
		result += "--------";
		
		return result;
	}
}
