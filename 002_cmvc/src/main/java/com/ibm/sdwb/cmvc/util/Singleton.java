package com.ibm.sdwb.cmvc.util;

/**
 * A "tagging" interface that any class that is to be a Singleton will use. It is used as a help too
 * so that anyone can immediately tell if a class is a Singleton or not.
 */
public interface Singleton {
}
