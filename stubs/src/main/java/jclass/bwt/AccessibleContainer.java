// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Container;

/** Base of the widgets built from AWT parts: accessible as AWT's own containers are, so callers can follow its enabled state. */
abstract class AccessibleContainer extends Container {
    public javax.accessibility.AccessibleContext getAccessibleContext() {
        if (accessibleContext == null)
            accessibleContext = new AccessibleAWTContainer() {};
        return accessibleContext;
    }
}
