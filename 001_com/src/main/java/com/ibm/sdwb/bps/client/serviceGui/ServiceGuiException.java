/*
 * A checked exception for the service GUI, created either with no message or with a given message
 * string.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ServiceGuiException extends Exception implements Serializable{

    public ServiceGuiException(){
    }
        
    public ServiceGuiException(String err){
        super(err);
    }
}
