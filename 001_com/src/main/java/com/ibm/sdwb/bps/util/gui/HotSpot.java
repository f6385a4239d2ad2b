package com.ibm.sdwb.bps.util.gui;

/**
 * Node of a singly linked list of rectangular hit areas, each with a reference object and an
 * integer type.
 */
public class HotSpot {
   private java.awt.Rectangle area ;
   private Object reference ;
   private int type ;
   private HotSpot next ;

   static private String Copyright = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n(C) Copyright Example Corporation 1997.\r\nAll Rights Reserved US Government Users Restricted Rights -\r\nUse, duplication or disclosure\r\nrestricted by GSA ADP Schedule Contract\r\nwith Example Corp.\r\n\r\n";

   //constructor
   public HotSpot (java.awt.Rectangle source, Object ref, int kind) {
      area = source;
      reference = ref;
      type = kind;
   }

   //add a hotspot to the end of the linked list of hotspots
   public void add (HotSpot tail) {
      // Walks to the last node, so each add costs the length of the list. Adding a node already in
      // the chain would make the list circular.
      HotSpot work = this;
      while (work.next != null)
         work = work.next;
      work.next = tail;
      }

   //removes the hotspots following this one from the list
   public void chop () {
      // Detaches every following node; this node stays as the last one.
      next = null;
   }

   //return the hotspot that contains this point
   public HotSpot hit (int x, int y) {
      // Searches from this node onward. Returns the first node whose area contains the point, or
      // null if no node does.
      HotSpot result = this;
      boolean notDone = true;
      while (notDone) {
         notDone = !result.area.contains (x, y);
         if (notDone) {
            result = result.next;
         notDone = (result != null);
         }
      }
      return result;
   }

   //return the next hotspot in this list of type localtype
   public HotSpot hit (int localtype) {
      // Same walk as the point search, but matching on type. Returns the first match at or after
      // this node, or null.
      HotSpot result = this;
      boolean notDone = true;
      while (notDone) {
         notDone = (localtype != result.type);
         if (notDone) {
            result = result.next;
         notDone = (result != null);
         }
      }
      return result;
   }

   //type accessor
   public int getType () {
      return type;
   }

   //reference accessor
   public Object getReference () {
      return reference;
   }

   public java.awt.Rectangle getArea () {
      return area;
   }
}
