// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.field;

/** How a field treats invalid input. */
public class JCInvalidInfo {
    private int invalidPolicy;

    public void setInvalidPolicy(int policy) {
        invalidPolicy = policy;
    }
}
