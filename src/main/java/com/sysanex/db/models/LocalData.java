package com.sysanex.db.models;

/**
 * A text value kept under a numeric id, such as the ids in DataId.
 */
public class LocalData {
    long id = 0;
    String data = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
