/*
 * Declares insert, update, lookup by id and full listing of claim records.
 */
package com.sysanex.db.daos;

import com.sysanex.db.models.ClaimStats;

import java.util.List;

public interface DO_Claims {
    long insert(ClaimStats data);
    int update(ClaimStats data);
    ClaimStats getClaim(String id);
    List<ClaimStats> getClaims();
}
