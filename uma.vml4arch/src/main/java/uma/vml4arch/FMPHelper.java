/*
 * Reads feature names from a feature model file whose location is given as a URL string. The URL
 * is turned into a local file path first. getAllFeatures returns the name of every element the
 * feature importer yields. getSelectedFeatures returns only the names of elements in one named
 * configuration whose state is Constants.SELECTED. Both methods print the stack trace of any
 * exception instead of throwing it.
 */
package uma.vml4arch;

import fct.ample.REVMLInterpretor.FMPUtils.ConfigFmpElement;
import fct.ample.REVMLInterpretor.FMPUtils.Constants;
import fct.ample.REVMLInterpretor.FMPUtils.FmpElement;
import fct.ample.REVMLInterpretor.FMPUtils.ImportFmpConfigs;
import fct.ample.REVMLInterpretor.FMPUtils.ImportFmpFeatures;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;

public class FMPHelper 
{
    public static List<String> getAllFeatures(String sFMPUri)
    {
        try {               
            // Only the path part of the URL is used as the file name, with its percent-escapes
            // decoded.
            String sGlobalFileName = URI.decode(new URL(sFMPUri).getPath());

            ImportFmpFeatures fmpFeatures = new ImportFmpFeatures(sGlobalFileName);        

            // The list is sized to the element count, and names follow the importer's iteration
            // order.
            List<String> lfResult = new ArrayList<>(fmpFeatures.getFeatureModelElements().size());

            for (FmpElement feCurrent : fmpFeatures.getFeatureModelElements())
            {
                lfResult.add(feCurrent.getProperties().getName());
            }
            
            return lfResult;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets an empty list, which looks the same as a model with no
            // features.
            return new ArrayList<>();
        }        
    }
    
    public static List<String> getSelectedFeatures(String sFMPUri)
    {
        try {
            String sGlobalFileName = URI.decode(new URL(sFMPUri).getPath());
            
            ImportFmpConfigs fmpConfigs = new ImportFmpConfigs(sGlobalFileName);

            // Only the configuration named "Configuration 1" is read
            List<ConfigFmpElement> lCFEs = fmpConfigs.getFmpConfigurations().get("Configuration 1");                  

            // The configuration's size is only an upper bound, because unselected elements are
            // skipped below.
            List<String> lfResult = new ArrayList<>(lCFEs.size());

            for (ConfigFmpElement cfeCurrent : lCFEs)
            {
                // Elements in any state other than Constants.SELECTED are left out of the result.
                if (cfeCurrent.getState().equals(Constants.SELECTED))
                {
                    lfResult.add(cfeCurrent.getProperties().getName());
                }
            }

            return lfResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // This line is reached only after an exception, and it returns null, unlike the empty list
        // from getAllFeatures.
        return null;    
    }
}
