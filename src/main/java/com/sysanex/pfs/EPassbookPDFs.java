/*
 * Renders the e-passbook as a RecyclerView made of one header row, one row per statement and one
 * footer row. It then passes the root view to PdfCreator and pops the fragment off the back stack.
 * Statements come from the activity-scoped AppObserver list and the year from the "fyear"
 * argument. The adapter maps each position to a row kind, and the VH_EPassbook_* holders fill
 * those rows.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.R;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.PfStmts;
import com.sysanex.utils.PdfCreator;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import java.util.ArrayList;

public class EPassbookPDFs extends Fragment {

    View root;
    LayoutInflater layoutInflater;
    ArrayList<PfStmts> pfList = new ArrayList<>();
    RecyclerView rlist;

    public EPassbookPDFs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once per instance, so init, and with it the PDF call and the
        // back-stack pop, runs only on the first onCreateView.
        if (root == null) {
            root = inflater.inflate(R.layout.stmt_passbook__pdf, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "e-Passbook");

        return root;
    }

    private void init() {
        rlist = root.findViewById(R.id.rlist);

        layoutInflater = LayoutInflater.from(getActivity());
        // The lazily seeded list is never null here; an empty list still yields a header and a
        // footer row.
        pfList = ViewModelProviders.of(getActivity()).get(AppObserver.class).getPfListObserver().getValue();
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(ll);
        rlist.setAdapter(new DataLoader());
        convertPdf();

    }

    private void convertPdf() {
        new PdfCreator(getActivity(), root).create("epassbook.pdf");
        // popBackStack only enqueues the pop, so onCreateView still returns root and the fragment
        // leaves afterwards.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    class DataLoader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View-type codes shared by getItemViewType and onCreateViewHolder; they must stay
         * distinct.
         */
        protected final static int HEADER = 1, ITEMS = 2, FOOTR = 3;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View head = layoutInflater.inflate(R.layout.stmt_passbook__headr, viewGroup, false);
            View footer = layoutInflater.inflate(R.layout.stmt_passbook__footer, viewGroup, false);
            View item = layoutInflater.inflate(R.layout.li_stmt_passbook, viewGroup, false);

            if (i == HEADER) {
                return new VH_EPassbook_Head(head);
            }
            if (i == FOOTR) {
                return new VH_EPassbook_Footr(footer);
            }
            if (i == ITEMS) {
                return new VH_EPassbook_Items(item);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Each cast relies on getItemViewType applying the same position tests, so the holder
            // created for a position always matches the type cast here.
            if (position == 0) {
                ((VH_EPassbook_Head) viewHolder).setData(getArguments().getString("fyear", "2021-22"));
            } else if (position == pfList.size() + 1) {
                ((VH_EPassbook_Footr) viewHolder).setData();
            } else {
                ((VH_EPassbook_Items) viewHolder).setData(pfList.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows wrap the statements: with 3 statements the count is 5, with position
            // 0 as header, 1 to 3 as items and 4 as footer.
            return pfList.size() + 2;
        }

        // header at the first position, footer after the last statement
        @Override
        public int getItemViewType(int position) {
            // With 3 statements, position 4 equals size plus one and gives FOOTR, positions 1 to 3
            // give ITEMS, and position 0 falls to HEADER.
            if (position > 0) {
                if (position == pfList.size() + 1) {
                    return FOOTR;
                }
                return ITEMS;
            } else {
                return HEADER;
            }

        }


    }
}
