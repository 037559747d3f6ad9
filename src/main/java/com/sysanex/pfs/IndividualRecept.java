/*
 * Shows the user's individual receipt figures from the local database and asks the server for a
 * fresh copy. init binds the views, shows any stored receipt through setData, and then starts
 * Pull_Receipt. When that pull completes, its callback calls setData again, which shows whatever
 * receipt is now stored. setData also starts a pull itself when no receipt is stored.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.IndReceipt;
import com.sysanex.http.pull.Pull_Receipt;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

public class IndividualRecept extends Fragment {

    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the other screens, root is inflated once and reused, so init and its pull run only
        // on the first onCreateView of this fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.individual_receipt, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "Individual Receipt");
        return root;
    }

    TextView l_name, l_gcode, l_pf_no, l_bal_prev_yr, l_camt, l_intt, l_inc_amt, l_roa_amt, l_final_adv,l_bal_co1,l_bal_co;

    private void init() {
        l_name = root.findViewById(R.id.l_name);
        l_gcode = root.findViewById(R.id.l_gcode);
        l_pf_no = root.findViewById(R.id.l_pf_no);

        l_bal_prev_yr = root.findViewById(R.id.l_bal_prev_yr);
        l_camt = root.findViewById(R.id.l_camt);
        l_intt = root.findViewById(R.id.l_intt);
        l_inc_amt = root.findViewById(R.id.l_inc_amt);
        l_roa_amt = root.findViewById(R.id.l_roa_amt);
        l_final_adv = root.findViewById(R.id.l_final_adv);
        l_bal_co1 = root.findViewById(R.id.l_bal_co1);
        l_bal_co = root.findViewById(R.id.l_bal_co);

        setData();
        loadOnline();

    }
    String  bal_co = "", name = "", bal_prev_yr = "";
    String inc_amt = "", camt = "", intt = "", roa_amt = "", final_adv = "", bal_co1 = "";
    private void setData() {
        IndReceipt receipt = AppDatabase.getAppDatabase(getContext()).getRcptService().getReceipt();
        if (receipt == null) {
            loadOnline();
        }else{
            setToUI(receipt);
        }
    }

    /**
     * Each string from the receipt row goes straight into its label; the name, garden code and PF
     * number labels are not set here.
     */
    private void setToUI(IndReceipt res) {
        l_bal_prev_yr.setText(res.getBal_prev_yr());
        l_camt.setText(res.getCamt());
        l_intt.setText(res.getIntt());
        l_inc_amt.setText(res.getInc_amt());
        l_roa_amt.setText(res.getRoa_amt());
        l_final_adv.setText(res.getFinal_adv());
        l_bal_co1.setText(res.getBal_co1());
        l_bal_co.setText(res.getBal_co());
    }

    private void loadOnline(){
        new Pull_Receipt(getActivity()).pull(()->{
            setData();
        });
    }

}
