/*
 * Stores four string attributes of an EMF model object: configModelType, oAW,
 * getSelectedFeaturesOp and metamodelPath, all null by default. Each typed setter replaces its
 * field and then sends a SET notification with the old and new values, but only when
 * eNotificationRequired says listeners are attached. The reflective eGet, eSet, eUnset and eIsSet
 * dispatch on feature IDs from VmlLangInstPackage to the same typed accessors and pass unknown IDs
 * to EObjectImpl. The attributes are independent, with no validation or cross-checks between them.
 */
package org.soltaria.vmlLangInst.impl;

import org.soltaria.vmlLangInst.FeatureTransformation;
import org.soltaria.vmlLangInst.VmlLangInstPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Feature Transformation</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureTransformationImpl#getConfigModelType <em>Config Model Type</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureTransformationImpl#getOAW <em>OAW</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureTransformationImpl#getGetSelectedFeaturesOp <em>Get Selected Features Op</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.FeatureTransformationImpl#getMetamodelPath <em>Metamodel Path</em>}</li>
 * </ul>
 */
public class FeatureTransformationImpl extends EObjectImpl implements FeatureTransformation {
	/**
	 * The default value of the '{@link #getConfigModelType() <em>Config Model Type</em>}' attribute.
	 * @see #getConfigModelType()
	 */
	protected static final String CONFIG_MODEL_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConfigModelType() <em>Config Model Type</em>}' attribute.
	 * @see #getConfigModelType()
	 */
	protected String configModelType = CONFIG_MODEL_TYPE_EDEFAULT;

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
	 * The default value of the '{@link #getGetSelectedFeaturesOp() <em>Get Selected Features Op</em>}' attribute.
	 * @see #getGetSelectedFeaturesOp()
	 */
	protected static final String GET_SELECTED_FEATURES_OP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGetSelectedFeaturesOp() <em>Get Selected Features Op</em>}' attribute.
	 * @see #getGetSelectedFeaturesOp()
	 */
	protected String getSelectedFeaturesOp = GET_SELECTED_FEATURES_OP_EDEFAULT;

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
	 * Fields start at their null defaults; the protected constructor keeps direct creation with
	 * new inside this package and its subclasses.
	 */
	protected FeatureTransformationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The switch cases below rely on the feature IDs defined for this metaclass in
		// VmlLangInstPackage.
		return VmlLangInstPackage.Literals.FEATURE_TRANSFORMATION;
	}

	@Override
	public String getConfigModelType() {
		return configModelType;
	}

	@Override
	public void setConfigModelType(String newConfigModelType) {
		// The previous value is read before the assignment so the notification can report it, e.g.
		// old null and new "x" on the first set.
		String oldConfigModelType = configModelType;
		configModelType = newConfigModelType;
		// Notification happens after the write; listeners attached through the usual EMF adapter
		// list see the updated field.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_TRANSFORMATION__CONFIG_MODEL_TYPE, oldConfigModelType, configModelType));
	}

	@Override
	public String getOAW() {
		return oAW;
	}

	@Override
	public void setOAW(String newOAW) {
		String oldOAW = oAW;
		oAW = newOAW;
		// The notification is sent even when the new value equals the old one; no equality check
		// is made before notifying.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_TRANSFORMATION__OAW, oldOAW, oAW));
	}

	@Override
	public String getGetSelectedFeaturesOp() {
		return getSelectedFeaturesOp;
	}

	@Override
	public void setGetSelectedFeaturesOp(String newGetSelectedFeaturesOp) {
		String oldGetSelectedFeaturesOp = getSelectedFeaturesOp;
		// Any string, null included, is stored as given with no check on its content.
		getSelectedFeaturesOp = newGetSelectedFeaturesOp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_TRANSFORMATION__GET_SELECTED_FEATURES_OP, oldGetSelectedFeaturesOp, getSelectedFeaturesOp));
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
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.FEATURE_TRANSFORMATION__METAMODEL_PATH, oldMetamodelPath, metamodelPath));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The resolve and coreType flags are ignored for these cases because every feature here is
		// a plain String attribute.
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__CONFIG_MODEL_TYPE:
				return getConfigModelType();
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__OAW:
				return getOAW();
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__GET_SELECTED_FEATURES_OP:
				return getGetSelectedFeaturesOp();
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__METAMODEL_PATH:
				return getMetamodelPath();
		}
		// Feature IDs not listed above are handed to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__CONFIG_MODEL_TYPE:
				// A non-String value makes the cast throw ClassCastException before the field is
				// touched; null passes and clears the attribute.
				setConfigModelType((String)newValue);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__OAW:
				setOAW((String)newValue);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__GET_SELECTED_FEATURES_OP:
				setGetSelectedFeaturesOp((String)newValue);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__METAMODEL_PATH:
				setMetamodelPath((String)newValue);
				return;
		}
		// Unmatched IDs go to the superclass.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__CONFIG_MODEL_TYPE:
				// Unsetting writes the null default through the setter, so it fires the same SET
				// notification as setConfigModelType(null).
				setConfigModelType(CONFIG_MODEL_TYPE_EDEFAULT);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__OAW:
				setOAW(OAW_EDEFAULT);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__GET_SELECTED_FEATURES_OP:
				setGetSelectedFeaturesOp(GET_SELECTED_FEATURES_OP_EDEFAULT);
				return;
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__METAMODEL_PATH:
				setMetamodelPath(METAMODEL_PATH_EDEFAULT);
				return;
		}
		// IDs not handled above are unset by the superclass.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__CONFIG_MODEL_TYPE:
				// With null defaults, each case is true exactly when the field is non-null, e.g.
				// false for a new object and true after setConfigModelType("a"). The equals branch
				// applies only if a default becomes non-null.
				return CONFIG_MODEL_TYPE_EDEFAULT == null ? configModelType != null : !CONFIG_MODEL_TYPE_EDEFAULT.equals(configModelType);
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__OAW:
				return OAW_EDEFAULT == null ? oAW != null : !OAW_EDEFAULT.equals(oAW);
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__GET_SELECTED_FEATURES_OP:
				return GET_SELECTED_FEATURES_OP_EDEFAULT == null ? getSelectedFeaturesOp != null : !GET_SELECTED_FEATURES_OP_EDEFAULT.equals(getSelectedFeaturesOp);
			case VmlLangInstPackage.FEATURE_TRANSFORMATION__METAMODEL_PATH:
				return METAMODEL_PATH_EDEFAULT == null ? metamodelPath != null : !METAMODEL_PATH_EDEFAULT.equals(metamodelPath);
		}
		// IDs not handled above are answered by the superclass.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy's attributes are not loaded, so only the inherited text is printed.
		if (eIsProxy()) return super.toString();

		// For a fresh object the result is the inherited text followed by " (configModelType:
		// null, oAW: null, getSelectedFeaturesOp: null, metamodelPath: null)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (configModelType: ");
		result.append(configModelType);
		result.append(", oAW: ");
		result.append(oAW);
		result.append(", getSelectedFeaturesOp: ");
		result.append(getSelectedFeaturesOp);
		result.append(", metamodelPath: ");
		result.append(metamodelPath);
		result.append(')');
		return result.toString();
	}

} //FeatureTransformationImpl
