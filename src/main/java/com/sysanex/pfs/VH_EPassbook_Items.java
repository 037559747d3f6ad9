/*
 * Holds one statement row. The constructor caches four TextViews, and setData writes the serial
 * number, the particulars, and the deposit and withdrawal amounts formatted by Decimals.get2.
 */
package com.sysanex.pfs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.R;
import com.sysanex.db.models.PfStmts;
import com.peasx.app.droidglobal.utils.Decimals;

public class VH_EPassbook_Items extends RecyclerView.ViewHolder{

    TextView list_item_1,list_item_2,list_item_3, list_item_4;


    public VH_EPassbook_Items(@NonNull View itemView) {
        super(itemView);

        list_item_1 =itemView.findViewById(R.id.list_item_1);
        list_item_2 =itemView.findViewById(R.id.list_item_2);
        list_item_3 =itemView.findViewById(R.id.list_item_3);
        list_item_4 =itemView.findViewById(R.id.list_item_4);

    }

    public void setData(PfStmts stmts) {

            // getAdapterPosition counts the header as position 0, so the first statement (position
            // 1, pfList index 0) is numbered 1 without adding one.
            list_item_1.setText(String.valueOf(getAdapterPosition()));
            list_item_2.setText(stmts.getParticulars());
            list_item_3.setText(Decimals.get2(stmts.getDeposit()));
            list_item_4.setText(Decimals.get2(stmts.getWithdraw()));
    }
}
