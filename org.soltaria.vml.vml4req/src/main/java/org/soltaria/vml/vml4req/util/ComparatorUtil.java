/*
 * Builds Comparable objects that order vml4req variants by the explicit pairs of a VariantOrdering
 * model object. getComparatorFor looks up the metamodel package in the global EMF registry once
 * and caches its classes and features in static fields. It then wraps an ordering and a variant in
 * a UtilComparable. A separate default comparator ranks after every such wrapper.
 */
package org.soltaria.vml.vml4req.util;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ComparatorUtil {
	
	/**
	 * Stays null until initialize finds the package, and serves as the guard that keeps the cached
	 * lookups below from being repeated.
	 */
	private static EPackage epVml4req = null;
	private static EClass ecVariantOrdering;
	private static EClass ecVariant;
	private static EClass ecPair;
	private static EStructuralFeature esfVariantName;
	private static EStructuralFeature esfOrderingPairs;
	private static EStructuralFeature esfPairFirst;
	private static EStructuralFeature esfPairSecond;
	/**
	 * Pairs a variant with the ordering that ranks it, and compares against another wrapper by
	 * searching that ordering's pairs.
	 */
	private static class UtilComparable implements Comparable {

		private EObject eoVariant;
		private EObject eoVariantOrdering;
		
		public UtilComparable(EObject eoVariantOrdering, EObject eoVariant){
			this.eoVariant = eoVariant;
			this.eoVariantOrdering = eoVariantOrdering;
		}
		
		public EObject getVariant() {
			return eoVariant;
		}

		
		public int compareTo(Object cmp) {
			if(cmp instanceof UtilComparable){
				EObject eoCmp = ((UtilComparable)cmp).getVariant();
				return compareVariants(eoVariantOrdering, eoVariant, eoCmp);
			}
			// Any other object, including the default comparator, ranks after this one.
			return -1;
		}
		
		protected int compareVariants(EObject eoOrdering, EObject eoVariant, EObject eoCmpVariant){
			// Only a compared variant whose name is set is looked up; otherwise the result is 0.
			if(eoCmpVariant.eIsSet(esfVariantName)){
				// Pairs are scanned in list order and matched by identity, and the first pair
				// linking both variants decides. With a pair (A, B), A against B gives -1 and B
				// against A gives 1. Variants with no linking pair compare as 0.
				for(Iterator iterator = ((List)eoOrdering.eGet(esfOrderingPairs)).iterator(); iterator.hasNext();){
					EObject eoPair = (EObject)iterator.next();
					EObject eoFirst = (EObject)eoPair.eGet(esfPairFirst);
					EObject eoSecond = (EObject)eoPair.eGet(esfPairSecond);
					if(eoFirst == eoVariant){
						if(eoSecond == eoCmpVariant){
							return -1;
						}
					}
					else if(eoFirst == eoCmpVariant){
						if(eoSecond == eoVariant){
							return 1;
						}						
					}
				}
			}	
			return 0;
		}
		
	}
	
	public static Comparable getDefaultComparator(){
		return new Comparable() {
			
			public int compareTo(Object cmp) {
				// Ranks after any UtilComparable and equal to anything else.
				if(cmp instanceof UtilComparable) return 1;
				return 0;
			}
		};
	}

	private static void initialize(){
		// Once the package has been found this returns at once; after a failed lookup, the next
		// call tries again.
		if(epVml4req != null) return;
		epVml4req = EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/vml4req");		
		if (epVml4req == null) {
			System.err.println("Couldn't access Vml4req metamodel from registry!");
			return;
		}
		
		ecVariantOrdering = (EClass) epVml4req.getEClassifier("VariantOrdering");
		ecVariant = (EClass) epVml4req.getEClassifier("Variant");
		ecPair = (EClass) epVml4req.getEClassifier("VarOrderPair");
		esfVariantName = ecVariant.getEStructuralFeature("name");
		esfOrderingPairs = ecVariantOrdering.getEStructuralFeature("pairs");
		esfPairFirst = ecPair.getEStructuralFeature("first");
		esfPairSecond = ecPair.getEStructuralFeature("second");
		
	}
	
	// NOTE: metamodel has to be available in EMF registry, one has either to reference vml4req metamodel from this plugin directly via dependencies,
	//		 or load it correspondingly (e.g. via EPackage import section and queue before using this function)
	public static Comparable getComparatorFor(Object variantOrdering, Object variant){
		// Must run first, because compareVariants reads the cached static features.
		initialize();
		
		return new UtilComparable((EObject) variantOrdering, (EObject) variant);
	}

}
