/*
 * Renders the signed-in user's dashboard: it reads the user held in AppStatic, shows name, phone,
 * garden code and PF number, and turns six layout tiles into buttons that each open another
 * fragment through FragmentOpener. onCreate enables the options menu, whose profile item opens
 * Profile. The view is built once and cached in root, but the title is set on every onCreateView,
 * so coming back from a child screen restores the home title. AppStatic must already hold a user,
 * as AppPrepare arranges before starting Main.
 */
package com.sysanex.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Users;
import com.sysanex.pfs.BalanceCheck;
import com.sysanex.pfs.ClaimStatus;
import com.sysanex.pfs.EPassBook;
import com.sysanex.pfs.IndividualRecept;
import com.sysanex.users.ui.Profile;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

public class HomePage extends Fragment {

    /**
     * Cached inflated layout; while non-null, onCreateView skips init, so labels and click
     * listeners are bound only once.
     */
    View root;
    LinearLayout layout_pf_balance, layout_passbook, layout_recpt, layout_claim, layout_about_us, layout_about_vsn;
    TextView l_name, l_phone_no, l_gcode, l_pf_no;

    Users usr;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the profile menu item
        // never appears.
        setHasOptionsMenu(true);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.home_page, container, false);
            init(); // initialize the views
        }
        // Outside the null check so the title is set each time the view is shown again, not only
        // on first inflation.
        FragmentTitle.changeToHome(getActivity(), "sysaNex");
        return root;
    }

    private void init(){
        l_name = root.findViewById(R.id.l_name);
        l_phone_no = root.findViewById(R.id.l_phone_no);
        l_gcode = root.findViewById(R.id.l_gcode);
        l_pf_no = root.findViewById(R.id.l_pf_no);
        layout_pf_balance = root.findViewById(R.id.layout_pf_balance);
        layout_passbook = root.findViewById(R.id.layout_passbook);
        layout_about_us = root.findViewById(R.id.layout_about_us);
        layout_about_vsn = root.findViewById(R.id.layout_about_vsn);
        layout_claim = root.findViewById(R.id.layout_claim);
        layout_recpt = root.findViewById(R.id.layout_recpt);
        // Runs after every lookup because setData and the listeners it attaches use these fields.
        setData();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.menu_profile){
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Open(new Profile());
        }
        // The profile item is not reported as consumed here; the super result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    private void setData() {
        // Read from the shared static user with no database access, so the values are those
        // published at startup; a null here would fail on the next line.
        usr = AppStatic.getUsers();
        l_name.setText(usr.getName());
        l_phone_no.setText(usr.getPhoneNo());
        l_gcode.setText(usr.getGardenCode());
        l_pf_no.setText(usr.getPfNo());
        setActions();
    }

    private void setActions() {
        // Each tile builds a FragmentOpener from the current activity at click time and opens a
        // new fragment instance, so every tap creates a new screen object.
        layout_pf_balance.setOnClickListener(view -> {
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Open(new BalanceCheck());
        });
        layout_passbook.setOnClickListener(view -> {
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Open(new EPassBook());
        });

        layout_recpt.setOnClickListener(view -> {
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Open(new IndividualRecept());
        });

        layout_claim.setOnClickListener(view -> {
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Open(new ClaimStatus());

        });

        layout_about_us.setOnClickListener(view -> {
            new FragmentOpener(getActivity()).Open(new AboutUs());
        });

        layout_about_vsn.setOnClickListener(view -> {
            new FragmentOpener(getActivity()).Open(new AboutMsn());
        });

    }

}
