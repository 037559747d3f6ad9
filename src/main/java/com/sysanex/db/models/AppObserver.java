/*
 * Keeps the statement list and the individual receipt in static LiveData fields, so every
 * AppObserver instance hands out the same two holders. Each getter creates its holder on first
 * call, seeded with an empty list or a new IndReceipt, so its value is never null afterwards.
 */
package com.sysanex.db.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AppObserver extends ViewModel {

    public static MutableLiveData<ArrayList<PfStmts>> pfListObserver;
    public static MutableLiveData<IndReceipt> indReceipt;

    public MutableLiveData<ArrayList<PfStmts>> getPfListObserver() {
        if (pfListObserver == null) {
            pfListObserver = new MutableLiveData<ArrayList<PfStmts>>();
            ArrayList<PfStmts> contents = new ArrayList<>();
            pfListObserver.setValue(contents);
        }

        return pfListObserver;

    }

    public MutableLiveData<IndReceipt> getIndReceipt() {
        if (indReceipt == null) {
            indReceipt = new MutableLiveData<>();
            indReceipt.setValue(new IndReceipt());
        }
        return indReceipt;
    }

}
