/*
 * Fetches the user's claim records of one chosen type from the server and lists them in a
 * RecyclerView. init wires the list to a DataLoader adapter, fills the spinner and makes a first
 * request. Later requests run only when the view button is pressed, because picking a spinner item
 * only records its position. loadData sends the user's garden code, PF number and the type code
 * for that position, and its response handler parses the reply with J_Claims into clList. The
 * adapter and its holders read the clList field directly, so each time the list is replaced a new
 * DataLoader is set on the RecyclerView.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.ClaimStats;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;
import com.sysanex.utils.J_Claims;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import java.util.ArrayList;

public class ClaimStatus extends Fragment {

    LayoutInflater layoutInflater;
    RecyclerView rlist;
    ArrayList<ClaimStats> clList = new ArrayList<>();
    View root;
    Spinner spinner;
    Button btn_view;
    ProgressBar progress;

    /**
     * Index into params. It starts at 0, so a request made before any selection asks for "ADV".
     */
    int spinnerPosition = 0;
    /**
     * Kept in the same order as the spinner labels: "PF Advance" at position 0 maps to "ADV" and
     * "PF Settlement" at position 1 maps to "SET".
     */
    String[] params = {"ADV", "SET"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.claim_check, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "Claim Status Check");
        return root;
    }

    private void init() {
        rlist = root.findViewById(R.id.rlist);
        spinner = root.findViewById(R.id.spinner);
        btn_view = root.findViewById(R.id.btn_view);
        progress = root.findViewById(R.id.progress);
        layoutInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(new DataLoader());
        setSpinner();
        loadData();
    }

    private void setSpinner() {
        String[] claimTypes = new String[]{"PF Advance", "PF Settlement"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, claimTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        btn_view.setOnClickListener(v -> loadData());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Only the position is stored; no request is made until the view button is
                // clicked.
                spinnerPosition = pos;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
    }

    /**
     * Holds the nine text views of one claim row and fills them from the matching ClaimStats.
     */
    class LItems extends RecyclerView.ViewHolder {
        TextView l_issue_no, l_issue_dt, l_pf_no, l_payee, l_garden_code, l_amount, l_disburse_date, l_type, l_claim_status;

        public LItems(View itemView) {
            super(itemView);
            l_issue_no = itemView.findViewById(R.id.l_issue_no);
            l_issue_dt = itemView.findViewById(R.id.l_issue_dt);
            l_pf_no = itemView.findViewById(R.id.l_pf_no);
            l_payee = itemView.findViewById(R.id.l_payee);
            l_garden_code = itemView.findViewById(R.id.l_garden_code);
            l_amount = itemView.findViewById(R.id.l_amount);
            l_disburse_date = itemView.findViewById(R.id.l_disburse_date);
            l_type = itemView.findViewById(R.id.l_type);
            l_claim_status = itemView.findViewById(R.id.l_claim_status);
        }

        public void setData() {
            // The row is looked up in clList by its current adapter position, so clList must be
            // replaced together with the adapter, as loadData does.
            ClaimStats cl = clList.get(getAdapterPosition());
            l_issue_no.setText(cl.getIssueNo());
            l_issue_dt.setText(cl.getIssueDate());
            l_pf_no.setText(cl.getPfNo());
            l_payee.setText(cl.getPayee());
            l_garden_code.setText(cl.getGardenCode());
            l_amount.setText(cl.getAmount());
            l_disburse_date.setText(cl.getDisburseeDate());
            l_type.setText(cl.getType());
            l_claim_status.setText(cl.getClaimStatus());
        }
    }

    class DataLoader extends RecyclerView.Adapter<LItems> {

        @Override
        public LItems onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.li_claim_check, parent, false);
            return new LItems(view);
        }

        @Override
        public void onBindViewHolder(LItems holder, int position) {
            holder.setData();
        }

        @Override
        public int getItemCount() {
            return clList.size();
        }
    }

    private void loadData() {
        // The view button stays hidden until the response handler shows it again, so it cannot
        // start a second request while one is pending.
        btn_view.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // The previous results are dropped and the emptied list is shown. The response handler
        // replaces the list again with the parsed claims.
        clList = new ArrayList<>();
        rlist.setAdapter(new DataLoader());
        Users users = AppStatic.getUsers();
        new HttpGet(getActivity())
                .setUrl(Urls.CLAIM_CHECK)
                .addParam("gcode", users.getGardenCode())
                .and("pf_no", users.getPfNo())
                .and("tp", params[spinnerPosition])
                .loadResponse(response -> {
                    // For example, choosing "PF Settlement" and pressing view sends tp=SET, and
                    // the claims parsed from that reply become the new clList shown by the fresh
                    // adapter.
                    clList = new J_Claims().getList(response);
                    btn_view.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    rlist.setAdapter(new DataLoader());
                });
    }


}
