/*
 * Dialog fragment listing devices for the user to pick one. The static show stores the title and
 * adapter in static fields, then shows a new instance under TAG. build reads those fields to
 * inflate the list, set the title and add a "刷新" button. Tapping a row passes the row's "cameraid"
 * value to the listener registered through setonjiantin and closes the dialog. The button calls
 * the dialog listener's onPositiveButtonClicked(0), if there is a listener, and closes. Since all
 * of this state is static, setonjiantin and show must run before the dialog builds, and a later
 * show replaces the title and adapter.
 */
package com.rendara.tongfuzhineng.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rendara.rendara.adapter.SearchListAdapter;
import com.elvinor.mxldongpulltorefresh.dialogs.BaseDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.ISimpleDialogListener;
import com.elvinor.mxldongpulltorefresh.dialogs.SimpleDialogFragment;
import com.elvinor.tianran.R;

import java.util.Map;

public class FavoriteMACshow extends SimpleDialogFragment {
        public  static  String TAG = "jaynedd";
        /**
         * Static so show can hand the title to build, which runs later on the new instance.
         */
        private static String titlemsg = "";
        public static ListView et_listv;
        private  static SearchListAdapter listAdapter;
        /**
         * Must be set through setonjiantin before a row is tapped; item clicks call it without a
         * null check.
         */
        private  static  callshebiabhan  ncanjianting;

        /**
         * msgmacid becomes the dialog title.
         */
        public static void show(FragmentActivity activity,String msgmacid,SearchListAdapter listadapter) {
            titlemsg = msgmacid;
            listAdapter=listadapter;
            FavoriteMACshow fragment = new FavoriteMACshow();
            fragment.show(activity.getSupportFragmentManager(), TAG);
        }

        @Override
        public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
            final View inview = LayoutInflater.from(getActivity()).inflate(R.layout.showmacshebei,null);
            et_listv= (ListView) inview.findViewById(R.id.list_imac);
            et_listv.setAdapter(listAdapter);
            et_listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // If a row yields no map, the tap is ignored and the dialog stays open.
                    Map<String, Object> mapItem = listAdapter.getItemContent(position);
                    if (mapItem != null) {
                        final String name =(String)mapItem.get("camera_name");// 设备名
                        final String strDID =(String)mapItem.get("cameraid");
                        // Only the device id string is passed on.
                        ncanjianting.setsheiuid(strDID);
                        FavoriteMACshow.this.dismiss();
                    }
                }
            });
            builder.setTitle(titlemsg);
            builder.setView(inview);
            builder.setPositiveButton("刷新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ISimpleDialogListener listener = getDialogListener();
                    if (null != listener) {
                        // 0 is passed as the request code.
                        listener.onPositiveButtonClicked(0);
                    }
                   FavoriteMACshow.this.dismiss();
                }
            });
            return builder;
        }
    /**
     * Callback that receives the chosen device's "cameraid" from an item tap.
     */
    public interface callshebiabhan{
        public  void  setsheiuid(String postion);
    }
    public static  void  setonjiantin(callshebiabhan ejaincanjianting){
             ncanjianting=ejaincanjianting;
    }
}
