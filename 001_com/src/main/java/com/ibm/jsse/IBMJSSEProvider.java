package com.ibm.jsse;

import java.security.Provider;
import java.security.Security;

/**
 * Dynamically registers the JSSE provider.
 */
public final class IBMJSSEProvider extends Provider {
    private static boolean initialized = false;

    /**
     * Constructor for provider. This sets up the various JSSE implementations.
     */
    public IBMJSSEProvider() {
        super(decodeString(""),
                1.41,
                decodeString(""));

        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        put(decodeString(""),
                decodeString(""));
        initialized = true;
    }

    /**
     * Installs the IBM JSSE provider at the first position, unless an instance
     * has already been created.
     */
    public synchronized static void install() {
        if (!initialized) {
            Security.insertProviderAt(new IBMJSSEProvider(), 1);
        }
    }

    /*
     * Strings are obfuscated in the class file with a repeating five-value XOR key.
     * The first character is always processed, so an empty string fails.
     */
    private static String decodeString(String obsString) {
        char[] chars = obsString.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
