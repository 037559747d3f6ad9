/*
 * Shows a static about page: a headline and one paragraph of body text, both set from string
 * literals. The layout is inflated only while root is null, so finding the two TextViews in init
 * and filling them in loadData happen once per fragment instance, and every later onCreateView
 * returns the cached view.
 */
package com.sysanex.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;

public class AboutUs extends Fragment {

    /**
     * Holds the inflated layout across onCreateView calls; being non-null is what skips inflation
     * and init.
     */
    View root;
    TextView l_headline, l_text;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.about_us, container, false);
            init(); // initialize the views
        }
        return root;
    }

    private void init(){
        l_headline = root.findViewById(R.id.l_title);
        l_text = root.findViewById(R.id.l_text);
        // Called last so both TextView fields are already assigned before text is written to them.
        loadData();
    }

    private void loadData() {

        String headLine = "ABOUT US";

        l_headline.setText(headLine);

        String bodyText = "The Assam Tea Employees Provident Fund Organization," +
                " the only institutionalized social security cover to " +
                " the tea garden workers of Assam which came into force w.e.f." +
                " 12th Sept.1955 have now passed over more " +
                " than sixty years of existence with success . in quality and quantity in providing social security " +
                " to its members. A Journey through a bumpy and thorny road of resistance to a flat pitch, the scheme have an " +
                " unique experience in turst and security. After introduction of Provident Fund Scheme in 12th Sept. 1955, a series of legislation " +
                "have followed with added benefits. Presently the following schemes are providing social security benefit to the workers in the tea estates of Assam.";

        l_text.setText(bodyText);
    }
}
