package net.soltaria.tracing.core.query;

import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

/**
 * A condition that the elements found by a query meet.
 */
public interface Constraint {

    ConstraintTypes getConstraintType();

    /**
     * The same condition for EMF Query, which tests elements in memory.
     */
    EObjectCondition adapt();
}
