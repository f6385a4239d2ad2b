/*
 * A serializable holder for a PMR's number, branch, country and abstract, with a tab-indented
 * toString. PmrData extends it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class PmrView implements Serializable {

    private String pmrNo_;

    private String branch_;

    private String country_;

    private String abstract_;

    String nl = "\n";

    public PmrView() {
    }

    /**
     * Calls the Object constructor, then stores all four values exactly as given, with no trimming
     * and no null checks.
     */
    public PmrView(String pmrNo, String branch, String country, String abs) {
        super();
        pmrNo_ = pmrNo;
        branch_ = branch;
        country_ = country;
        abstract_ = abs;

    }

    /**
     * Leaves the abstract null, so toString prints "null" in its place until setAbstract is
     * called.
     */
    public PmrView(String pmrNo, String branch, String country) {
        super();
        pmrNo_ = pmrNo;
        branch_ = branch;
        country_ = country;
    }

    public String getPmrNo() {
        return pmrNo_;
    }

    public void setPmrNo(String pmrNo) {
        pmrNo_ = pmrNo;
    }

    public String getBranch() {
        return branch_;
    }

    public void setBranch(String branch) {
        branch_ = branch;
    }

    public String getCountry() {
        return country_;
    }

    public void setCountry(String country) {
        country_ = country;
    }

    public String getAbstract() {
        return abstract_;
    }

    public void setAbstract(String abs) {
        abstract_ = abs;
    }

    public String toString() {
        // Each value goes on its own line after a tab and two spaces. For pmr, br, cty and abs
        // this gives "  PmrView { ", then the lines "\t  pmr", "\t  br", "\t  cty" and "\t  abs",
        // then "  }".
        return "  PmrView { \n\t  " + pmrNo_ + nl + "\t  " + branch_ + nl
                + "\t  " + country_ + nl + "\t  " + abstract_ + nl + "  }";

    }

    public static void main(String args[]) {
        // Prints the four-line block for sample values, using the constructor that takes all four
        // fields.
        System.out.println(new PmrView("pmr", "br", "cty", "abs"));
    }

}
