/*
 * Lists the user's provident fund statement lines for one chosen financial year and can hand that
 * list to the PDF screen. The spinner is filled from FYChecker's years, and choosing an item
 * stores that year in fiscalYear. Pressing view calls loadData, which clears the list, hides the
 * download area and the button, and requests the passbook for the user's garden code, PF number
 * and year. The reply goes to parseResponse, which builds pfList and shows the download area only
 * when it has rows. Download publishes pfList through the activity-scoped AppObserver and opens
 * EPassbookPDFs with the year in its bundle.
 */
package com.sysanex.pfs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.R;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.PfStmts;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;
import com.sysanex.utils.FYChecker;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;
import com.peasx.app.droidglobal.utils.Decimals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPassBook extends Fragment {

    View root;
    RecyclerView rlist;
    LayoutInflater layoutInflater;
    Users user;
    ProgressBar progress;
    Button btn_download, btn_view;
    Spinner spinner;
    LinearLayout layout_download;

    /**
     * Kept in the same order as the spinner items, so a spinner position indexes straight into it.
     */
    List<String> yrList = new ArrayList<>();

    /**
     * Read by the adapter at bind time and handed to the PDF screen on download. Each load
     * replaces it with a new list.
     */
    ArrayList<PfStmts> pfList = new ArrayList<>();

    /**
     * Sent with the request and passed to the PDF screen. It keeps this initial value until the
     * spinner reports a selection.
     */
    String fiscalYear = "2021-22";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.stmt_passbook, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), "e-Passbook");
        return root;
    }

    private void init() {
        rlist = root.findViewById(R.id.list_view);
        progress = root.findViewById(R.id.progress);
        btn_download = root.findViewById(R.id.btn_download);
        btn_view = root.findViewById(R.id.btn_view);
        spinner = root.findViewById(R.id.spinner);

        layout_download = root.findViewById(R.id.layout_download);

        layoutInflater = LayoutInflater.from(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(new DataLoader());

        loadFys();
        setActions();
    }

    private void loadFys() {
        yrList = new FYChecker().getFiscalYears();
        // The years are copied into an array at the same positions for the ArrayAdapter; three
        // years give a three-item array.
        String[] years = new String[yrList.size()];

        for (int i = 0; i < yrList.size(); i++) {
            years[i] = yrList.get(i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void setActions() {
        btn_view.setOnClickListener(v -> loadData());
        // The listed statements and the chosen year go to the PDF screen.
        btn_download.setOnClickListener(v -> {
            // Passing the list through a ViewModel taken from the activity lets the next fragment
            // in the same activity read the same object. The year goes in the bundle under
            // "fyear".
            ViewModelProviders.of(getActivity()).get(AppObserver.class).getPfListObserver().setValue(pfList);
            Bundle bundle = new Bundle();
            bundle.putString("fyear", fiscalYear);
            new FragmentOpener(getActivity()).Open(new EPassbookPDFs(), bundle);
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                fiscalYear = yrList.get(pos);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
    }

    class LItems extends RecyclerView.ViewHolder {

        TextView list_item_1, list_item_2, list_item_3, list_item_4;

        public LItems(View itemView) {
            super(itemView);
            list_item_1 = itemView.findViewById(R.id.list_item_1);
            list_item_2 = itemView.findViewById(R.id.list_item_2);
            list_item_3 = itemView.findViewById(R.id.list_item_3);
            list_item_4 = itemView.findViewById(R.id.list_item_4);
        }

        public void setData() {
            PfStmts stmts = pfList.get(getAdapterPosition());
            // The first column numbers rows from 1, so the row at adapter position 0 shows "1".
            list_item_1.setText(String.valueOf(getAdapterPosition() + 1));
            list_item_2.setText(stmts.getParticulars());
            list_item_3.setText(Decimals.get2(stmts.getDeposit()));
            list_item_4.setText(Decimals.get2(stmts.getWithdraw()));
        }
    }

    class DataLoader extends RecyclerView.Adapter<LItems> {

        @Override
        public LItems onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.li_stmt_passbook, parent, false);
            return new LItems(view);
        }

        @Override
        public void onBindViewHolder(LItems holder, int position) {
            holder.setData();
        }

        @Override
        public int getItemCount() {
            return pfList.size();
        }
    }

    private void loadData() {
        // Emptying pfList and setting a new adapter removes the old rows at once. Hiding the
        // download area keeps the previous list from being sent before the new reply is parsed.
        pfList = new ArrayList<>();
        rlist.setAdapter(new DataLoader());

        user = AppStatic.getUsers();
        layout_download.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        btn_view.setVisibility(View.GONE);

        new HttpGet(getActivity())
                .setUrl(Urls.PASSBOOK)
                .addParam("gcode", user.getGardenCode())
                .and("pf_no", user.getPfNo())
                .and("fy", fiscalYear)
                .loadResponse(response -> {
                    Log.d(AppStatic.APP_LOG, response);
                    // The progress bar and view button are reset before parsing, so they are
                    // restored even when parsing fails and only the message is shown.
                    progress.setVisibility(View.GONE);
                    btn_view.setVisibility(View.VISIBLE);
                    parseResponse(response);
                });
    }

    private void parseResponse(String resp) {
        try {

            // The response must be a JSON array of objects. The deposit and withdrawal values are
            // read as strings and then parsed as doubles; a row that is not a number ends the list.
            JSONArray jsonArray = new JSONArray(resp);
            pfList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // A missing key gives an empty string, which Double.parseDouble rejects. For
                // example, {"particulars":"Opening","deposits":"100"} stops the parse at its
                // withdrawal.
                String particulars = object.has("particulars") ? object.getString("particulars") : "";
                String deposits = object.has("deposits") ? object.getString("deposits") : "";
                String withdrawal = object.has("withdrawal") ? object.getString("withdrawal") : "";

                PfStmts stmts = new PfStmts();
                stmts.setParticulars(particulars);
                stmts.setDeposit(Double.parseDouble(deposits));
                stmts.setWithdraw(Double.parseDouble(withdrawal));
                pfList.add(stmts);
                rlist.setAdapter(new DataLoader());
            }
            // An empty array leaves the list empty and the download area hidden. On a parse
            // failure this line is skipped, so the area stays hidden, while the rows added before
            // the failure stay on screen.
            layout_download.setVisibility(pfList.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(root.getContext(), "Could not read the e-Passbook. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
