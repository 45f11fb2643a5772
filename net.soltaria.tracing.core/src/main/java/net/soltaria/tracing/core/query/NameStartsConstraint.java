/*
 * Matches elements whose "name" feature starts with the given prefix, case sensitive.
 */
package net.soltaria.tracing.core.query;

/**
 * Matches the elements whose name starts with the given string.
 */
public class NameStartsConstraint extends FeatureConstraint {

    private final String startString;

    public NameStartsConstraint(String startString) {
        super("name", ConstraintTypes.NAME_STARTS_WITH);
        this.startString = startString;
    }

    public String getStartString() {
        return startString;
    }

    @Override
    boolean accepts(Object value) {
        // An unset name fails; e.g. "ShopCart" starts with "Shop", but "MyShop" does not.
        return value != null && value.toString().startsWith(startString);
    }
}
