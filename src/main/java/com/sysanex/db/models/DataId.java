/*
 * Integer codes 1 to 4 naming four kinds of data, from PF balance to status check.
 */
package com.sysanex.db.models;

public interface DataId {
    int PF_BALANCE = 1, E_PASSBOOK = 2, INDIVIDUAL_RECEIPT = 3, STATUS_CHECK = 4;
}
