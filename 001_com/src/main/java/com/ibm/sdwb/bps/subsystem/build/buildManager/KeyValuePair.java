package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Objects;

/**
 * One entry of a Document: a key and its value.
 */
public class KeyValuePair implements Serializable
{
    private String key;
    private String value;

    public KeyValuePair(String key, String value)
    {
	this.key = key;
	this.value = value;
    }

    public String getKey()
    {
	return key;
    }

    public String getValue()
    {
	return value;
    }

    public void setValue(String value)
    {
	this.value = value;
    }

    /**
     * True when this pair has the key given.
     */
    public boolean equals(String key)
    {
	return Objects.equals(this.key, key);
    }

    /**
     * True when both pairs have the same key and the same value.
     */
    public boolean equals(KeyValuePair p)
    {
	return p != null && Objects.equals(key, p.key) && Objects.equals(value, p.value);
    }

    public boolean equals(Object o)
    {
	return o instanceof KeyValuePair && equals((KeyValuePair) o);
    }

    public int hashCode()
    {
	return Objects.hash(key, value);
    }
}
