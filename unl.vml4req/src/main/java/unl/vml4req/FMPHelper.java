/*
 * Reads feature names from a feature-model file given as a URL string. One method lists every
 * feature in the model; the other lists only the features marked selected in the configuration
 * named "Configuration 1". Both first turn the URL into a decoded local path. Both print and
 * swallow any exception, returning an empty list or null respectively.
 */
package unl.vml4req;

import fct.ample.REVMLInterpretor.FMPUtils.ConfigFmpElement;
import fct.ample.REVMLInterpretor.FMPUtils.Constants;
import fct.ample.REVMLInterpretor.FMPUtils.FmpElement;
import fct.ample.REVMLInterpretor.FMPUtils.ImportFmpConfigs;
import fct.ample.REVMLInterpretor.FMPUtils.ImportFmpFeatures;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;

public class FMPHelper {

	public static List<String> getAllFeatures( String sFMPUri ) {
		try {
			// Only the path part of the URI is used as a file name, with its percent-escapes decoded.
			String sGlobalFileName = URI.decode((new URL(sFMPUri)).getPath());
			ImportFmpFeatures fmpFeatures = new ImportFmpFeatures( sGlobalFileName );
			
			// Sized to the feature count so the list does not need to grow.
			List<String> lfResult = new ArrayList<String>(fmpFeatures.getFeatureModelElements().size());
			for ( FmpElement feCurrent : fmpFeatures.getFeatureModelElements() ) {
				lfResult.add( feCurrent.getProperties().getName() );
			}
			return lfResult;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<String>();
	}


	public static List<String> getSelectedFeatures( String sFMPUri ) {
		try {
			String sGlobalFileName = URI.decode((new URL(sFMPUri)).getPath());
			ImportFmpConfigs fmpConfigs = new ImportFmpConfigs( sGlobalFileName );
	
			// The configuration is looked up by this exact name only.
			List<ConfigFmpElement> lCFEs = fmpConfigs.getFmpConfigurations().get("Configuration 1");
			
			List<String> lfResult = new ArrayList<String>(lCFEs.size());
			for ( ConfigFmpElement cfeCurrent : lCFEs ) {
				// Elements in any state other than the SELECTED constant are skipped.
				if (cfeCurrent.getState().equals(Constants.SELECTED))
					lfResult.add( cfeCurrent.getProperties().getName() );
			}
			return lfResult;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;
	}
	
}
