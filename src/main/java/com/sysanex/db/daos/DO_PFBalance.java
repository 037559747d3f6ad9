/*
 * Declares writes with no result, lookup by fyear value and fetch of one balance row.
 */
package com.sysanex.db.daos;

import com.sysanex.db.models.PfBalance;

public interface DO_PFBalance {
    void insert(PfBalance data);
    void update(PfBalance data);
    PfBalance getBalance(String fy);
    PfBalance getBalance();
}
