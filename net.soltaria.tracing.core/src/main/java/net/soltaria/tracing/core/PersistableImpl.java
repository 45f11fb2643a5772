package net.soltaria.tracing.core;

import java.util.UUID;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Base of the trace model's implementation classes. They have no Java fields for their features:
 * each feature is read and written by name through eGet / eSet.
 */
abstract class PersistableImpl extends MinimalEObjectImpl.Container implements Persistable
{
	protected PersistableImpl()
	{
		set("uuid", UUID.randomUUID().toString());
	}

	/**
	 * No feature is static, so all of them are kept in the dynamic settings.
	 */
	@Override
	protected int eStaticFeatureCount()
	{
		return 0;
	}

	@SuppressWarnings("unchecked")
	<V> V get(String feature)
	{
		return (V) eGet(eClass().getEStructuralFeature(feature));
	}

	void set(String feature, Object value)
	{
		eSet(eClass().getEStructuralFeature(feature), value);
	}

	public String getUuid()
	{
		return get("uuid");
	}
}
