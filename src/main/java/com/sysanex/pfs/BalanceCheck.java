/*
 * Shows the stored provident fund balance and its financial year, and lets the user fetch a new
 * balance or open the e-Passbook screen. onCreateView inflates the layout once per fragment
 * instance, and init then finds the views, disables both buttons and calls loadBalance.
 * loadBalance reads the balance row from the local database. When there is no row it starts
 * Pull_Balance, whose completion callback calls loadBalance again to show the newly stored row.
 * The refresh button disables both buttons and runs the same pull, so they come back on when
 * loadBalance runs.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.PfBalance;
import com.sysanex.db.models.Users;
import com.sysanex.http.pull.Pull_Balance;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;
import com.peasx.app.droidglobal.utils.Decimals;

public class BalanceCheck extends Fragment {

    TextView l_balance;
    View root;
    Button btn_refresh, btn_passbook;

    PfBalance balance;
    Users users;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in root, so returning to this fragment reuses the same views
        // and does not repeat init or the database read.
        if (root == null) {
            root = inflater.inflate(R.layout.pf_balance, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "Balance Check");
        return root;
    }

    private void init() {
        users = AppStatic.getUsers();
        l_balance = root.findViewById(R.id.l_balance);
        l_year = root.findViewById(R.id.l_year);
        btn_refresh = root.findViewById(R.id.btn_refresh);
        btn_refresh.setEnabled(false);
        btn_passbook = root.findViewById(R.id.btn_passbook);
        btn_passbook.setEnabled(false);
        loadBalance();
        setActions();
    }

    TextView l_year;

    private void setActions() {
        btn_refresh.setOnClickListener(v -> {
            btn_refresh.setEnabled(false);
            btn_passbook.setEnabled(false);
            loadFromOnline();
        });

        btn_passbook.setOnClickListener(v -> {
            FragmentOpener opener = new FragmentOpener(getActivity());
            opener.Open(new EPassBook());
        });
    }

    private void loadBalance() {
        balance = AppDatabase.getAppDatabase(getActivity()).getBalanceService().getBalance();
        // With no stored row yet, a zero balance formatted by Decimals.get2 is shown while the
        // online pull runs.
        if (balance == null) {
            loadFromOnline();
            btn_refresh.setEnabled(true);
            btn_passbook.setEnabled(true);
            balance = new PfBalance();
            l_year.setText(balance.getFyear());
            l_balance.setText(Decimals.get2(0.0));
        } else {
            l_year.setText(balance.getFyear());
            l_balance.setText(Decimals.get2(balance.getBalance()));
            btn_refresh.setEnabled(true);
            btn_passbook.setEnabled(true);
        }
    }


    private void loadFromOnline() {
        new Pull_Balance(getActivity()).pull(() -> {
            loadBalance();
        });
    }

}
