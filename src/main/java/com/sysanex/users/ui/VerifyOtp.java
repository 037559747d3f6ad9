/*
 * Completes sign-in: it takes the phone number from its arguments, sends it with the typed code to
 * the OTP URL, and on a reply holding a PF number and garden code stores a new Users record and
 * restarts through AppStart, finishing this activity. Alongside, a Timer ticks every second and
 * posts showCounter to the UI thread, counting a label down from 60. The timer is stopped on a
 * saved user, on a rejected reply, when the count reaches zero, and in onDestroy.
 */
package com.sysanex.users.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysanex.R;
import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;
import com.sysanex.start.AppStart;
import com.peasx.app.droidglobal.ui.util.ETextValue;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtp extends Fragment {

    View root;

    EditText et_otp;
    Button btnNext, btn_back;
    TextView l_phone_no, l_msg;

    String phoneNo;
    TimerTask timerTask;
    Timer timer;
    /**
     * Seconds left on the countdown label; decremented once per tick by showCounter on the UI
     * thread.
     */
    int counter = 60;

    public VerifyOtp(){
        // Gives phoneNo a non-null value before init overwrites it from the arguments.
        phoneNo = "";
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.sign_in_otp_verify, container, false);
            init();
        }
        return root;
    }

    private void init(){
        Bundle bundle = getArguments();
        // The arguments must carry phoneNo, as SignIn puts it; a fragment opened without arguments
        // would throw here.
        phoneNo = bundle.getString("phoneNo");
        et_otp = root.findViewById(R.id.tf_otp);
        btnNext = root.findViewById(R.id.btn_next);
        btn_back = root.findViewById(R.id.btn_back);
        l_phone_no = root.findViewById(R.id.l_phone_no);
        l_msg = root.findViewById(R.id.l_msg);
        setActions();
        // Started after the views are found because showCounter writes to l_msg.
        runCounter();
    }

    private void setActions(){
        btnNext.setOnClickListener(view -> {
            String otp = ETextValue.getString(et_otp);
            new HttpGet(getActivity()).setUrl(Urls.OTP_RESP)
                    .addParam("mobile", phoneNo)
                    .and("otp", otp)
                    .loadResponse(resp -> {
                Log.d(AppStatic.APP_LOG, resp);
                parseResp(resp);
            });
        });

        btn_back.setOnClickListener(view -> {
            // Pops the most recent back stack entry rather than finishing the activity.
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

    private void parseResp(String resp){
        try{
            JSONObject object = new JSONObject(resp);
            // Fallbacks for absent keys: name Unknown, garden name gname, and an empty PF number
            // and garden code, which the check below treats as a rejected reply.
            String member = "Unknown";
            String pf_no = "";
            String g_code = "";
            String g_name = "gname";

            if(object.has("mname")){
                member = object.getString("mname");
            }

            if(object.has("pfn")){
                pf_no = object.getString("pfn");
            }

            if(object.has("gc")){
                g_code = object.getString("gc");
            }

            if(object.has("gname")){
                g_name = object.getString("gname");
            }
            // Both keys must be present and non-empty; a reply such as {"mname":"A","pfn":"12"}
            // lacks gc and is shown as invalid.
            if(pf_no.length() > 0 && g_code.length() > 0){
                Users usr = new Users();
                usr.setId(100);
                usr.setPhoneNo(phoneNo);
                usr.setName(member);
                usr.setPfNo(pf_no);
                usr.setGardenCode(g_code);
                usr.setGardenName(g_name);

                // Only a positive value from insert leads on; any other value leaves the screen
                // unchanged and the countdown running.
                long id = AppDatabase.getAppDatabase(getActivity()).getUserService().insert(usr);
                if(id > 0){
                    // Stopped before leaving so no tick posts to a finished activity.
                    if(timer != null){
                        timer.cancel();
                    }
                    if(timerTask != null){
                        timerTask.cancel();
                    }
                    Log.d(AppStatic.APP_LOG, usr.getName());
                    getActivity().startActivity(new Intent(getActivity(), AppStart.class));
                    getActivity().finish();
                }
            }
            else{
                // Cancelling here freezes the countdown, so this message is not overwritten on the
                // next tick.
                l_msg.setText("Invalid OTP or phone number");
                if(timer != null){
                    timer.cancel();
                }
                if(timerTask != null){
                    timerTask.cancel();
                }
            }

        }catch (JSONException e){
            // A reply that is not valid JSON is only logged; the countdown keeps running and no
            // message is shown.
            Log.d(AppStatic.APP_LOG, e.toString());
        }
    }


    private void runCounter(){
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // the fragment may already be detached when the timer fires
                Activity activity = getActivity();
                if(activity != null){
                    // TimerTask runs on the Timer's own thread, so the label update is posted to
                    // the UI thread.
                    activity.runOnUiThread(VerifyOtp.this::showCounter);
                }
            }
        };
        timer = new Timer();
        // First tick at once, then every 1000 ms; with counter at 60 the label shows 60 down to 1,
        // and the 61st tick shows the failure text.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // the countdown must not outlive the screen
        if(timer != null){
            // Timer.cancel also discards its scheduled task, so one call stops further ticks.
            timer.cancel();
        }
    }

    private void showCounter(){
        // Zero or below ends the countdown; cancelling both timer and task stops further ticks.
        if(counter <= 0){
            l_msg.setText("Verification failed. Enter code manually or retry");
            if(timer != null){
                timer.cancel();
            }
            if(timerTask != null){
                timerTask.cancel();
            }
        }
        else{
            String str = "Verifying in "+counter+" seconds";
            l_msg.setText(str);
            counter--;
        }
    }
}
