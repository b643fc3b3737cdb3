/*
 * Main device screen, which hosts the navigation drawer, an options menu with settings and logout,
 * and a double-press guard on Back. Choosing a drawer item starts FragmentDevice as its own
 * activity. The first Back press shows a toast and sets mCanFinish. A FinishHandler message three
 * seconds later clears the flag, so only a second press inside that window runs the default back
 * behaviour. Logout runs the user's network logout in a background task. On success it opens
 * LoginActivity with logout_request set and finishes this activity.
 */
package com.espressif.iot.ui.android.device;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.espressif.iot.model.user.User;
import com.espressif.iot.ui.android.login.LoginActivity;
import com.espressif.iot.ui.android.settings.SettingsActivity;
import com.espressif.iot.util.Logger;
import com.elvinor.tianran.R;

import java.lang.ref.WeakReference;

public class DevicesListActivity extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks
{
    private static final String TAG = "DevicesListActivity";
    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in
     * {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    /**
     * the time to finish this activity :boolean can be set to
     * true just for a short time;
     */
    private boolean mCanFinish;

    /**
     * finish fragmentActivity Handler send the MSG_FINISH_DELAY to set
     * mCanFinish
     */
    private Handler mFinishHandler;
    private static final int MSG_FINISH_DELAY = 0;

    private FragmentDevice mFragmentDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_list);

        // The activity title is saved here because restoreActionBar puts it back whenever the menu
        // is built.
        mTitle = getTitle();
        mCanFinish = false;
        mFinishHandler = new FinishHandler(this);

        mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager()
            .findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
            (DrawerLayout)findViewById(R.id.drawer_layout));
    }

    /**
     * The position is ignored, so every drawer item opens FragmentDevice.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position)
    {
        // the one section: the device list
        startActivity(new Intent(this, FragmentDevice.class));
    }

    public void restoreActionBar()
    {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }
    
    /**
     * Both items share this order value, so they appear in insertion order: settings first, then
     * logout.
     */
    private static final int MENU_ORDER = 1000;
    private static final int MENU_LOGOUT_ID = 4096;
    private static final int MENU_SETTINGS_ID = 4097;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Settings and logout are added only while the drawer is closed. With the drawer open, the
        // default menu is used and the title is not restored.
        if (!mNavigationDrawerFragment.isDrawerOpen())
        {
            menu.add(Menu.NONE, MENU_SETTINGS_ID, MENU_ORDER, R.string.menu_settings);
            menu.add(Menu.NONE, MENU_LOGOUT_ID, MENU_ORDER, R.string.menu_logout);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        int id = item.getItemId();
        if (id == MENU_LOGOUT_ID)
        {
            new LogoutTask().execute();
        }
        else if (id == MENU_SETTINGS_ID)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void setCanFinish(boolean b)
    {
        mCanFinish = b;
    }

    @Override
    public void onBackPressed()
    {
        // Example: a press at 0 s shows the toast; a press at 2 s exits; a press at 4 s instead
        // finds the flag cleared and shows the toast again.
        if (!mCanFinish)
        {
            Toast.makeText(this, R.string.myfragment_backpressed_toast_message,
                Toast.LENGTH_SHORT).show();
            setCanFinish(true);
            // The delayed message is what reopens the guard after 3000 ms; without it, every later
            // Back press would exit at once.
            mFinishHandler.sendEmptyMessageDelayed(MSG_FINISH_DELAY, 3000);
        }
        else
        {
            super.onBackPressed();
        }
    }

    // /!\ AVOID MEMORY LEAK FOR HANDLER
    private static class FinishHandler extends Handler
    {
        private WeakReference<DevicesListActivity> mActivity;

        public FinishHandler(DevicesListActivity activity)
        {
            mActivity = new WeakReference<DevicesListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            DevicesListActivity activity = mActivity.get();
            // the activity may already have been collected
            if (activity != null)
            {
                activity.setCanFinish(false);
            }
        }
    }
    
    /**
     * Logs the user out over the network; unlike the timer dialogs, this progress dialog keeps the
     * default cancelable setting.
     */
    private class LogoutTask extends AsyncTask<Object, Object, Boolean>
    {
        
        private Activity mContext;
        
        private ProgressDialog mDialog;
        
        @Override
        protected void onPreExecute()
        {
            mContext = DevicesListActivity.this;
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(getString(R.string.myfragment_logout_progress_message));
            mDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Object... params)
        {
            boolean ret = User.getInstance().doActionInternetUserLogout();
            return ret;
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            // The Boolean result is unboxed here to choose between the success and failure paths.
            boolean success = result;
            mDialog.dismiss();
            if (success)
            {
                Logger.d(TAG, "Logout success");
                Toast.makeText(mContext, R.string.myfragment_logout_success_message, Toast.LENGTH_LONG)
                    .show();
                Intent intent = new Intent(DevicesListActivity.this, LoginActivity.class);
                // The extra marks this launch of the login screen as coming from a logout.
                intent.putExtra("logout_request", true);
                startActivity(intent);
                // This activity is finished so Back from the login screen does not return to the
                // device list.
                DevicesListActivity.this.finish();
            }
            else
            {
                Logger.w(TAG, "Logout failed");
                Toast.makeText(mContext, R.string.myfragment_logout_failed_message,
                    Toast.LENGTH_LONG).show();
            }
        }
    }
}
