/*
 * BuildManagerException subtype; both constructors only pass through to the base, optionally with
 * a message.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class BuildStateException extends BuildManagerException {
    public BuildStateException(){
        super();
    }
    public BuildStateException( String m){
        super(m);
    }
}
