/*
 * Declares insert, update, fetch of one receipt and a no-argument delete returning an int.
 */
package com.sysanex.db.daos;

import com.sysanex.db.models.IndReceipt;

public interface DO_Receipt {
    long insert(IndReceipt data);
    int update(IndReceipt data);
    IndReceipt getReceipt();
    int delete();
}
