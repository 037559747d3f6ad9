/*
 * Shows the current user's e-passbook in a ListView and passes the inflated layout to PdfCreator
 * under a fixed file name. On first view creation it fills three headlines from the AppStatic user
 * and the "fyear" argument, reads the statement list from the activity-scoped AppObserver, and
 * adds a footer row. The inner adapter then draws one row per statement from that list.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.sysanex.R;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.PfStmts;
import com.sysanex.db.models.Users;
import com.sysanex.utils.PdfCreator;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;
import com.peasx.app.droidglobal.utils.Decimals;

import java.util.ArrayList;

public class EPassBook_PDF extends Fragment {

    View root;
    ArrayList<PfStmts> pfList = new ArrayList<>();
    ListView list_view;
    TextView l_headline_2, l_headline_3, l_headline_4;
    LayoutInflater inflater;

    public EPassBook_PDF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so init and the PDF call run only once
        // per fragment instance, while the title is set each time.
        if (root == null) {
            root = inflater.inflate(R.layout.stmt_passbook_pdf, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "e-Passbook");

        return root;
    }

    private void init() {
        l_headline_2 = root.findViewById(R.id.l_head_2);
        l_headline_3 = root.findViewById(R.id.l_head_3);
        l_headline_4 = root.findViewById(R.id.l_head_4);
        list_view = root.findViewById(R.id.list_view);

        // getView inflates its rows with this field, so it must be set before the adapter is
        // attached below.
        inflater = LayoutInflater.from(getActivity());

        loadDoc();

    }

    private void loadDoc() {
        Users pf = AppStatic.getUsers();
        // The getter seeds an empty list on first call, so pfList is not null here; with no
        // statements loaded yet the list shows only the footer.
        pfList = ViewModelProviders.of(getActivity()).get(AppObserver.class).getPfListObserver().getValue();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.stmt_passbook__footer, null);

        // getArguments() must return a Bundle, so the fragment has to be created with arguments; a
        // missing "fyear" key falls back to the literal default.
        String fyear = getArguments().getString("fyear", "2021-22");
        l_headline_2.setText("e-Passbook for the F/Y: " + fyear);
        l_headline_3.setText("Garden Code : " + pf.getGardenCode() + " GardenName: " + pf.getGardenName());
        l_headline_4.setText("Pf No. : " + pf.getPfNo() + " Name: " + pf.getName());
        // Adding a footer makes the ListView wrap the adapter, so the footer sits after the last
        // statement row rather than among them.
        list_view.addFooterView(view);

        list_view.setAdapter(new DataLoader());

        // The PDF is requested only after the headlines, footer and adapter are in place on root.
        new PdfCreator(getActivity(), root).create("epassbook.pdf");


    }

    /**
     * Reads the fragment's pfList field on every call, so it always reflects whatever list loadDoc
     * stored.
     */
    class DataLoader extends BaseAdapter {

        @Override
        public int getCount() {
            return pfList.size();
        }

        @Override
        public Object getItem(int i) {
            return pfList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses each statement's own id rather than its position, so ids stay tied to the
            // record.
            return pfList.get(i).getId();
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is; only a null convertView causes a new inflation.
            if (view == null) {
                view = inflater.inflate(R.layout.li_stmt_passbook, viewGroup, false);
            }

            TextView list_item_1 = view.findViewById(R.id.list_item_1);
            TextView list_item_2 = view.findViewById(R.id.list_item_2);
            TextView list_item_3 = view.findViewById(R.id.list_item_3);
            TextView list_item_4 = view.findViewById(R.id.list_item_4);

            PfStmts plist = pfList.get(i);

            // Serial numbers are one-based: the row at index 0 shows 1, index 4 shows 5.
            list_item_1.setText(String.valueOf(i + 1));
            list_item_2.setText(plist.getParticulars());
            list_item_3.setText(Decimals.get2(plist.getDeposit()));
            list_item_4.setText(Decimals.get2(plist.getWithdraw()));

            return view;
        }
    }
}
