package org.soltaria.vmlLangInst.impl;

import org.soltaria.vmlLangInst.FeatureModelAdapter;
import org.soltaria.vmlLangInst.VmlLangInstPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Feature Model Adapter</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureModelAdapterImpl#getOAW <em>OAW</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureModelAdapterImpl#getGetFeaturesOp <em>Get Features Op</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureModelAdapterImpl#getMetamodelPath <em>Metamodel Path</em>}</li>
 * </ul>
 */
public class FeatureModelAdapterImpl extends EObjectImpl implements FeatureModelAdapter {
	/**
	 * The default value of the '{@link #getOAW() <em>OAW</em>}' attribute.
	 * @see #getOAW()
	 */
	protected static final String OAW_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOAW() <em>OAW</em>}' attribute.
	 * @see #getOAW()
	 */
	protected String oAW = OAW_EDEFAULT;

	/**
	 * The default value of the '{@link #getGetFeaturesOp() <em>Get Features Op</em>}' attribute.
	 * @see #getGetFeaturesOp()
	 */
	protected static final String GET_FEATURES_OP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGetFeaturesOp() <em>Get Features Op</em>}' attribute.
	 * @see #getGetFeaturesOp()
	 */
	protected String getFeaturesOp = GET_FEATURES_OP_EDEFAULT;

	/**
	 * The default value of the '{@link #getMetamodelPath() <em>Metamodel Path</em>}' attribute.
	 * @see #getMetamodelPath()
	 */
	protected static final String METAMODEL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMetamodelPath() <em>Metamodel Path</em>}' attribute.
	 * @see #getMetamodelPath()
	 */
	protected String metamodelPath = METAMODEL_PATH_EDEFAULT;

	/**
	 * Only this package and subclasses can construct instances; oAW, getFeaturesOp and
	 * metamodelPath start as null.
	 */
	protected FeatureModelAdapterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The feature IDs in the switches below belong to this metaclass.
		return VmlLangInstPackage.Literals.FEATURE_MODEL_ADAPTER;
	}

	@Override
	public String getOAW() {
		return oAW;
	}

	@Override
	public void setOAW(String newOAW) {
		// The old value is kept so the event can report the change. The field is assigned before
		// notifying, so listeners already read the new value.
		String oldOAW = oAW;
		oAW = newOAW;
		// Reassigning an equal value still sends a SET event, because no comparison is made.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_MODEL_ADAPTER__OAW, oldOAW, oAW));
	}

	@Override
	public String getGetFeaturesOp() {
		return getFeaturesOp;
	}

	@Override
	public void setGetFeaturesOp(String newGetFeaturesOp) {
		String oldGetFeaturesOp = getFeaturesOp;
		getFeaturesOp = newGetFeaturesOp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_MODEL_ADAPTER__GET_FEATURES_OP, oldGetFeaturesOp, getFeaturesOp));
	}

	@Override
	public String getMetamodelPath() {
		return metamodelPath;
	}

	@Override
	public void setMetamodelPath(String newMetamodelPath) {
		String oldMetamodelPath = metamodelPath;
		metamodelPath = newMetamodelPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_MODEL_ADAPTER__METAMODEL_PATH, oldMetamodelPath, metamodelPath));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Unknown IDs go to the superclass. The resolve and coreType flags do not affect these
		// attributes.
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__OAW:
				return getOAW();
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__GET_FEATURES_OP:
				return getGetFeaturesOp();
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__METAMODEL_PATH:
				return getMetamodelPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__OAW:
				// A non-String value fails the cast with ClassCastException; null is allowed.
				setOAW((String)newValue);
				return;
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__GET_FEATURES_OP:
				setGetFeaturesOp((String)newValue);
				return;
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__METAMODEL_PATH:
				setMetamodelPath((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__OAW:
				// Unsetting assigns null through the setter, so it also fires a SET notification.
				setOAW(OAW_EDEFAULT);
				return;
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__GET_FEATURES_OP:
				setGetFeaturesOp(GET_FEATURES_OP_EDEFAULT);
				return;
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__METAMODEL_PATH:
				setMetamodelPath(METAMODEL_PATH_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__OAW:
				// A null default means "set" is simply non-null; an empty string counts as set.
				return OAW_EDEFAULT == null ? oAW != null : !OAW_EDEFAULT.equals(oAW);
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__GET_FEATURES_OP:
				return GET_FEATURES_OP_EDEFAULT == null ? getFeaturesOp != null : !GET_FEATURES_OP_EDEFAULT.equals(getFeaturesOp);
			case VmlLangInstPackage.FEATURE_MODEL_ADAPTER__METAMODEL_PATH:
				return METAMODEL_PATH_EDEFAULT == null ? metamodelPath != null : !METAMODEL_PATH_EDEFAULT.equals(metamodelPath);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy omits attribute values from its text.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (oAW: ");
		result.append(oAW);
		result.append(", getFeaturesOp: ");
		result.append(getFeaturesOp);
		result.append(", metamodelPath: ");
		result.append(metamodelPath);
		result.append(')');
		return result.toString();
	}

} //FeatureModelAdapterImpl
