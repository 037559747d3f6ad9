/*
 * Declares insert, update and lookup by numeric id for stored local data.
 */
package com.sysanex.db.daos;

import com.sysanex.db.models.LocalData;

public interface DO_LocalData {
    long insert(LocalData data);
    int update(LocalData data);
    LocalData getData(int id);
}
