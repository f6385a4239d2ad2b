/*
 * Checked exception with no members beyond those inherited from Exception.
 */
package com.ibm.retain.sdi;

public class NoHitsException extends Exception {};
