/*
 * Holds the header row of the e-passbook RecyclerView. The constructor looks up the three headline
 * TextViews once, and setData fills them from the fiscal year passed in and the user from
 * AppStatic.
 */
package com.sysanex.pfs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Users;

public class VH_EPassbook_Head extends RecyclerView.ViewHolder{

    TextView l_headline_2, l_headline_3, l_headline_4;

    public VH_EPassbook_Head(@NonNull View itemView) {
        super(itemView);

        l_headline_2 = itemView.findViewById(R.id.l_head_2);
        l_headline_3 = itemView.findViewById(R.id.l_head_3);
        l_headline_4 = itemView.findViewById(R.id.l_head_4);
    }

    /**
     * Called for adapter position 0; the user is read fresh on each bind, so a rebound header
     * shows current values.
     */
    public void setData(String fiscalYear) {
        Users pf = AppStatic.getUsers();

        l_headline_2.setText("e-Passbook for the F/Y: " + fiscalYear);
        l_headline_3.setText("Garden Code : " + pf.getGardenCode() + " GardenName: " + pf.getGardenName());
        l_headline_4.setText("Pf No. : " + pf.getPfNo() + " Name: " + pf.getName());
    }
}
