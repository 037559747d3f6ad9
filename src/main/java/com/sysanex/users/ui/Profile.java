/*
 * Shows the signed-in user's details from AppStatic and offers sign-out. On first inflation init
 * finds the five labels and the button, fills the labels from the shared user and binds the button
 * to SignOut; the title is set to Profile on every onCreateView.
 */
package com.sysanex.users.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Users;
import com.sysanex.users.utils.SignOut;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

public class Profile extends Fragment {

    View root;
    TextView l_profile_name, l_phone_no, l_garden_code, l_garden_name, l_pf_name;
    Button btn_signout;
    /**
     * Starts as an empty Users but is replaced by the AppStatic user in loadData, which must not
     * be null there.
     */
    Users usr = new Users();

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.profile, container, false);
            init(); // initialize the views
        }
        FragmentTitle.change(getActivity(), "Profile");
        return root;
    }

    private void init(){
        l_profile_name = root.findViewById(R.id.l_profile_name);
        l_phone_no = root.findViewById(R.id.l_phone_no);
        l_garden_code = root.findViewById(R.id.l_garden_code);
        l_garden_name = root.findViewById(R.id.l_garden_name);
        l_pf_name = root.findViewById(R.id.l_pf_name);
        btn_signout = root.findViewById(R.id.btn_signout);
        loadData();
        // The listener is attached after the labels are filled; both depend on the lookups done
        // above.
        setAction();
    }

    private void loadData() {
        usr = AppStatic.getUsers();
        l_profile_name.setText(usr.getName());
        l_phone_no.setText(usr.getPhoneNo());
        l_garden_code.setText(usr.getGardenCode());
        l_garden_name.setText(usr.getGardenName());
        // The PF number goes into the label named l_pf_name.
        l_pf_name.setText(usr.getPfNo());
    }

    private void setAction() {
        btn_signout.setOnClickListener(view -> signout());
    }

    private void signout() {
        SignOut signOut = new SignOut(getActivity());
        // Sign-out is handed off entirely to SignOut, built with the hosting activity.
        signOut.out();
    }
}
