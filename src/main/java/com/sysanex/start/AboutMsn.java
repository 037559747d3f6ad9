/*
 * Shows a static page with two headed sections: the first headline and text get a mission
 * statement and the second pair a list of vision points, all set from string literals.
 * onCreateView inflates the layout once and caches it in root, so init, which finds the four
 * TextViews and fills them, runs only on the first call, and later calls return the same view
 * tree.
 */
package com.sysanex.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;

public class AboutMsn extends Fragment {

    /**
     * Cached view tree; once non-null, onCreateView skips inflation and init when the fragment's
     * view is requested again.
     */
    View root;
    TextView l_headline,l_headline2, l_text, l_text2;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.about_vsn, container, false);
            init(); // initialize the views
        }
        return root;
    }

    private void init(){
        l_headline = root.findViewById(R.id.l_title);
        l_headline2 = root.findViewById(R.id.l_title2);
        l_text = root.findViewById(R.id.l_text);
        l_text2 = root.findViewById(R.id.l_text2);
        // Runs after the lookups above because it writes to all four TextView fields and would
        // meet null before they are assigned.
        loadData();
    }

    private void loadData() {

        String missionLine = "OUR MISSION";

        l_headline.setText(missionLine);

        String missionText = "To become a World Class Social Security Organization committed to up-lift the socio-economic " +
                "conditions of the  Tea Workers employed in the Tea Plantations/ Factories of Assam.";

        l_text.setText(missionText);

        String visionHead = "VISSION";

        l_headline2.setText(visionHead);

        // Points are separated by blank lines through the doubled newline escapes, and the + joins
        // keep it one string.
        String visionText = "* Our primary mission is to provide wide range of social security benefit to the tea garden workers and employees  working in the state of Assam.\n\n* To extend " +
                "coverage of benefits under different schemes under Assam Tea Employees Provident Fund Organisation to all workers in the Tea Plantation/ Factories.\n\n" +
                "* This organisation is committed to provide an efficient and convenient system to ensure that employers  meet their responsibility " +
                "and moral obligations of contributing to the ATEPFO for their employees.\n\n* To provide timely services for settlement of claims etc.";

        l_text2.setText(visionText);
    }
}
