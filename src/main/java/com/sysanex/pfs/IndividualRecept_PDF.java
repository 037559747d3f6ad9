/*
 * Fills the individual receipt layout with the current user's details and the IndReceipt from the
 * activity-scoped AppObserver, then passes the view with id scrollview to PdfCreator under a fixed
 * file name. init runs once per fragment instance, on first view creation. It calls setData before
 * openPdf, so the views already hold their text when the PDF is requested.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.sysanex.R;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.IndReceipt;
import com.sysanex.db.models.Users;
import com.sysanex.utils.PdfCreator;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

public class IndividualRecept_PDF extends Fragment {

    View root;
    TextView l_head_1, l_head_2, l_balance;
    TextView l_name, l_pf_no, l_bal_prev_yr, l_inc_amt, l_cont_amount, int_amount, l_roa_amt, l_advance_made;
    TextView l_balance2;
    AppObserver observer;
    IndReceipt rcpt;
    /**
     * Holds the default only until init replaces it with the "fyear" argument or the same
     * fallback.
     */
    String fiscalYear = "2021-22";
    LinearLayout scrollview;

    public IndividualRecept_PDF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.individual_receipt_pdf, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "Individual Receipt");
        return root;
    }

    private void init() {
        // Requires the fragment to be created with an arguments Bundle.
        fiscalYear = getArguments().getString("fyear", "2021-22");
        // Scoped to the activity, although both receipt holders are static in AppObserver and
        // shared anyway.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);

        scrollview = root.findViewById(R.id.scrollview);
        l_head_1 = root.findViewById(R.id.l_head_1);
        l_head_2 = root.findViewById(R.id.l_head_2);
        l_balance = root.findViewById(R.id.l_balance);
        l_name = root.findViewById(R.id.l_name);
        l_pf_no = root.findViewById(R.id.l_pf_no);
        l_bal_prev_yr = root.findViewById(R.id.l_bal_prev_yr);
        l_inc_amt = root.findViewById(R.id.l_inc_amt);
        l_cont_amount = root.findViewById(R.id.l_cont_amount);
        int_amount = root.findViewById(R.id.int_amount);
        l_roa_amt = root.findViewById(R.id.l_roa_amt);
        l_advance_made = root.findViewById(R.id.l_advance_made);
        l_balance2 = root.findViewById(R.id.l_balance2);

        setData();
        openPdf();

    }

    private void setData() {
        // The getter seeds a new IndReceipt on first call, so rcpt is not null even before a
        // receipt is loaded.
        rcpt = observer.getIndReceipt().getValue();
        // the year ends on 31 March of the fiscal year's second (two-digit) part
        String[] years = fiscalYear.split("-");
        // The text after the last hyphen is appended to the fixed prefix; a year with no hyphen
        // makes split return one element, so the whole string is appended.
        String asonDate = "31-03-20" + years[years.length - 1];

        Users users = AppStatic.getUsers();
        String garden_code = users.getGardenCode();
        String garden_name = users.getGardenName();
        // The PF number is combined with the year-end text here and used only in the second
        // headline.
        String pf_no = users.getPfNo() + " YEAR ENDED ON: " + asonDate;

        l_head_1.setText("GARDEN CODE : " + garden_code + " GARDEN NAME: " + garden_name + " FORM NO: 5A");
        l_head_2.setText("PF NO. : " + pf_no);
        // Both balance views show the same closing balance value.
        l_balance.setText(rcpt.getBal_co());
        l_balance2.setText(rcpt.getBal_co());

        l_name.setText(users.getName());
        // This field gets the bare PF number, without the year-end suffix.
        l_pf_no.setText(users.getPfNo());
        l_bal_prev_yr.setText(rcpt.getBal_prev_yr());
        l_inc_amt.setText(rcpt.getInc_amt());
        l_cont_amount.setText(rcpt.getCamt());
        int_amount.setText(rcpt.getIntt());
        l_roa_amt.setText(rcpt.getRoa_amt());
        l_advance_made.setText(rcpt.getFinal_adv());
    }

    private void openPdf() {
        // Only the scrollview layout is passed, not the whole root view.
        new PdfCreator(getActivity(), scrollview).create("rcpts.pdf");
    }
}
