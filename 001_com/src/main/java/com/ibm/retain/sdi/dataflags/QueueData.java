/*
 * Carries queue-related values: an identifier object, a description, a customer number, a country,
 * an error message, a one-character indicator and a byte reached under two names. Every field but
 * the byte is public, so callers may use a field directly or through its get and set methods,
 * which read and write the same storage. Each setter stores its argument as given, null included,
 * and none of them throws in the shown body despite the declared exception.
 */
package com.ibm.retain.sdi.dataflags;

public class QueueData implements java.io.Serializable 
{
    public QueueId  queueId = null ;
    public String   queueDescriptionSpecConditions = null;
    public String   customerNumber = null;
    public String   country = null;
    public String  errorMessage = null;
    /**
     * Starts as a space, so an instance that was never set reads back ' ' rather than a null
     * character.
     */
    public char    psarDataCollect = ' ';
    /**
     * Reached only through the SoftHard and SwHd accessors, and both pairs share this one byte, so
     * after setSwHd((byte) 1), getSoftHard() returns 1.
     */
    private byte      swhd = 0;

    public void setQueueDescriptionSpecConditions(String inVal) throws IllegalArgumentException
    {
        queueDescriptionSpecConditions = inVal;
    }

    public String getQueueDescriptionSpecConditions()
    {
        return queueDescriptionSpecConditions;
    }

    public void setCountry(String inVal) throws IllegalArgumentException
    {
        country = inVal;
    }

    public String getCountry()
    {
        return country;
    }
    
    public void setCustomerNumber(String inVal) throws IllegalArgumentException
    {
        customerNumber = inVal;
    }

    public String getCustomerNumber()
    {
        return customerNumber;
    }

    public void setErrorMessage(String inVal) throws IllegalArgumentException
    {
        errorMessage = inVal;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setPsarDataCollect(char inVal) throws IllegalArgumentException
    {
        psarDataCollect = inVal;
    }

    public char getPsarDataCollect()
    {
        return psarDataCollect;
    }

    public void setQueueId(QueueId inVal) throws IllegalArgumentException
    {
        queueId = inVal;
    }

    public QueueId getQueueId()
    {
        return queueId;
    }

    public void setSoftHard(byte aValue) throws IllegalArgumentException
    {
      swhd = aValue;
    }

    public byte getSoftHard()
    {
      return (swhd);
    }

    // Alias for setSoftHard / getSoftHard under another attribute name.
    public void setSwHd(byte aValue) throws IllegalArgumentException
    {
      setSoftHard(aValue);
    }    

    /**
     * Reads swhd directly, so it always returns the same value as getSoftHard.
     */
    public byte getSwHd()
    {
      return (swhd);
    }        

}
