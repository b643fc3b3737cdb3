/*
 * Lets the user link devices to one group, whose number comes from the "qjbh" extra and whose
 * title comes from "qjname". The upper list shows the devices returned by SeibeiService.query().
 * Tapping a device opens a two-choice dialog, and the choice adds a Guanlian row holding the
 * device number for on or that number plus one for off. The lower list shows the group's Guanlian
 * rows, and tapping one offers deletion. strbsf records which list opened the dialog so
 * onListItemSelected can route the choice. Each load, insert and delete runs on a new thread and
 * hands the fresh list to a Handler on the main thread, which replaces the adapter's contents.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.been.Guanlian;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.GuanlianServicew;
import net.rendara.jiaxindongna.database.service.SeibeiService;

/**
 * 联动列表界面
 */
public class LianDonglist extends BaseActivity implements IFavoriteCharacterDialogListener {

    /**
     * Device list, filled once by initjaizaidata.
     */
    private ListView list_qj_jingbaao;
    /**
     * The group's link rows, refilled after every insert or delete.
     */
    private ListView list_xz_list;
    private TextView text_qj_name;

    private SeibeiService seibeiservice;

    private GuanlianServicew guanlianservice;

    /**
     * "oko" when the device list opened the dialog, "ono" when the link list did; read in
     * onListItemSelected.
     */
    private String strbsf;
    /**
     * Group number from the intent; queries take it as a string and new rows parse it as an int.
     */
    private String strqjbh;
    /**
     * Device tapped last; read by addseibeiliandong on its worker thread.
     */
    private Seibei item;
    /**
     * Link row tapped last; its udid picks the row to delete.
     */
    private Guanlian guanlian;
    MyAdapter nmadapter;
    MyqjAdapter nqjadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liandong);
        // Views must be bound before the title text is set below.
        initkongjian();
        seibeiservice = new SeibeiService(getApplicationContext());

        /**
         * 初始化关联数据的数据表
         */
        guanlianservice = new GuanlianServicew(getApplicationContext());

        Intent intent = getIntent();
        text_qj_name.setText(intent.getStringExtra("qjname"));
        strqjbh = intent.getStringExtra("qjbh");

        nmadapter = new MyAdapter();
        list_qj_jingbaao.setAdapter(nmadapter);
        // Both loads start here, but only the device load shows the loading dialog.
        initjaizaidata();

        //初始化区间的加载
        nqjadapter = new MyqjAdapter();
        list_xz_list.setAdapter(nqjadapter);

        qjjaizaidata();
    }

    private void initkongjian() {
        text_qj_name = (TextView) findViewById(R.id.text_qj_name);
        list_qj_jingbaao = (ListView) findViewById(R.id.list_qj_jingbaao);

        list_xz_list = (ListView) findViewById(R.id.list_xz_list);

        list_qj_jingbaao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = new Seibei();
                item = (Seibei) nmadapter.getItem(position);
                // Marks the dialog as coming from the device list, so the choice adds a link.
                strbsf = "oko";
                FavoriteCharacterDialogFragment.show(LianDonglist.this, "请选择:", new String[] {"打开", "关闭"});

            }
        });

        list_xz_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                item = new Seibei();
                // Marks the dialog as coming from the link list, so the choice deletes the tapped
                // row.
                strbsf = "ono";
                guanlian = (Guanlian) nqjadapter.getItem(position);
                FavoriteCharacterDialogFragment.show(LianDonglist.this, "请选择:", new String[] {"删除"});
            }
        });

    }

    /**
     * 设备数据加载
     */
    public void initjaizaidata() {
        // Created on the main thread, so its messages are handled there and may touch the adapter
        // and the loading dialog.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                if (loading != null) {
                    loading.dismiss();
                }

                // 处理消息
                if (msg.what == 1) {
                    if (msg.obj != null) {

                        @SuppressWarnings("unchecked")
                        List<Seibei> mList = (ArrayList<Seibei>) msg.obj;
                        // appendToList replaces the rows instead of adding to them, so a reload
                        // never duplicates entries.
                        nmadapter.appendToList(mList);
                    }
                }

            };
        };

        showloading();

        // The query runs off the main thread, and its list returns through the handler with what
        // set to 1.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                msg.obj = seibeiservice.query();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 区间联动加载
     */
    public void qjjaizaidata() {

        // No loading dialog is shown for this load, so this handler only refreshes the list.
        Handler handlerdd = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // 处理消息
                if (msg.what == 1) {
                    if (msg.obj != null) {

                        @SuppressWarnings("unchecked")
                        List<Guanlian> mList = (ArrayList<Guanlian>) msg.obj;
                        nqjadapter.appendToList(mList);
                    }
                }

            };
        };

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                msg.obj = guanlianservice.query(strqjbh);
                msg.what = 1;
                handlerdd.sendMessage(msg);
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListItemSelected(String value, int number) {
        // A device-list tap adds a link with the chosen index; otherwise the tapped link is
        // deleted, and the one-option dialog's index is not read.
        if (strbsf.equals("oko")) {
            addseibeiliandong(number);
        } else {
            deleshebei();
        }

    }

    /**
     * Deletes the tapped link by udid from the "Guanlian" table, then reloads the group's links so
     * the list shows the change.
     */
    private void deleshebei() {

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                if (loading != null) {
                    loading.dismiss();
                }

                // 处理消息
                if (msg.what == 1) {
                    if (msg.obj != null) {

                        @SuppressWarnings("unchecked")
                        List<Guanlian> mList = (ArrayList<Guanlian>) msg.obj;
                        nqjadapter.appendToList(mList);
                    }
                }

            };
        };

        showloading();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                // The delete runs before the query on the same thread, so the reloaded list no
                // longer holds the row.
                guanlianservice.delecteuid("Guanlian", guanlian.getUdid());
                msg.obj = guanlianservice.query(strqjbh);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }.start();

    }

    public void imagebut_finishClick(View v) {
        finish();
    }

    /**
     * 加入关联的设备
     * 
     * @param i_kg
     */
    private void addseibeiliandong(final int i_kg) {
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                if (loading != null) {
                    loading.dismiss();
                }

                // 处理消息
                if (msg.what == 1) {
                    if (msg.obj != null) {

                        @SuppressWarnings("unchecked")
                        List<Guanlian> mList = (ArrayList<Guanlian>) msg.obj;
                        nqjadapter.appendToList(mList);
                    }
                }

            };
        };

        showloading();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();

                int i_fxuhao;
                String strkg;

                // Index 0 is on and uses the device number; any other index is off and uses the
                // number plus one. Example: device 12 gives shebeihao 12 with 开, or 13 with 关.
                if (i_kg == 0) {
                    i_fxuhao = item.getSeibeihao();
                    strkg = "开";
                } else {
                    i_fxuhao = item.getSeibeihao() + 1;
                    strkg = "关";
                }

                Guanlian nguanlian = new Guanlian();
                // strqjbh must parse as an int, or parseInt throws on this thread before the
                // insert.
                nguanlian.setGuanlianhao(Integer.parseInt(strqjbh));
                nguanlian.setShebeihao(i_fxuhao);
                nguanlian.setZhuaitai(strkg);
                // The device's weizhi becomes the link's display name in the lower list.
                nguanlian.setSeibeiname(item.getWeizhi());

                guanlianservice.insert(nguanlian);
                msg.obj = guanlianservice.query(strqjbh);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }.start();
    }

    // 继承BaseAdapter的本地适配器
    class MyAdapter extends BaseAdapter {

        /**
         * Current rows, replaced as a whole by appendToList.
         */
        List<Seibei> mList = new ArrayList<Seibei>();
        LayoutInflater listContainer; // 视图容器

        public MyAdapter() {
            listContainer = LayoutInflater.from(LianDonglist.this); // 创建视图容器并设置上下文
        }

        /**
         * A null list keeps the current rows; otherwise the rows are replaced and the list view is
         * refreshed.
         */
        public void appendToList(List<Seibei> lists) {
            if (lists == null) {
                return;
            }
            mList.clear();
            mList.addAll(lists);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        } // 返回数据项数目

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        } // 返回模型对象

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;

        } // 返回对象id

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeibeiHolder holder;
            // Recycled row views reuse their holder, so findViewById runs only when a row is first
            // inflated.
            if (convertView == null) {

                convertView = listContainer.inflate(R.layout.jingbao_item, null);
                holder = new SeibeiHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.text_jb_name);
                holder.tv2 = (TextView) convertView.findViewById(R.id.text_jb_ma);

                convertView.setTag(holder);
            } else {
                holder = (SeibeiHolder) convertView.getTag();
            }

            Seibei seibie = mList.get(position);
            holder.tv1.setText(seibie.getWeizhi());
            holder.tv2.setText(seibie.getSebeitye());
            // Attaches the device object to its name view.
            holder.tv1.setTag(seibie);

            return convertView;
        }

    }

    /**
     * Same pattern as MyAdapter, but for Guanlian rows, showing the linked device name and its
     * stored state text in the jingbao_item layout.
     */
    class MyqjAdapter extends BaseAdapter {

        List<Guanlian> mList = new ArrayList<Guanlian>();
        LayoutInflater listContainer; // 视图容器

        public MyqjAdapter() {
            listContainer = LayoutInflater.from(LianDonglist.this); // 创建视图容器并设置上下文
        }

        public void appendToList(List<Guanlian> lists) {
            if (lists == null) {
                return;
            }
            mList.clear();
            mList.addAll(lists);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        } // 返回数据项数目

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        } // 返回模型对象

        @Override
        public long getItemId(int position) {
            return position;

        } // 返回对象id

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GuanlianHolder holder;
            if (convertView == null) {
                convertView = listContainer.inflate(R.layout.jingbao_item, null);
                holder = new GuanlianHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.text_jb_name);
                holder.tv2 = (TextView) convertView.findViewById(R.id.text_jb_ma);

                convertView.setTag(holder);
            } else {
                holder = (GuanlianHolder) convertView.getTag();
            }

            Guanlian seibie = mList.get(position);
            holder.tv1.setText(seibie.getSeibeiname());
            holder.tv2.setText(seibie.getZhuaitai());
            holder.tv1.setTag(seibie);

            return convertView;
        }

    }

    /**
     * Keeps a device row's text views between getView calls.
     */
    class SeibeiHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;

    }

    /**
     * Keeps a link row's text views between getView calls.
     */
    class GuanlianHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;

    }

}
