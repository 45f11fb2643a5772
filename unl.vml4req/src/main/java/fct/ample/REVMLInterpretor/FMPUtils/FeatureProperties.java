/*
 * Holds a feature's name and its min and max cardinality, and renders them as a dashed text block
 * for printing.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

/**
 * Class that stores feature properties such as name, min and max
 *
 */
public class FeatureProperties {
	
	static final long serialVersionUID = 2L;
	
	private String name;
	/**
	 * Min and max are boxed so the default constructor can leave them null; toString then shows
	 * "null".
	 */
	private Integer min;
	private Integer max;
	
	/**
	 * Constructor
	 */
	public FeatureProperties() {
		this.name = new String();
		this.min = null;
		this.max = null;
	}
	
	/**
	 * Constructor
	 */
	public FeatureProperties(String name, int min, int max) {
		this.name = name;
		this.min = new Integer(min);
		this.max = new Integer(max);
	}

	/**
	 * Unboxes the stored value, so calling this or getMin before a value is set throws
	 * NullPointerException.
	 */
	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Print the feature attributes
	 */
	public void printFeatureAttributes(){
		System.out.println(this.toString());
	}
	
	public String toString() {
		String result = "--------" + "\n";
		result += "Feature Properties" + "\n";
		result += "name = " + name + "\n";
		result += "min = " + min + "\n";
		result += "max = " + max + "\n";
		result += "--------";
		
		return result;
	}
}
