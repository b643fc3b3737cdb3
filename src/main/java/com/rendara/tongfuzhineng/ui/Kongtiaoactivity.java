/*
 * Drives a control screen for one device record, a Seibei passed in the intent extra "news". Taps
 * on the key views look up a stored code in the Hongwaimaku table, using the record's zbbh and the
 * tapped view id, and send a command through the shared Wulianwang instance. Long presses open a
 * two-option dialog whose choice returns through onListItemSelected, and the okon flag decides
 * whether that choice acts on the whole record or stores a code for one key. New key codes come
 * from a counter in system settings, which is bumped after each insert. A receiver for the
 * "seibei" action, registered in onCreate and removed in onDestroy, shows a toast when a reply
 * marks success.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Hongwaimaku;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;

import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

/**
 * Implements the dialog listener so the option picked in FavoriteCharacterDialogFragment comes
 * back to onListItemSelected on this activity.
 */
public class Kongtiaoactivity extends BaseActivity implements IFavoriteCharacterDialogListener {

    private ImageView image_zt_guan;
    private ImageView image_zt_kai;
    private ImageView image_fengsu_gao;
    private ImageView image_fengsu_zhong;
    private ImageView image_fengs_di;

    private LinearLayout rl_kt_kaiguan;
    private LinearLayout rl_kt_gaosu;
    private LinearLayout rl_kt_zhongsu;
    private LinearLayout rl_kt_disu;
    private LinearLayout rl_kt_zl;
    private LinearLayout rl_kt_zr;
    private LinearLayout rl_sfxuexi;

    private Wulianwang wulixnwang;
    private TfAppContext myappcontext;
    private SystemsetService systemservice;
    private HongwaimakuService hongwaimaku;
    private Seibei seibi;

