/*
 * Matches elements whose "name" feature contains the given substring, case sensitive.
 */
package net.soltaria.tracing.core.query;

/**
 * Matches the elements whose name contains the given string.
 */
public class NameContainsConstraint extends FeatureConstraint {

    private final String containString;

    public NameContainsConstraint(String containString) {
        super("name", ConstraintTypes.NAME_CONTAINS);
        this.containString = containString;
    }

    public String getContainString() {
        return containString;
    }

    @Override
    boolean accepts(Object value) {
        // An unset name fails; e.g. "ShopCart" contains "Cart", but "shopcart" does not.
        return value != null && value.toString().contains(containString);
    }
}
