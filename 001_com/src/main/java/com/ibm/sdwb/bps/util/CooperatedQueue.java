package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Queue;

/**
 * A JGL Queue whose add() wakes threads waiting in the blocked methods. All of them wait on and
 * notify this object's monitor.
 */
public class CooperatedQueue extends Queue {
   /*
      Overrides and calls the method of JGL.Queue to notify threads
      that something on the queue has changed.
   */ 
   public synchronized Object add(Object x) {
      Object o = super.add(x);
      // notifyAll rather than notify, because several readers may be waiting and each rechecks
      // isEmpty() itself.
      notifyAll();
      return o;
   }
   
   /*
      Blocks until an object becomes available at the front of the queue.  Then
      returns the object.
   */
   public synchronized Object blockedFront() {
      // If nothing is available in the queue wait until something becomes available
      while (isEmpty()) {
         try {
            wait();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
         }
      }      
      
      // Does not remove the element. Only blockedPop() takes it off the queue.
      return front();
   }   
   
   /*
      Blocks until an object becomes available at the back of the queue.  Then
      returns the object.
   */
   public synchronized Object blockedBack() {
      // If nothing is available in the queue wait until something becomes available
      while (isEmpty()) {
         try {
            wait();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
         }
      }      
      
      return back();
   }   
   
   /*
      Blocks until an object becomes available at the front of the queue.  Then
      removes and returns the object.
   */
   public synchronized Object blockedPop() {
      // If nothing is available in the queue wait until something becomes available
      while (isEmpty()) {
         try {
            wait();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
         }
      }      
      
      return pop();
   }
   
}
