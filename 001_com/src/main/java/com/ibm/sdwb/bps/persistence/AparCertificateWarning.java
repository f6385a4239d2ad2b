/*
 * ServiceWarning carrying an int error ID alongside its message; constructors without an ID set
 * UNKNOWN (-1), and any int is accepted with no check against the listed constants.
 */
package com.ibm.sdwb.bps.persistence;

public class AparCertificateWarning extends ServiceWarning {
    public static int UNKNOWN = -1;
    public static int NO_CERTIFY = 0;
    public static int CERTIFY_NO_END = 1;
    public static int CERTIFY_NO_OK = 2;
    private int errorID_;

    public AparCertificateWarning() {
        super();
        errorID_ = UNKNOWN;
    }

    public AparCertificateWarning(String err) {
        super(err);
        errorID_ = UNKNOWN;
    }

    /**
     * Builds a warning that has no message, only an ID.
     */
    public AparCertificateWarning(int errorid) {
        super();
        errorID_ = errorid;
    }

    public AparCertificateWarning(String err, int errorid) {
        super(err);
        errorID_ = errorid;
    }

    public void setErrorId(int id) {
        errorID_ = id;
    }

    public int getErrorId() {
        return errorID_;
    }
}
