/*
 * Drawer fragment that lists the sections and reports the chosen position. selectItem is the
 * single path for a choice: it stores the position, checks it in the list, closes the drawer and
 * calls the activity back. Each step is guarded because the list, the DrawerLayout and the
 * callback each appear at a different point in the lifecycle. The activity must call setUp after
 * the fragment's view exists, handing over the DrawerLayout and the fragment's own container view;
 * until then isDrawerOpen is false and closing is skipped.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvinor.tianran.R;

/**
 * The navigation drawer: a list of the sections (R.array.navigation_drawer_sections). The first
 * one is selected when the drawer is made; a selection closes the drawer and goes to the
 * activity's {@link NavigationDrawerCallbacks}.
 */
public class NavigationDrawerFragment extends Fragment
{
    /** Callbacks interface that all activities using this fragment must implement */
    public static interface NavigationDrawerCallbacks
    {
        void onNavigationDrawerItemSelected(int position);
    }
    
    /**
     * The host activity, set in onAttach; the cast throws ClassCastException if the activity does
     * not implement NavigationDrawerCallbacks.
     */
    private NavigationDrawerCallbacks mCallbacks;
    
    private DrawerLayout mDrawerLayout;
    
    private ListView mDrawerListView;
    
    private View mFragmentContainerView;
    
    /**
     * Starts at 0, the first section, and is checked again in the list when the view is made.
     */
    private int mCurrentSelectedPosition = 0;
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mCallbacks = (NavigationDrawerCallbacks)activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This normally runs before onCreateView and setUp, so only the callback fires here and
        // tells the activity that the first section is chosen.
        selectItem(mCurrentSelectedPosition);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mDrawerListView = new ListView(getActivity());
        mDrawerListView.setAdapter(ArrayAdapter.createFromResource(getActivity(),
            R.array.navigation_drawer_sections,
            android.R.layout.simple_list_item_activated_1));
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectItem(position);
            }
        });
        // Restores the check of the section chosen before the view existed, such as the one chosen
        // in onCreate.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }
    
    /**
     * @param fragmentId the id of this fragment in the activity's layout
     * @param drawerLayout the DrawerLayout containing this fragment's UI
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }
    
    public boolean isDrawerOpen()
    {
        // The container view found in setUp is the drawer view that DrawerLayout is asked about.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }
    
    private void selectItem(int position)
    {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null)
        {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null)
        {
            // Closing after every choice means a single tap both navigates and hides the drawer.
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null)
        {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
