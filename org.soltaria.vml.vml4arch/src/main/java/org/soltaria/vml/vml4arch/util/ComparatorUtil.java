/*
 * Builds Comparable wrappers that order vml4arch variants by the pairs of a variant ordering.
 * Metamodel classes and features are looked up once by reflection from the package registry and
 * cached in static fields. getComparatorFor must run before any wrapper's compareTo, because
 * comparisons read those fields.
 */
package org.soltaria.vml.vml4arch.util;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ComparatorUtil {
	
	private static EPackage epVml4arch;
	/**
	 * All of these stay null until initialize finds the metamodel.
	 */
	private static EClass ecVariantOrdering,ecVariant,ecPair;
	private static EStructuralFeature esfVariantName,esfOrderingPairs,esfPairFirst,esfPairSecond;
	
	private static class UtilComparable implements Comparable
	{
		
		private EObject eoVariantOrdering;
		private EObject eoVariant;
		
		public UtilComparable(EObject ordering,EObject variant)
		{
			eoVariant=variant;
			eoVariantOrdering=ordering;
		}
		
		public EObject getVariant()
		{
			return eoVariant;
		}
		
		public int compareTo(Object cmp)
		{
			if(cmp instanceof UtilComparable)
			{
				EObject eoCmp = ((UtilComparable) cmp).getVariant();
				// For example, an ordering holding a pair with first A and second B gives -1 when
				// A's wrapper is compared with B's, and 1 the other way round.
				return compareVariants(eoVariantOrdering,eoVariant,eoCmp);
			}
			// Wrappers sort before any other object, matching the default comparator's 1.
			return -1;
		}
		
	    /**
	     * Only a pair naming exactly these two variants decides the order; pairs are not chained,
	     * so A before B and B before C still gives 0 for A against C.
	     */
	    protected int compareVariants(EObject eoOrdering, EObject eoVariant, EObject eoCmpVariant)
	    {
			// A compared variant with no name set counts as equal to every variant.
			if(eoCmpVariant.eIsSet(esfVariantName))
			{
				for(Object objPair:(List<?>)eoOrdering.eGet(esfOrderingPairs))
				{
					EObject eoPair=(EObject) objPair;
					if(eoPair.eGet(esfPairFirst)==eoVariant && eoPair.eGet(esfPairSecond)==eoCmpVariant)
						return -1;
					if(eoPair.eGet(esfPairFirst)==eoCmpVariant && eoPair.eGet(esfPairSecond)==eoVariant)
						return 1;
				}
				return 0;
			}
			return 0;

	    }
	}
	
	/**
	 * Items without an ordering rank after wrapped variants and equal to each other.
	 */
	public static Comparable getDefaultComparator()
	{
		return new Comparable()
		{
			public int compareTo(Object cmp)
			{
				if(cmp instanceof UtilComparable)
					return 1;
				return 0;
			}
		};
	}
	
	private static void initialize()
	{
		// Runs the lookups only once; after a failed lookup the package stays null, so the next
		// call tries again.
		if(epVml4arch!=null)
			return;
		epVml4arch=EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4arch");
		if(epVml4arch==null)
		{
			System.err.println("Couldn't access Vml4arch metamodel from registry!");
			return;
		}
		ecVariantOrdering=(EClass) epVml4arch.getEClassifier("VariantOrdering");
		ecVariant=(EClass) epVml4arch.getEClassifier("Variant");
		ecPair=(EClass) epVml4arch.getEClassifier("VarOrderPair");
		esfVariantName=ecVariant.getEStructuralFeature("name");
		esfOrderingPairs=ecVariantOrdering.getEStructuralFeature("pairs");
		esfPairFirst=ecPair.getEStructuralFeature("first");
		esfPairSecond=ecPair.getEStructuralFeature("second");
	}
	
	/**
	 * Both arguments must be EObjects; the casts fail otherwise.
	 */
	public static Comparable getComparatorFor(Object ordering,Object variant)
	{
		initialize();
		return new UtilComparable((EObject) ordering, (EObject) variant);
	}

}
