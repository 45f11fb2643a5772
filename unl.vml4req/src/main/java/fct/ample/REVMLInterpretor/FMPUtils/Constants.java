package fct.ample.REVMLInterpretor.FMPUtils;

/**
 * Class that stores feature model element kind and states to be shared between different classes
 *
 */
public class Constants {
	/**
	 * Marks a missing state or an unresolved reference target; NOT_APPLICABLE is the parent id
	 * given to root features.
	 */
	public static final String UNDEFINED = "<undefined>";
	public static final String NOT_APPLICABLE = "<n.a.>";
	
	// Feature States
	public static final String SELECTED = "selected";
	public static final String ELIMINATED = "eliminated";
	
	public static final int MAX_LENGTH = 10;
	
	//Feature Kinds
	public static final int INVALID_KIND = -1;
	/**
	 * Kind codes are stored in FmpElement.type and turned into text by its typeToString.
	 */
	public static final int ROOT_FEATURE_KIND = 1;
	public static final int SOLITARY_FEATURE_KIND = 2;
	public static final int FEATURE_GROUP_KIND = 3;
	public static final int GROUPED_FEATURE_KIND = 4;
	public static final int FEATURE_REFERENCE_KIND = 5;
	public static final int FEATURE_MODEL_KIND = 6;
}
