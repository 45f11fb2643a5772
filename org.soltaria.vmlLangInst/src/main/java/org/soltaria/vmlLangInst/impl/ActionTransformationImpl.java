/*
 * Holds one action transformation entry as an EMF model object: a reference to an ActionDescriptor
 * plus two string attributes, sXTendCode and doActionOp, each null by default. The typed setters
 * write their field and then send a SET notification, but only when eNotificationRequired reports
 * attached listeners. The reflective eGet, eSet, eUnset and eIsSet map feature IDs from
 * VmlLangInstPackage onto those same typed accessors, so generic EMF tools and direct callers
 * share one path and see the same notifications. The action reference may hold an unresolved proxy
 * until getAction first reads it.
 */
package org.soltaria.vmlLangInst.impl;

import org.soltaria.vmlLangInst.ActionDescriptor;
import org.soltaria.vmlLangInst.ActionTransformation;
import org.soltaria.vmlLangInst.VmlLangInstPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Action Transformation</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.soltaria.vmlLangInst.impl.ActionTransformationImpl#getAction <em>Action</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.ActionTransformationImpl#getSXTendCode <em>SX Tend Code</em>}</li>
 *   <li>{@link org.soltaria.vmlLangInst.impl.ActionTransformationImpl#getDoActionOp <em>Do Action Op</em>}</li>
 * </ul>
 */
public class ActionTransformationImpl extends EObjectImpl implements ActionTransformation {
	/**
	 * The cached value of the '{@link #getAction() <em>Action</em>}' reference.
	 * @see #getAction()
	 */
	protected ActionDescriptor action;

	/**
	 * The default value of the '{@link #getSXTendCode() <em>SX Tend Code</em>}' attribute.
	 * @see #getSXTendCode()
	 */
	protected static final String SX_TEND_CODE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSXTendCode() <em>SX Tend Code</em>}' attribute.
	 * @see #getSXTendCode()
	 */
	protected String sXTendCode = SX_TEND_CODE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDoActionOp() <em>Do Action Op</em>}' attribute.
	 * @see #getDoActionOp()
	 */
	protected static final String DO_ACTION_OP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDoActionOp() <em>Do Action Op</em>}' attribute.
	 * @see #getDoActionOp()
	 */
	protected String doActionOp = DO_ACTION_OP_EDEFAULT;

	/**
	 * Protected, so code outside this package and its subclasses cannot create instances with new
	 * directly.
	 */
	protected ActionTransformationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF looks up this object's features, and the feature IDs used in the switches below,
		// against this metaclass.
		return VmlLangInstPackage.Literals.ACTION_TRANSFORMATION;
	}

	@Override
	public ActionDescriptor getAction() {
		// A proxy stands in for an object in a resource that is not yet loaded; eResolveProxy
		// tries to load it and the result replaces the field, so later calls skip resolution. If
		// resolution fails, the same proxy comes back, oldAction equals action, and no
		// notification is sent.
		if (action != null && action.eIsProxy()) {
			InternalEObject oldAction = (InternalEObject)action;
			action = (ActionDescriptor)eResolveProxy(oldAction);
			if (action != oldAction) {
				// RESOLVE rather than SET tells listeners that the logical value is unchanged and
				// only the proxy was swapped for the loaded object.
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION, oldAction, action));
			}
		}
		return action;
	}

	/**
	 * Returns the field as stored, possibly an unresolved proxy, without trying to load it; eGet
	 * uses this when resolve is false.
	 */
	public ActionDescriptor basicGetAction() {
		return action;
	}

	@Override
	public void setAction(ActionDescriptor newAction) {
		// The old value is captured before the write so the notification can carry both sides; a
		// notification is sent even when old and new are the same object.
		ActionDescriptor oldAction = action;
		action = newAction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION, oldAction, action));
	}

	@Override
	public String getSXTendCode() {
		return sXTendCode;
	}

	@Override
	public void setSXTendCode(String newSXTendCode) {
		String oldSXTendCode = sXTendCode;
		sXTendCode = newSXTendCode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.ACTION_TRANSFORMATION__SX_TEND_CODE, oldSXTendCode, sXTendCode));
	}

	@Override
	public String getDoActionOp() {
		return doActionOp;
	}

	@Override
	public void setDoActionOp(String newDoActionOp) {
		String oldDoActionOp = doActionOp;
		doActionOp = newDoActionOp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, VmlLangInstPackage.ACTION_TRANSFORMATION__DO_ACTION_OP, oldDoActionOp, doActionOp));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION:
				// With resolve false, for example eGet(ACTION_TRANSFORMATION__ACTION, false,
				// false), the caller may receive an unresolved proxy instead of the loaded
				// ActionDescriptor.
				if (resolve) return getAction();
				return basicGetAction();
			case VmlLangInstPackage.ACTION_TRANSFORMATION__SX_TEND_CODE:
				return getSXTendCode();
			case VmlLangInstPackage.ACTION_TRANSFORMATION__DO_ACTION_OP:
				return getDoActionOp();
		}
		// Feature IDs not matched above go to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION:
				// The cast throws ClassCastException if newValue is not an ActionDescriptor; null
				// passes the cast and clears the reference.
				setAction((ActionDescriptor)newValue);
				return;
			case VmlLangInstPackage.ACTION_TRANSFORMATION__SX_TEND_CODE:
				setSXTendCode((String)newValue);
				return;
			case VmlLangInstPackage.ACTION_TRANSFORMATION__DO_ACTION_OP:
				setDoActionOp((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION:
				// Unsetting a reference clears it to null through setAction, so listeners get a
				// SET notification with new value null.
				setAction((ActionDescriptor)null);
				return;
			case VmlLangInstPackage.ACTION_TRANSFORMATION__SX_TEND_CODE:
				setSXTendCode(SX_TEND_CODE_EDEFAULT);
				return;
			case VmlLangInstPackage.ACTION_TRANSFORMATION__DO_ACTION_OP:
				setDoActionOp(DO_ACTION_OP_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case VmlLangInstPackage.ACTION_TRANSFORMATION__ACTION:
				// Tests the raw field without resolving, so an unresolved proxy still counts as
				// set.
				return action != null;
			case VmlLangInstPackage.ACTION_TRANSFORMATION__SX_TEND_CODE:
				// The default is null, so the first branch applies: the attribute counts as set
				// exactly when it is non-null. Setting it back to null therefore has the same
				// effect as eUnset.
				return SX_TEND_CODE_EDEFAULT == null ? sXTendCode != null : !SX_TEND_CODE_EDEFAULT.equals(sXTendCode);
			case VmlLangInstPackage.ACTION_TRANSFORMATION__DO_ACTION_OP:
				return DO_ACTION_OP_EDEFAULT == null ? doActionOp != null : !DO_ACTION_OP_EDEFAULT.equals(doActionOp);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy's fields are not loaded, so only the inherited text is returned for it.
		if (eIsProxy()) return super.toString();

		// For a fresh object this yields the inherited text followed by " (sXTendCode: null,
		// doActionOp: null)". The action reference is not printed.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (sXTendCode: ");
		result.append(sXTendCode);
		result.append(", doActionOp: ");
		result.append(doActionOp);
		result.append(')');
		return result.toString();
	}

} //ActionTransformationImpl
