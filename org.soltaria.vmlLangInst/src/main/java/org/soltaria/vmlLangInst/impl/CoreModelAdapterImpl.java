/*
 * Stores five string attributes of an EMF model object: oAWCodeParsePointcutExpression,
 * resolveDesignatorOp, modelType, metamodelPath and fileExtension, each null until set. Every
 * typed setter writes its field first and then sends a SET notification carrying the old and new
 * values, but only when eNotificationRequired reports attached listeners. The reflective eGet,
 * eSet, eUnset and eIsSet switch on the feature IDs in VmlLangInstPackage and forward to the typed
 * accessors, so a value written either way is stored and notified the same way. No attribute's
 * accessors read or change another attribute, so calls may come in any order.
 */
package org.soltaria.vmlLangInst.impl;

import org.soltaria.vmlLangInst.CoreModelAdapter;
import org.soltaria.vmlLangInst.VmlLangInstPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Core Model Adapter</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.soltaria.vmlLangInst.impl.CoreModelAdapterImpl#getOAWCodeParsePointcutExpression <em>OAW Code Parse Pointcut Expression</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.CoreModelAdapterImpl#getResolveDesignatorOp <em>Resolve Designator Op</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.CoreModelAdapterImpl#getModelType <em>Model Type</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.CoreModelAdapterImpl#getMetamodelPath <em>Metamodel Path</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.CoreModelAdapterImpl#getFileExtension <em>File Extension</em>}</li>
 * </ul>
 */
