/*
 * Wraps the inflated footer layout as the passbook list's last row; binding it changes none of its
 * views.
 */
package com.sysanex.pfs;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VH_EPassbook_Footr extends RecyclerView.ViewHolder {

    public VH_EPassbook_Footr(@NonNull View itemView) {
        super(itemView);
    }

    public void setData() {


    }
}
