/*
 * Constraint on an element's "uuid" feature, tagged HAS_UUID, that holds the UUID string it must
 * match.
 */
package net.soltaria.tracing.core.query;

/**
 * Matches the element with the given UUID.
 */
public class UUIDConstraint extends FeatureConstraint {

    private final String uuid;

    public UUIDConstraint(String uuid) {
        super("uuid", ConstraintTypes.HAS_UUID);
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    boolean accepts(Object value) {
        // Compared case-sensitively with String.equals, so a null or non-String value gives false.
        return uuid.equals(value);
    }
}
