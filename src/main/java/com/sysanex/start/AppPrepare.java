/*
 * Decides on launch where the user goes: it reads the stored user through UserLoader and either
 * swaps in the sign-in screen or publishes the user to AppStatic, starts the Main activity and
 * finishes the current one. The check runs from init, so it happens once, when the layout is first
 * inflated.
 */
package com.sysanex.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Users;
import com.sysanex.users.db.UserLoader;
import com.sysanex.users.ui.SignIn;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

public class AppPrepare extends Fragment {

    View root;
    ProgressBar progress;
    Button btnRetry;
    TextView L_Message;
    Users user;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.app_start, container, false);
            init();
        }
        return root;
    }

    private void init(){
        progress = root.findViewById(R.id.progress);
        btnRetry = root.findViewById(R.id.btn_tryAgain);
        L_Message = root.findViewById(R.id.L_Message);
        checkDefault();
    }


    public void checkDefault(){
        UserLoader usersLoader = new UserLoader(getActivity());
        user = usersLoader.getUser();
        // An id of 0 is read as no signed-in user; UserLoader hands back a fresh Users when the
        // database holds none.
        if(user.getId() == 0){
            FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
            fragmentOpener.Replace(new SignIn());
        }
        else{
            // Stored before Main starts so screens such as HomePage can read the user from
            // AppStatic.
            AppStatic.setUsers(user);
            getActivity().startActivity(new Intent(getActivity(), Main.class));
            // Finishing removes this activity, so Back from Main does not return to the launch
            // screen.
            getActivity().finish();
        }
    }
}
