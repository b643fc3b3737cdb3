/*
 * Login screen. The button starts a LoginTask with the typed e-mail and password; the task logs in
 * on a background thread. Back on the main thread it either saves the e-mail and moves on, or
 * shows a failure toast. onCreate reads the saved e-mail back into the field under the same
 * "email" key, and the password is never stored.
 */
package com.espressif.iot.ui.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.espressif.iot.model.user.User;
import com.espressif.iot.ui.android.device.DevicesListActivity;
import com.espressif.iot.util.ConfigUtil;
import com.elvinor.tianran.R;

/**
 * Logs the user in at the server with e-mail and password, then opens the device list. The
 * e-mail of the last login is filled in.
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
    private EditText mEmailEdit;
    
    private EditText mPasswordEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmailEdit = (EditText)findViewById(R.id.login_email);
        mPasswordEdit = (EditText)findViewById(R.id.login_password);
        // Empty on the first run, when no "email" has been saved yet.
        mEmailEdit.setText(ConfigUtil.getString("email", ""));
        findViewById(R.id.login_btn).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        new LoginTask().execute(mEmailEdit.getText().toString(), mPasswordEdit.getText().toString());
    }
    
    private class LoginTask extends AsyncTask<String, Object, Boolean>
    {
        private String mEmail;
        
        @Override
        protected Boolean doInBackground(String... params)
        {
            // Kept from the params, so the saved e-mail is the one that actually logged in even if
            // the field is edited while the task runs.
            mEmail = params[0];
            return User.getInstance().doActionInternetUserLogin(params[0], params[1]);
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            if (result)
            {
                ConfigUtil.putString("email", mEmail);
                startActivity(new Intent(LoginActivity.this, DevicesListActivity.class));
                // Finishing removes the login screen from the back stack, so Back from the device
                // list doesn't return here.
                finish();
            }
            else
            {
                Toast.makeText(LoginActivity.this, R.string.login_failed_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
