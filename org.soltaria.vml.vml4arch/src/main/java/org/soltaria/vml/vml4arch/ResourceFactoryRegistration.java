/*
 * Registers the vml4arch resource factory with EMF's extension registry on request.
 */
package org.soltaria.vml.vml4arch;

import org.soltaria.vml.vml4arch.resource.vml4archResourceFactory;

public class ResourceFactoryRegistration {

  public static void register() {
    vml4archResourceFactory.register();
  }
}
