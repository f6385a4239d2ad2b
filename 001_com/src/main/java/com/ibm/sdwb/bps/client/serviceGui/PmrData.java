/*
 * Extends PmrView's PMR number, branch, country and abstract with APAR, owner, component,
 * severity, scratch and text fields, all plain string properties. toString nests the PmrView
 * output inside its own block.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class PmrData extends PmrView implements Serializable {

    private String area_;

    private String aparName_;

    private String compID_;

    private String ownerID_;

    private String followup_;

    private String scratch1_;

    private String scratch2_;

    private String scratch3_;

    private String scratchSignature_;

    private String severity_;

    private String text_;

    private String tradeRegion_;

    private String ownerName_;

    private String ownerPhone_;

    private String scratchsignline_;

    private String signline_;

    /**
     * This field hides PmrView's own nl field. Both hold "\n", so either one gives the same line
     * breaks.
     */
    String nl = "\n";

    public String getArea() {
        return area_;
    }

    public void setArea(String area) {
        area_ = area;
    }

    public String getAparName() {
        return aparName_;
    }

    public void setAparName(String aparName) {
        aparName_ = aparName;
    }

    public String getCompID() {
        return compID_;
    }

    public void setCompID(String compID) {
        compID_ = compID;
    }

    public String getFollowup() {
        return followup_;
    }

    public void setFollowup(String followup) {
        followup_ = followup;
    }

    public String getOwnerID() {
        return ownerID_;
    }

    public void setOwnerID(String ownerID) {
        ownerID_ = ownerID;
    }

    public String getScratchSignature() {
        return scratchSignature_;
    }

    public void setScratchSignature(String sig) {
        scratchSignature_ = sig;
    }

    public String getScratch1() {
        return scratch1_;
    }

    public void setScratch1(String scratch1) {
        scratch1_ = scratch1;
    }

    public String getScratch2() {
        return scratch2_;
    }

    public void setScratch2(String scratch2) {
        scratch2_ = scratch2;
    }

    public String getScratch3() {
        return scratch3_;
    }

    public void setScratch3(String scratch3) {
        scratch3_ = scratch3;
    }

    public String getSeverity() {
        return severity_;
    }

    public void setSeverity(String severity) {
        severity_ = severity;
    }

    public String getText() {
        return text_;
    }

    public void setText(String text) {
        text_ = text;
    }

    public String getTradeRegion() {
        return tradeRegion_;
    }

    public void setTradeRegion(String tradeRegion) {
        tradeRegion_ = tradeRegion;
    }

    public String getOwnerName() {
        return ownerName_;
    }

    public void setOwnerName(String ownername) {
        ownerName_ = ownername;
    }

    public String getOwnerPhone() {
        return ownerPhone_;
    }

    public void setOwnerPhone(String ownerPhone) {
        ownerPhone_ = ownerPhone;
    }

    /**
     * Prints "PmrData { ", then the PmrView block, then eleven fields, each on its own line
     * indented by three spaces and with no label. The order is area, APAR name, component ID,
     * owner ID, followup, scratch 1 to 3, severity, text and trade region. A null field prints as
     * "null". The owner name, owner phone and scratch signature are not included.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The brace is followed by a space before the newline, so the first line ends "{ ".
        sb.append("PmrData { " + nl);
        // The PmrView text carries its own indentation and closing brace. The nl appended here
        // puts the next field on a new line.
        sb.append(super.toString() + nl);
        sb.append("   " + area_ + nl);
        sb.append("   " + aparName_ + nl);
        sb.append("   " + compID_ + nl);
        sb.append("   " + ownerID_ + nl);
        sb.append("   " + followup_ + nl);
        sb.append("   " + scratch1_ + nl);
        sb.append("   " + scratch2_ + nl);
        sb.append("   " + scratch3_ + nl);
        sb.append("   " + severity_ + nl);
        sb.append("   " + text_ + nl);
        sb.append("   " + tradeRegion_ + nl);
        sb.append("}");
        return sb.toString();
    }

    public static void main(String args[]) {
        // Every field of a new PmrData is null, so this prints the headers followed by eleven
        // lines of "   null" and a closing "}".
        System.out.println(new PmrData());
    }

}
