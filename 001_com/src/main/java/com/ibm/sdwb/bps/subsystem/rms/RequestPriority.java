package com.ibm.sdwb.bps.subsystem.rms;

import COM.objectspace.jgl.BinaryPredicate;

public final class RequestPriority implements BinaryPredicate
{
 public RequestPriority()
 {
 }
 
 // true when the first request has a higher priority than the second
 public boolean execute( Object supplier_, Object requestor_ ) 
 {
    Request supplier = (Request)supplier_;
    Request requestor = (Request)requestor_;
    // The comparison is strict, so requests of equal priority return false in either order.
    return (supplier.getPriority() > requestor.getPriority());
 }

}
