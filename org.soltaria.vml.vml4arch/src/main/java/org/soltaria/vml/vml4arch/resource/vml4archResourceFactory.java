/*
 * Factory that creates vml4archResource instances and can map the vml4arch extension to itself in
 * the global registry.
 */
package org.soltaria.vml.vml4arch.resource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.openarchitectureware.xtext.resource.IXtextResourceFactory;

public class vml4archResourceFactory extends ResourceFactoryImpl implements IXtextResourceFactory {

  @Override
  public Resource createResource(URI uri) {
    return new vml4archResource(uri);
  }
  
  public static void register() {
    // Calling register again replaces the earlier factory, since the map keeps one entry per
    // extension.
    Registry.INSTANCE.getExtensionToFactoryMap().put("vml4arch", new vml4archResourceFactory());
  }
}
