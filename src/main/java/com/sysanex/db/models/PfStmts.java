/*
 * Holds one statement row for the passbook list and its PDF.
 */
package com.sysanex.db.models;

/**
 * One e-passbook statement row: particulars with its deposit and withdrawal.
 */
public class PfStmts {
    /**
     * id has a getter but no setter, so outside this package it stays 0.
     */
    long id = 0;
    String particulars = "";
    /**
     * Both amounts start at zero until set.
     */
    double deposit = 0.00;
    double withdraw = 0.00;

    public long getId() {
        return id;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(double withdraw) {
        this.withdraw = withdraw;
    }
}
