/*
 * Creates a vml4reqResource for each requested URI, and register maps the vml4req file extension
 * to this factory in EMF's global registry for resource sets without their own mapping.
 */
package org.soltaria.vml.vml4req.resource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.openarchitectureware.xtext.resource.IXtextResourceFactory;

public class vml4reqResourceFactory extends ResourceFactoryImpl implements IXtextResourceFactory {
    @Override
    public Resource createResource(URI uri) {
        return new vml4reqResource(uri);
    }

    public static void register() {
        // Each call stores a new factory, replacing any earlier mapping for the extension.
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("vml4req", new vml4reqResourceFactory());
    }
}
