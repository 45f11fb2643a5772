package net.soltaria.tracing.core.query;

/**
 * Matches the elements whose name ends with the given string.
 */
public class NameEndsConstraint extends FeatureConstraint {

    private final String endString;

    public NameEndsConstraint(String endString) {
        super("name", ConstraintTypes.NAME_ENDS_WITH);
        this.endString = endString;
    }

    public String getEndString() {
        return endString;
    }

    @Override
    boolean accepts(Object value) {
        return value != null && value.toString().endsWith(endString);
    }
}
