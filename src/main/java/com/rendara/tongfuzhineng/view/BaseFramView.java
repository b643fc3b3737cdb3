/*
 * Base fragment for the list screens. onCreateView inflates one shared layout and binds its back
 * and add images, title and list view into protected fields for subclasses. Subclasses also get a
 * short-toast helper and a loading dialog, which onDestroy dismisses and clears.
 */
package com.rendara.tongfuzhineng.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;
import com.elvinor.tianran.R;

public class BaseFramView  extends Fragment {
          protected View  view;
          protected LoadingDialog loading; // 加载提示框
          protected  ImageView  image_annint_fanhui,image_anniu_tianjia;
          protected TextView text_tiele;
          protected LinearLayout morenbeijing_zn;
          protected ListView list_view;

         //加载界面布局
          @Override
         public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
                // Inflating with a null parent means layout_* attributes on the layout's root are
                // not applied against container.
                view = inflater.inflate(R.layout.zhaominguanli2, null);
                // Must follow the assignment above, because initkongjian searches view.
                initkongjian();
                return view;
          }


           @Override
           public void onDestroy() {
                  super.onDestroy();
                  // Runs only if showloading was called; clearing the field stops a second dismiss
                  // on a dead dialog.
                  if (null != loading) {
                  loading.dismiss();
                  loading = null;
                   }
                  }
           //通过short的方式弹窗提示
           protected void showShortToast(String message){
                  // Uses getActivity() as the context, so call it only while the fragment is
                  // attached.
                  Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
           }
           //进入加载提示框
           protected void showloading(){
                 // Each call makes a new dialog and replaces the reference; an earlier dialog is
                 // not dismissed here.
                 loading = new LoadingDialog(getActivity());
                 loading.show();
           }
           private void  initkongjian(){
                     image_annint_fanhui=(ImageView)view.findViewById(R.id.image_annint_fanhui);
                     image_anniu_tianjia=(ImageView)view.findViewById(R.id.image_anniu_tianjia);
                     text_tiele= (TextView)view.findViewById(R.id.text_tiele);
                     list_view=(ListView)view.findViewById(R.id.list_view);

         }
}