    MykgBrodCast mmbrodcast;
    /**
     * Set by a long press on the learn row and cleared by a key long press or by a two-way learn;
     * while true, dialog choices act on the whole record by its seibeihao.
     */
    private boolean okon = false;
    /**
     * Code chosen by the last key long press: the key's stored code, or the next counter value
     * from system settings when none is stored.
     */
    private int jianma = 0;
    /**
     * View id of the last long-pressed key, saved as text in the hw_jianzhi column when the key is
     * learned.
     */
    private int jianid = 0;
    /**
     * Result of the most recent code lookup made by a tap handler.
     */
    private int jianmaxuxi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kongtiaoxiangqing);

        wulixnwang = Wulianwang.getInstance();
        myappcontext = TfAppContext.getInstance();
        systemservice = new SystemsetService(getApplicationContext());
        hongwaimaku = new HongwaimakuService(getApplicationContext());
        // Calls chaxun on the shared instance each time this screen is created.
        wulixnwang.chaxun();
        initkongjian();
        okon = false;
        // Every handler reads seibi, so the "news" extra must hold a Seibei.
        seibi  = (Seibei) getIntent().getSerializableExtra("news");

        mmbrodcast = new MykgBrodCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("seibei");
        // Registered here and unregistered in onDestroy, so replies arrive only while this
        // activity exists.
        registerReceiver(mmbrodcast, filter);

    }

    public void kongtiao_on$click(View v) {

        // Commands go out only when the host state string is "OKO"; otherwise the user gets a
        // toast.
        if (myappcontext.zhujizhuangtai == "OKO") {
            //发车指令
            jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
            // The lookup result is kept in jianmaxuxi, but the fixed value 21 is what is sent with
            // 81.
            wulixnwang.kongtiaoanjian(81, 21);
        } else {
            showShortToast("主机不在线");
        }
    }

    public void fengsu_gao$click(View v) {

        if (myappcontext.zhujizhuangtai == "OKO") {
            // Lights the high-speed image and dims the other two, so one speed shows as active.
            image_fengsu_gao.setImageResource(R.drawable.kt_fengsu_kaif);
            image_fengsu_zhong.setImageResource(R.drawable.kt_fengsu_guang);
            image_fengs_di.setImageResource(R.drawable.kt_fengsu_guang);
            //发车指令
            jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
            // Sends the fixed value 22; the medium handler sends 23.
            wulixnwang.kongtiaoanjian(81, 22);
        } else {
            showShortToast("主机不在线");
        }
    }

    public void fengsu_zhong$click(View v) {
        if (myappcontext.zhujizhuangtai == "OKO") {
            image_fengsu_zhong.setImageResource(R.drawable.kt_fengsu_kaif);
            image_fengsu_gao.setImageResource(R.drawable.kt_fengsu_guang);
            image_fengs_di.setImageResource(R.drawable.kt_fengsu_guang);
            //发车指令
            jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
            wulixnwang.kongtiaoanjian(81, 23);
        } else {
            showShortToast("主机不在线");
        }
    }

    public void fengsu_di$click(View v) {
        if (myappcontext.zhujizhuangtai == "OKO") {
            image_fengs_di.setImageResource(R.drawable.kt_fengsu_kaif);
            image_fengsu_gao.setImageResource(R.drawable.kt_fengsu_guang);
            image_fengsu_zhong.setImageResource(R.drawable.kt_fengsu_guang);
            //发车指令
            jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
            // Unlike the other speed taps, this sends the looked-up code itself.
            wulixnwang.kongtiaoanjian(81, jianmaxuxi);
        } else {
            showShortToast("主机不在线");
        }
    }

    private void initkongjian() {
        rl_sfxuexi = (LinearLayout) findViewById(R.id.rl_sfxuexi);
        // A long press on the learn row switches to two-way mode, so the next choice learns or
        // deletes for the whole record.
        rl_sfxuexi.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                okon = true;
                FavoriteCharacterDialogFragment.show(Kongtiaoactivity.this, "请选择:", new String[] {"学习", "删码"});
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        // The six key rows share one handler, and each passes itself so its view id becomes the
        // key.
        rl_kt_kaiguan = (LinearLayout) findViewById(R.id.rl_kt_kaiguan);
        rl_kt_kaiguan.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                // Returning true consumes the long press.
                return true;
            }

        });
        rl_kt_gaosu = (LinearLayout) findViewById(R.id.rl_kt_gaosu);
        rl_kt_gaosu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                return true;
            }

        });
        rl_kt_zhongsu = (LinearLayout) findViewById(R.id.rl_kt_zhongsu);
        rl_kt_zhongsu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                return true;
            }

        });
        rl_kt_disu = (LinearLayout) findViewById(R.id.rl_kt_disu);
        rl_kt_disu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                return true;
            }

        });
        rl_kt_zl = (LinearLayout) findViewById(R.id.rl_kt_zl);
        rl_kt_zl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                return true;
            }

        });
        rl_kt_zr = (LinearLayout) findViewById(R.id.rl_kt_zr);
        rl_kt_zr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                xueximinglin(okon, v);
                return true;
            }

        });
        image_zt_guan = (ImageView) findViewById(R.id.image_zt_guan);
        image_zt_kai = (ImageView) findViewById(R.id.image_zt_kai);
        image_fengsu_gao = (ImageView) findViewById(R.id.image_fengsu_gao);
        image_fengsu_zhong = (ImageView) findViewById(R.id.image_fengsu_zhong);
        image_fengs_di = (ImageView) findViewById(R.id.image_fengs_di);

    }

    public void zhineng$click(View v) {
        // Swaps the two state images so zt_guan shows the kai drawable and zt_kai the guan
        // drawable; zhire sets the reverse.
        image_zt_guan.setImageResource(R.drawable.kt_zt_kai);
        image_zt_kai.setImageResource(R.drawable.kt__zt_guan);
        jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
        // Sends 134 with the stored code for this key; zhire sends 133.
        wulixnwang.kongtiaoanjian(134, jianmaxuxi);
    }

    public void zhire$click(View v) {
        image_zt_guan.setImageResource(R.drawable.kt__zt_guan);
        image_zt_kai.setImageResource(R.drawable.kt_zt_kai);
        jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");
        wulixnwang.kongtiaoanjian(133, jianmaxuxi);
    }

    @Override
    public void onDestroy() {
        // Guarded because the receiver field is set only once onCreate reaches its registration.
        if (mmbrodcast != null)
            unregisterReceiver(mmbrodcast);
        super.onDestroy();
    }

    public void image_annint_fanhui$click(View v) {
        finish();
    }

    /**
     * Prepares a per-key learn or delete: it records the key and its code, then opens the same
     * two-option dialog as the learn row.
     */
    private void xueximinglin(boolean okon, View v) {
        //获取ID
        jianid = v.getId();
        // A key's dialog is never the two-way one, even when the learn row's dialog ended
        // without learning.
        this.okon = false;
        // A lookup result of 0 counts as no stored code. Example: with the counter at 40 and no
        // row, jianma is 40; a row holding 7 gives jianma 7.
        if (hongwaimaku.query(seibi.getZbbh() + "", jianid + "") == 0) {
            jianma = systemservice.query().getHongwaimajishu();
        } else {
            jianma = hongwaimaku.query(seibi.getZbbh() + "", jianid + "");
        }
        //弹出窗口选择学习还是删码
        FavoriteCharacterDialogFragment.show(this, "请选择:", new String[] {"学习", "删码"});

    }

    /**
     * Index 0 is the first option, learn; any other index is delete.
     */
    @Override
    public void onListItemSelected(String value, int number) {
        //学习、删码回码逻辑处理
        if (number == 0) {
            // With okon set, learning goes to the whole record by its seibeihao and then clears
            // okon; without it, the key chosen in xueximinglin is stored.
            if (okon) {
                //发送双向学习指令
                wulixnwang.shuangxiangxuexi(seibi.getSeibeihao());
                okon = false;
            } else {
                //存入数据库，并且更新系统设置
                // A key learned again keeps its row and code.
                if (hongwaimaku.query(seibi.getZbbh() + "", jianid + "") == 0) {
                    Hongwaimaku nhwmk = new Hongwaimaku();
                    nhwmk.setHw_jianzhi(jianid + "");
                    nhwmk.setHw_mazhi(jianma);
                    nhwmk.setHw_sbxlh(seibi.getZbbh());
                    hongwaimaku.insert(nhwmk);
                    // Advances the counter so the next new key gets the next code: storing 40 sets
                    // it to 41.
                    systemservice.updatehongwaima(jianma + 1);
                }

            }
        } else //进行删码逻辑处理
        {
            // In two-way mode this sends delshuangxiangxue and okon stays true; for a single key
            // nothing happens.
            if (okon) {
                wulixnwang.delshuangxiangxue(seibi.getSeibeihao());
            }
        }
    }

    /**
     * Receives the "seibei" action registered in onCreate.
     */
    class MykgBrodCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a "kg" extra equal to "B3" gives feedback; other replies are ignored.
            if (intent.getStringExtra("kg").equals("B3")) {
                showShortToast("学习成功！");
            }
        }
    }
}
