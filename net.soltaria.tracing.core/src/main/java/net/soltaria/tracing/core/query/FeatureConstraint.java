package net.soltaria.tracing.core.query;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

/**
 * A constraint on the value of one feature, named as in the trace model (e.g. "name").
 */
abstract class FeatureConstraint implements Constraint {

    private final String feature;
    private final ConstraintTypes constraintType;

    FeatureConstraint(String feature, ConstraintTypes constraintType) {
        this.feature = feature;
        this.constraintType = constraintType;
    }

    /**
     * Whether the feature's value meets this constraint.
     */
    abstract boolean accepts(Object value);

    public ConstraintTypes getConstraintType() {
        return constraintType;
    }

    /**
     * An element without the feature does not meet the condition.
     */
    public EObjectCondition adapt() {
        return new EObjectCondition() {
            @Override
            public boolean isSatisfied(EObject eObject) {
                EStructuralFeature f = eObject.eClass().getEStructuralFeature(feature);
                return f != null && accepts(eObject.eGet(f));
            }
        };
    }
}
