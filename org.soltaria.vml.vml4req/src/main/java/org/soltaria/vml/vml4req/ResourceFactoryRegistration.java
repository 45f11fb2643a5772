/*
 * Exposes one static call that registers the vml4req resource factory.
 */
package org.soltaria.vml.vml4req;

import org.soltaria.vml.vml4req.resource.vml4reqResourceFactory;

public class ResourceFactoryRegistration {
    public static void register() {
        vml4reqResourceFactory.register();
    }
}
