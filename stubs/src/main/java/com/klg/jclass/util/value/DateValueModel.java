// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.value;

/** Tells a spin field that its values are dates. */
public class DateValueModel {
}
