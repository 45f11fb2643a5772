/*
 * Matches elements whose "type" feature is the very link type object given.
 */
package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.TraceLinkType;

/**
 * Matches the links of the given link type.
 */
public class LinkTypeConstraint extends FeatureConstraint {

    private final TraceLinkType type;

    public LinkTypeConstraint(TraceLinkType type) {
        super("type", ConstraintTypes.IS_OF_LINK_TYPE);
        this.type = type;
    }

    public TraceLinkType getType() {
        return type;
    }

    @Override
    boolean accepts(Object value) {
        // Compared by identity, so a null type matches the elements whose type is unset.
        return value == type;
    }
}
