/*
 * Matches elements whose "name" feature equals the given string exactly.
 */
package net.soltaria.tracing.core.query;

/**
 * Matches the elements with the given name.
 */
public class NameConstraint extends FeatureConstraint {

    private final String name;

    public NameConstraint(String name) {
        super("name", ConstraintTypes.HAS_NAME);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    boolean accepts(Object value) {
        // Calling equals on the given name makes an unset name fail; a null name given here
        // throws.
        return name.equals(value);
    }
}
