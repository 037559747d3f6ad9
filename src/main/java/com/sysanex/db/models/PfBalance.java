/*
 * Room row holding one PF balance per financial-year label; Pull_Balance looks rows up by that
 * label, then either updates the stored balance or inserts a new row.
 */
package com.sysanex.db.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_pf_balance")
public class PfBalance {
    /**
     * Pull_Balance sets 0 before it inserts, so that a new period gets a generated key.
     */
    @PrimaryKey
    private long id = 1;

    /**
     * Pull_Balance fills this with the start and end dates joined by " - ", and matches stored
     * rows on exactly this text.
     */
    @ColumnInfo(name = "fyear")
    private String fyear = "2023-24";

    @ColumnInfo(name = "balance")
    private double balance = 0.00;

    public void setId(long id) {
        this.id = id;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getId() {
        return id;
    }

    public String getFyear() {
        return fyear;
    }

    public double getBalance() {
        return balance;
    }
}
