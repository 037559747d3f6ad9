/*
 * Plain holder for one claim row of CLAIM_STATS, with a getter and a setter for each column.
 */
package com.sysanex.db.models;

/**
 * One claim as the claim check service sends it; the issue number doubles as the id.
 */
public class ClaimStats {
    /**
     * id has no default, and CLAIM_STATS declares it NOT NULL, so setId must run before the claim
     * is stored. Every other field starts as an empty string rather than null.
     */
    String id;
    String issueNo = "";
    String issueDate = "";
    String pfNo = "";
    String payee = "";
    String gardenCode = "";
    /**
     * The amount and both dates are kept as text, so a value such as "2500" is stored and shown
     * exactly as received, without parsing.
     */
    String amount = "";
    String disburseeDate = "";
    String type = "";
    String claimStatus = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getPfNo() {
        return pfNo;
    }

    public void setPfNo(String pfNo) {
        this.pfNo = pfNo;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getGardenCode() {
        return gardenCode;
    }

    public void setGardenCode(String gardenCode) {
        this.gardenCode = gardenCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDisburseeDate() {
        return disburseeDate;
    }

    public void setDisburseeDate(String disburseeDate) {
        this.disburseeDate = disburseeDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }
}
