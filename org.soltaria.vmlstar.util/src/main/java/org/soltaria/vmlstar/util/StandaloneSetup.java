/*
 * Registers an Ecore model found on the classpath with the EMF MWE standalone setup, turning a
 * missing resource or any registration failure into a RuntimeException.
 */
package org.soltaria.vmlstar.util;

import java.net.URL;

public class StandaloneSetup extends org.eclipse.emf.mwe.utils.StandaloneSetup {

    public void addRegisterEcoreClasspathFile(String fileName) {
        // A name without a leading slash is resolved relative to this class's package, not the
        // classpath root.
        URL file = getClass().getResource(fileName);
        if (file == null) {
            throw new RuntimeException("cannot find resource " + fileName +
                    " in classpath!");
        }
        try{
            addRegisterEcoreFile(file.toString());
        }catch (Exception e) {
            throw new RuntimeException(getClass().getName(), e);
        }    
    }

}
