/*
 * Collects a phone number and requests a sign-in code: a tap on Next disables the button, checks
 * that the input is exactly ten characters and, if so, sends it as the mobile parameter to the
 * sign-in URL. When the HTTP response arrives the button is reset and VerifyOtp is opened with the
 * number in its arguments under the key phoneNo.
 */
package com.sysanex.users.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Urls;
import com.sysanex.http.conn.HttpGet;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

public class SignIn extends Fragment {

    View root;
    EditText phoneNo;
    Button btnNext;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.sign_in, container, false);
            init();
        }
        return root;
    }

    private void init(){
        phoneNo = root.findViewById(R.id.phone);
        btnNext = root.findViewById(R.id.btn_next);
        setActions();
    }

    private void setActions(){
        btnNext.setOnClickListener(view -> {
            // Disabled before the request so repeated taps cannot send several requests while one
            // is pending.
            btnNext.setEnabled(false);
            btnNext.setText("PLEASE WAIT");
            moveNext();
        });
    }

    private void moveNext(){
        String phn = phoneNo.getText().toString();
        // Only the length is checked, so any ten characters pass, such as "98765 4321"; nine or
        // eleven characters fall to the else branch.
        if(phn.length() == 10){
            new HttpGet(getActivity()).setUrl(Urls.SIGN_IN)
                    .addParam("mobile", phn)
                    .getResponse(object -> {
                btnNext.setEnabled(false);
                btnNext.setText("NEXT");
                btnNext.setEnabled(true);
                Log.d(AppStatic.APP_LOG, object.toString());
                Bundle bundle = new Bundle();
                // VerifyOtp reads this key in its init, so the two names must match.
                bundle.putString("phoneNo", phn);
                FragmentOpener fragmentOpener = new FragmentOpener(getActivity());
                fragmentOpener.Open(new VerifyOtp(), bundle);
            });
        }
        else{
            // let the user correct the number and try again
            btnNext.setText("NEXT");
            btnNext.setEnabled(true);
        }
    }
}
