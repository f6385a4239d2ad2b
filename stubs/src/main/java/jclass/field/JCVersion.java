// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

/** Names the version of the field widgets. */
public class JCVersion {

    public static String getVersionString() {
        return "stand-in";
    }

    public static String getAboutString() {
        return "Field widgets (stand-in written from the project's callers)";
    }
}
