package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.PlatformInfo;

/** This is an internal class. It holds information about the value setting
 * required for a transaction field.
 */
class ValueSetting implements Cloneable
{
    /** A constant indicating no iterator for setting a field of an RPC.
     */
    public static final int NO_ITERATION = 0;
    /** A constant indicating iteration over command operands or strings to be
     * set into the field of an RPC.
     */
    public static final int STRAIGHT_ITERATION = 1;

    /** A constant indicating iteration for the field of an RPC, where the
     * field is paired with the field which had iterator over parameter data.
     */
    public static final int PAIR_WITH_FIRST_ITERATION = 2;

    private String rpcName_;

    private String rpcFieldName_;

    /**
     * Starts at 0, which is NO_ITERATION, until setIteration is called.
     */
    private int iteration_;

    private boolean valueAsTokenCount_;

    private boolean iteratorDummy_;
    /**
     * Stays null unless set, and toString then prints "null" for it.
     */
    private String secondRpcFieldName_;

    public String getRpcName()
    {
        return rpcName_;
    }

    public void setRpcName(String rpcName)
    {
        rpcName_ = rpcName;
    }

    public String getRpcFieldName()
    {
        return rpcFieldName_;
    }

    public void setRpcFieldName(String rpcFieldName)
    {
        rpcFieldName_ = rpcFieldName;
    }

    public boolean isIteratorDummy()
    {
        return iteratorDummy_;
    }

    public void setIteratorDummy(boolean b)
    {
        iteratorDummy_ = b;
    }

    public boolean isValueAsTokenCount()
    {
        return valueAsTokenCount_;
    }

    public void setValueAsTokenCount(boolean b)
    {
        valueAsTokenCount_ = b;
    }

    /**
     * Sets the second rpc field name
     */

    public void setSecondRpcFieldName(String f)
    {
        secondRpcFieldName_ = f;
    }

    /**
     * Returns the second rpc field name
     */

    public String getSecondRpcFieldName()
    {
        return secondRpcFieldName_;
    }

    /** Gets the value of the iteration for this field. The value is one of
     * {@link #NO_ITERATION ValueSetting.NO_ITERATION},
     * {@link #STRAIGHT_ITERATION ValueSetting.STRAIGHT_ITERATION},
     * {@link #PAIR_WITH_FIRST_ITERATION ValueSetting.PAIR_WITH_FIRST_ITERATION}
     * @return the value of the iteration
     */
    public int getIteration()
    {
        return iteration_;
    }

    /** Sets the value of the iteration for this field. The value must be one of
     * {@link #NO_ITERATION ValueSetting.NO_ITERATION},
     * {@link #STRAIGHT_ITERATION ValueSetting.STRAIGHT_ITERATION},
     * {@link #PAIR_WITH_FIRST_ITERATION ValueSetting.PAIR_WITH_FIRST_ITERATION}
     * @param iteration
     *                the value of the iteration to be set on this field
     */

    public void setIteration(int iteration)
    {
        // There is no range check, so any int is stored, not only the three constants.
        iteration_ = iteration;
    }

    /**
    * Creates a copy of this ValueSetting. It is created by use of
    * Object.clone.
    *
    */

    public Object clone()
    {
        Object copy = null;

        try
        {
            // Object.clone copies each field. The String fields are shared, but Strings cannot
            // change, so a setter on the copy never affects the original.
            copy = super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            // this can't happen - since this - by definition - implements
            // Cloneable
        }

        // Stays null only if clone throws, which cannot happen for a class implementing Cloneable.
        return copy;
    }

    /**
     * Creates and returns a string representation of this object.
     * The implementation of Object.toString is overridden
     * to return the string representation of this object.
     *
     */

    public String toString()
    {
        // Lines are joined with the platform newline, and the last line has no trailing newline.
        StringBuffer buf = new StringBuffer("Value Setting:" + PlatformInfo.NEWLINE);
        buf.append( "  rpc:             " ).append( rpcName_ ).append( PlatformInfo.NEWLINE );
 		buf.append( "  rpc field:       " ).append( rpcFieldName_ ).append( PlatformInfo.NEWLINE );
        buf.append( "  2nd rpc field:   " ).append( secondRpcFieldName_ ).append( PlatformInfo.NEWLINE );
 		buf.append( "  iteration:       " ).append( iteration_ ).append( PlatformInfo.NEWLINE);
 		buf.append( "  as token count?: " ).append( valueAsTokenCount_ ).append( PlatformInfo.NEWLINE);
 		buf.append( "  iterator dummy?: " ).append( iteratorDummy_ );

        return buf.toString();
    }

}
