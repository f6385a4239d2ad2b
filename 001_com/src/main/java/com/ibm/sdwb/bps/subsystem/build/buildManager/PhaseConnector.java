/*
 * A serializable link from a source Phase to a target Phase, with plain getters and setters. It
 * records an object version that readObject checks when the object is deserialized.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class PhaseConnector extends Connector implements Serializable {
    static final long serialVersionUID = 1L;
    static final int currentVersion = 1;
    int objectVersion = currentVersion;
    private Phase source;
    private Phase target;

    public PhaseConnector() {
    }

    public PhaseConnector(Phase source, Phase target) {
        this.source = source;
        this.target = target;
    }

    public Phase getSource() {
        return source;
    }

    public Phase getTarget() {
        return target;
    }

    /**
     * After the default fields are restored, any stored version, 1 or otherwise, is set to 1
     * without converting any field.
     */
    private synchronized void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();

        switch (objectVersion) {
            // version 1:  initial version, nothing to convert
            case 1:
            default:
                objectVersion = 1;
        }
    }

    public void setSource(Phase sourcePhase) {
        this.source = sourcePhase;
    }

    public void setTarget(Phase targetPhase) {
        this.target = targetPhase;
    }
}
