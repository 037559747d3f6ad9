/*
 * Room row for a user's profile: name, phone, PF number, garden name and garden code. AppStatic
 * keeps the current user, the pulls send its pf_no and garden code as query parameters, and
 * Pull_Receipt reuses its id as the receipt's key.
 */
package com.sysanex.db.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_users")
public class Users {
    @PrimaryKey
    long id = 0;

    /**
     * Fields default to empty strings, so getters return "" rather than null until a setter stores
     * something else.
     */
    @ColumnInfo(name = "name")
    String name = "";

    @ColumnInfo(name = "phone_no")
    String phoneNo = "";

    @ColumnInfo(name = "pf_no")
    String pfNo = "";

    @ColumnInfo(name = "garden_name")
    String gardenName = "";

    @ColumnInfo(name = "garden_code")
    String gardenCode = "";

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPfNo(String pfno) {
        this.pfNo = pfno;
    }

    public void setGardenName(String gardenName) {
        this.gardenName = gardenName;
    }

    public void setGardenCode(String gardenCode) {
        this.gardenCode = gardenCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getName() {
        return name;
    }

    public String getPfNo() {
        return pfNo;
    }

    public String getGardenName() {
        return gardenName;
    }

    public String getGardenCode() {
        return gardenCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