public class CoreModelAdapterImpl extends EObjectImpl implements CoreModelAdapter {
	/**
	 * The default value of the '{@link #getOAWCodeParsePointcutExpression() <em>OAW Code Parse Pointcut Expression</em>}' attribute.
	 * @see #getOAWCodeParsePointcutExpression()
	 */
	protected static final String OAW_CODE_PARSE_POINTCUT_EXPRESSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOAWCodeParsePointcutExpression() <em>OAW Code Parse Pointcut Expression</em>}' attribute.
	 * @see #getOAWCodeParsePointcutExpression()
	 */
	protected String oAWCodeParsePointcutExpression = OAW_CODE_PARSE_POINTCUT_EXPRESSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getResolveDesignatorOp() <em>Resolve Designator Op</em>}' attribute.
	 * @see #getResolveDesignatorOp()
	 */
	protected static final String RESOLVE_DESIGNATOR_OP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getResolveDesignatorOp() <em>Resolve Designator Op</em>}' attribute.
	 * @see #getResolveDesignatorOp()
	 */
	protected String resolveDesignatorOp = RESOLVE_DESIGNATOR_OP_EDEFAULT;

	/**
	 * The default value of the '{@link #getModelType() <em>Model Type</em>}' attribute.
	 * @see #getModelType()
	 */
	protected static final String MODEL_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getModelType() <em>Model Type</em>}' attribute.
	 * @see #getModelType()
	 */
	protected String modelType = MODEL_TYPE_EDEFAULT;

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
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * All five fields start at their null defaults from the field initializers; the constructor
	 * does no other setup.
	 */
	protected CoreModelAdapterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The feature IDs in the switches below are interpreted relative to this metaclass, so
		// they must stay in step with the package's definition of CORE_MODEL_ADAPTER.
		return VmlLangInstPackage.Literals.CORE_MODEL_ADAPTER;
	}

	@Override
	public String getOAWCodeParsePointcutExpression() {
		// Returns the stored value with no lookup or parsing; null means the attribute was never
		// set, was unset, or was set to null.
		return oAWCodeParsePointcutExpression;
	}

	@Override
	public void setOAWCodeParsePointcutExpression(String newOAWCodeParsePointcutExpression) {
		// The old value is kept so listeners receive both sides of the change. For example, a
		// first call with "x" produces a notification with old value null and new value "x".
		String oldOAWCodeParsePointcutExpression = oAWCodeParsePointcutExpression;
		oAWCodeParsePointcutExpression = newOAWCodeParsePointcutExpression;
		// When no listener is attached, no notification object is built, but the field is still
		// written. A notification is sent even when the new value equals the old one.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.CORE_MODEL_ADAPTER__OAW_CODE_PARSE_POINTCUT_EXPRESSION, oldOAWCodeParsePointcutExpression, oAWCodeParsePointcutExpression));
	}

	@Override
	public String getResolveDesignatorOp() {
		return resolveDesignatorOp;
	}

	@Override
	public void setResolveDesignatorOp(String newResolveDesignatorOp) {
		String oldResolveDesignatorOp = resolveDesignatorOp;
		resolveDesignatorOp = newResolveDesignatorOp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.CORE_MODEL_ADAPTER__RESOLVE_DESIGNATOR_OP, oldResolveDesignatorOp, resolveDesignatorOp));
	}

	@Override
	public String getModelType() {
		return modelType;
	}

	@Override
	public void setModelType(String newModelType) {
		String oldModelType = modelType;
		// The field is written before notifying, so a listener that calls getModelType inside its
		// handler already sees the new value.
		modelType = newModelType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.CORE_MODEL_ADAPTER__MODEL_TYPE, oldModelType, modelType));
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
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.CORE_MODEL_ADAPTER__METAMODEL_PATH, oldMetamodelPath, metamodelPath));
	}

	@Override
	public String getFileExtension() {
		return fileExtension;
	}

	@Override
	public void setFileExtension(String newFileExtension) {
		String oldFileExtension = fileExtension;
		// Any string, including an empty one, is stored as given; no check is made on its form.
		fileExtension = newFileExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.CORE_MODEL_ADAPTER__FILE_EXTENSION, oldFileExtension, fileExtension));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Each case goes through the public getter, so a subclass that overrides a getter also
		// changes what reflective reads return. The resolve and coreType flags have no effect here
		// because none of these features is a reference.
		switch (featureID) {
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__OAW_CODE_PARSE_POINTCUT_EXPRESSION:
				return getOAWCodeParsePointcutExpression();
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__RESOLVE_DESIGNATOR_OP:
				return getResolveDesignatorOp();
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__MODEL_TYPE:
				return getModelType();
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__METAMODEL_PATH:
				return getMetamodelPath();
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__FILE_EXTENSION:
				return getFileExtension();
		}
		// IDs outside the five cases above are handed to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__OAW_CODE_PARSE_POINTCUT_EXPRESSION:
				// The cast throws ClassCastException for a non-String value; null passes the cast
				// and is stored as null.
				setOAWCodeParsePointcutExpression((String)newValue);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__RESOLVE_DESIGNATOR_OP:
				setResolveDesignatorOp((String)newValue);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__MODEL_TYPE:
				setModelType((String)newValue);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__METAMODEL_PATH:
				setMetamodelPath((String)newValue);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__FILE_EXTENSION:
				setFileExtension((String)newValue);
				return;
		}
		// Unmatched IDs are passed to EObjectImpl unchanged.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__OAW_CODE_PARSE_POINTCUT_EXPRESSION:
				// Unsetting restores the null default through the setter, so listeners still get a
				// SET notification whose new value is null.
				setOAWCodeParsePointcutExpression(OAW_CODE_PARSE_POINTCUT_EXPRESSION_EDEFAULT);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__RESOLVE_DESIGNATOR_OP:
				setResolveDesignatorOp(RESOLVE_DESIGNATOR_OP_EDEFAULT);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__MODEL_TYPE:
				setModelType(MODEL_TYPE_EDEFAULT);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__METAMODEL_PATH:
				setMetamodelPath(METAMODEL_PATH_EDEFAULT);
				return;
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__FILE_EXTENSION:
				setFileExtension(FILE_EXTENSION_EDEFAULT);
				return;
		}
		// IDs not handled above are unset by the superclass.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__OAW_CODE_PARSE_POINTCUT_EXPRESSION:
				// All defaults are null, so each check reduces to a null test. After
				// setOAWCodeParsePointcutExpression("x") it returns true; after eUnset or a set to
				// null it returns false. The equals branch only matters if a default is changed to
				// a non-null value.
				return OAW_CODE_PARSE_POINTCUT_EXPRESSION_EDEFAULT == null ? oAWCodeParsePointcutExpression != null : !OAW_CODE_PARSE_POINTCUT_EXPRESSION_EDEFAULT.equals(oAWCodeParsePointcutExpression);
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__RESOLVE_DESIGNATOR_OP:
				return RESOLVE_DESIGNATOR_OP_EDEFAULT == null ? resolveDesignatorOp != null : !RESOLVE_DESIGNATOR_OP_EDEFAULT.equals(resolveDesignatorOp);
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__MODEL_TYPE:
				return MODEL_TYPE_EDEFAULT == null ? modelType != null : !MODEL_TYPE_EDEFAULT.equals(modelType);
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__METAMODEL_PATH:
				return METAMODEL_PATH_EDEFAULT == null ? metamodelPath != null : !METAMODEL_PATH_EDEFAULT.equals(metamodelPath);
			case VmlLangInstPackage.CORE_MODEL_ADAPTER__FILE_EXTENSION:
				return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
		}
		// IDs not handled above are answered by the superclass.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy's attributes have not been loaded, so only the inherited text is returned for
		// it.
		if (eIsProxy()) return super.toString();

		// For a fresh object this yields the inherited text followed by "
		// (oAWCodeParsePointcutExpression: null, resolveDesignatorOp: null, modelType: null,
		// metamodelPath: null, fileExtension: null)". Null fields are printed as the word null.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (oAWCodeParsePointcutExpression: ");
		result.append(oAWCodeParsePointcutExpression);
		result.append(", resolveDesignatorOp: ");
		result.append(resolveDesignatorOp);
		result.append(", modelType: ");
		result.append(modelType);
		result.append(", metamodelPath: ");
		result.append(metamodelPath);
		result.append(", fileExtension: ");
		result.append(fileExtension);
		result.append(')');
		return result.toString();
	}

} //CoreModelAdapterImpl
