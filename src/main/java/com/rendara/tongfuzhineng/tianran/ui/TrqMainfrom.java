/*
 * Runs the home screen. On creation it starts push, requests the ad list, subscribes through
 * EventBus to the ad and socket-connected events, starts the Sockectclick service and listens for
 * the system-dialog-close broadcast. Three network results drive the screen: the GonggaoNet
 * callback picks the notice icon, the AdTextNet callback fills the scrolling text, and a
 * GuanggaoEvent fills five ad images. geturl separately calls the alarm-check endpoint on a worker
 * thread and only logs the outcome. onDestroy undoes most of the setup: the static flag, the
 * Wulianwang link, the service, the EventBus registration and the receiver.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.espressif.iot.ui.android.device.FragmentDevice;
import com.rendara.guanlaoyef.Event.GuanggaoEvent;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.guanggaoganli;
import com.rendara.tongfuzhineng.net.AdTextNet;
import com.rendara.tongfuzhineng.net.GonggaoNet;
import com.rendara.tongfuzhineng.net.GuanggaoganliNet;
import com.rendara.tongfuzhineng.tianran.socrect.Sockectclick;
import com.rendara.tongfuzhineng.tianran.socrect.SocketconntEvent;
import com.rendara.tongfuzhineng.tianran.widht.PopMenu;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.igexin.sdk.PushManager;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrqMainfrom  extends BaseActivity {
    private ViewFlipper viewFlow;
    public ImageView imageView2;
    HomeKeyEventBroadCastReceiver receiver;
    /**
     * Static flag: true from this activity's onCreate until its onDestroy.
     */
    public static boolean init_flag = false;
    public TfAppContext mAppContext;
    /**
     * Written from the geturl worker thread and left holding the last alarm-check response.
     */
    public HttpResponse httpResponse;
    TextView autoScrollTextView;
    /**
     * Index 0 is the plain notice icon and indices 1 to 9 are the numbered variants, so the array
     * has exactly ten slots.
     */
    private int[] noticeIcons = new int[]{R.drawable.trp_sy_tongzhi,
            R.drawable.trp_sy_tongzhi_new1, R.drawable.trp_sy_tongzhi_new2,
            R.drawable.trp_sy_tongzhi_new3, R.drawable.trp_sy_tongzhi_new4,
            R.drawable.trp_sy_tongzhi_new5, R.drawable.trp_sy_tongzhi_new6,
            R.drawable.trp_sy_tongzhi_new7, R.drawable.trp_sy_tongzhi_new8,
            R.drawable.trp_sy_tongzhi_new9};
    /**
     * Created once in onCreate and reused each time fengxiang$onclick opens the menu.
     */
    protected PopMenu popfeilei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_maifrom);
        init_flag =true;
//        初始化推送
        PushManager.getInstance().initialize(this.getApplicationContext());
        mAppContext = TfAppContext.getInstance();
//        广告
        GuanggaoganliNet nguangao = new GuanggaoganliNet();
        // Requests the ad list of type "2" with a 15000 ms value; nothing is returned here, and
        // the images change only when a GuanggaoEvent reaches guanggaomain.
        nguangao.getguanggaolsit("2", getApplicationContext(), 15000L);
        // EventBus finds the subscriber by the method name given, so renaming guanggaomain stops
        // ad updates.
        EventBus.getDefault().register(this, "guanggaomain", GuanggaoEvent.class);
        // Sticky registration also delivers a SocketconntEvent that was posted sticky before this
        // line. The "MainThread" suffix on SocketconntEventMainThread makes EventBus call it on
        // the UI thread, so that method name must not change.
        EventBus.getDefault().registerSticky(this, "SocketconntEvent", SocketconntEvent.class);
        // The service starts only after the subscriptions, so a connection event it posts reaches
        // this screen.
        startService(new Intent(this, Sockectclick.class));
        receiver = new HomeKeyEventBroadCastReceiver();
        // The receiver reads the "reason" extra of this broadcast to detect the Home key.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        autoScrollTextView = (TextView) findViewById(R.id.show_text);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        viewFlow = (ViewFlipper) findViewById(R.id.view_flipper);
        // Flips on its own every 4000 ms, i.e. every four seconds.
        viewFlow.setAutoStart(true);
        viewFlow.setFlipInterval(4000);
        popfeilei= new PopMenu(TrqMainfrom.this);

//        最新公告
        GonggaoNet gonggaonet = new GonggaoNet(TrqMainfrom.this);
        gonggaonet.getMore(getApplicationContext(), new GonggaoNet.callbacknetLinser() {

            @Override
            public void onPreGet() {

            }

            @Override
            public void onPostGet(String result) {
                Log.v("ads", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only 0 to 9 index into noticeIcons; for example 3 shows trp_sy_tongzhi_new3,
                    // while -1 or 12 leave the current background as it is.
                    if (json.getInt("Sfyidu") >= 0 && 10 > json.getInt("Sfyidu")) {
                        imageView2.setBackgroundResource(noticeIcons[json.getInt("Sfyidu")]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1);
//        滚动消息
        AdTextNet adTextNet = new AdTextNet(TrqMainfrom.this);
        // netfashi is a field initialiser, so it already exists here even though it is declared
        // below onCreate.
        adTextNet.getMore(getApplicationContext(), netfashi, 1);
        // Returns at once; the check runs on its own thread.
        geturl();

    }

//    滚动消息
    private AdTextNet.callbacknetLinser netfashi = new AdTextNet.callbacknetLinser() {

        @Override
        public void onPreGet() {

        }

        @Override
        public void onPostGet(String result) {
            Log.v("ads", result);
            JSONObject s[] = null;
            String auto_text = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray serialArray = jsonObject.getJSONArray("GuidongtiaoList");
                int serialLength = serialArray.length();
                if (serialLength > 0) {
                    s = new JSONObject[serialLength];
                    for (int i = 0; i < serialArray.length(); i++) {
                        s[i] = serialArray.getJSONObject(i);
                        // Each "nerrong" value is appended with no separator, so entries "A" and
                        // "B" show as "AB". If parsing fails part-way, the text gathered so far is
                        // still shown, and an empty list shows an empty string.
                        auto_text += s[i].getString("nerrong");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            autoScrollTextView.setText(auto_text);
        }

    };


    //    广告更新ui
    public void guanggaomain(GuanggaoEvent envnt) {
        // The five slots wrap around the list with i % max: with two ads, view_bg1 to view_bg5 get
        // items 0, 1, 0, 1, 0. The early return on an empty list also keeps the modulo from
        // dividing by zero.
        int max = envnt.getGuanggao().getNguanglilistd().size();
        if (max == 0) {
            return;
        }
        List<guanggaoganli> list = envnt.getGuanggao().getNguanglilistd();
        AQuery aQuery = new AQuery(TrqMainfrom.this);
        aQuery.id((ImageView) findViewById(R.id.view_bg1)).image(list.get(0 % max).getUrl());
        aQuery.id((ImageView) findViewById(R.id.view_bg2)).image(list.get(1 % max).getUrl());
        aQuery.id((ImageView) findViewById(R.id.view_bg3)).image(list.get(2 % max).getUrl());
        aQuery.id((ImageView) findViewById(R.id.view_bg4)).image(list.get(3 % max).getUrl());
        aQuery.id((ImageView) findViewById(R.id.view_bg5)).image(list.get(4 % max).getUrl());
    }

    /**
     * Ignores the event's contents and only tells Wulianwang to send its bytes.
     */
    public void SocketconntEventMainThread(SocketconntEvent event){
        Wulianwang.getInstance().sendbyte();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        init_flag = false;
        // The Wulianwang link is closed before the service is stopped, and only then are the
        // EventBus and broadcast registrations from onCreate dropped.
        Wulianwang.getInstance().closed();
        Intent intent = new Intent(TrqMainfrom.this, Sockectclick.class);
        stopService(intent);
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    //弹出菜单
    public void fengxiang$onclick(View view){
        // The top edge of the visible frame is taken as the status bar height and passed as the
        // second argument to showAsDropDown.
        Rect frame = new Rect();
        TrqMainfrom.this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        popfeilei.showAsDropDown(view, statusBarHeight);
        // All four item listeners are set again each time the menu opens; each one opens one
        // screen and then dismisses the menu. line_tuichu opens Gengduo.
        popfeilei.line_xinxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentUtil.start_activity(TrqMainfrom.this,Baojinglist.class);
                popfeilei.dismiss();
            }
        });
        popfeilei.line_tuichu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentUtil.start_activity(TrqMainfrom.this, Gengduo.class);
                popfeilei.dismiss();
            }
        });
        popfeilei.line_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
//                   添加设备
                IntentUtil.start_activity(TrqMainfrom.this,FragmentDevice.class);
                popfeilei.dismiss();
            }
        });
        popfeilei.line_ger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
//                个人中心
                IntentUtil.start_activity(TrqMainfrom.this, Member_con.class);
                popfeilei.dismiss();
            }
        });
    }


    public void zhengjiaju$click(View view) {
        IntentUtil.start_activity(TrqMainfrom.this,ZhengJiaju.class);
    }

    //    意见反馈
    public void yijianfankui$onclick(View view) {
        IntentUtil.start_activity(TrqMainfrom.this,YijianFan.class);
    }

    //    最新公告
    public void zuixingonggao$onclick(View view) {
        IntentUtil.start_activity(TrqMainfrom.this,ZuixingGonggao.class);
    }

    public void bianming$click(View view) {
        IntentUtil.start_activity(TrqMainfrom.this,WebActivity.class);
    }
    // 检查警报接口
    public void geturl() {
        // Runs off the UI thread because execute blocks on the network. It waits 2000 ms first,
        // then queries the alarm check with the logged-in user id.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    String url = "http://app.service.example/kehuduan/CheackJing.ashx?userid=" + TfAppContext.getInstance().getLoginUid();
                    HttpGet request1 = new HttpGet(url);
                    Log.v("http", url);
                    HttpClient httpClient = new DefaultHttpClient();
                    httpResponse = httpClient.execute(request1);

                    String result = "";
                    // 请求状态为200时，正常
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        result = EntityUtils.toString(httpResponse
                                .getEntity(), "GB2312");
                    }
                    // The client is shut down once the body is read; each call builds a new
                    // DefaultHttpClient.
                    httpClient.getConnectionManager().shutdown();
                    Log.v("result", result);
                    JSONObject jsn = new JSONObject(result);

                    // Only errorCode -101 and 200 are logged, any other code passes silently, and
                    // nothing from this check reaches the UI.
                    if (jsn.getInt("errorCode") == -101) {
                        Log.i("TrqMainfrom", "警报接口异常");
                    }
                    if (jsn.getInt("errorCode") == 200) {
                        Log.i("TrqMainfrom", "警报接口正常");
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //    退出确认
    @Override
    public void onBackPressed() {
        // Exit needs two confirmations. The first positive button dismisses mAlertDialog and opens
        // a second dialog, and only that dialog's positive button calls finish. Both negative
        // buttons just dismiss mAlertDialog.
        showAlertDialog("通富智能", "通富智能正在为您的人身财产安全保驾护航，您确定要退出吗",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                        showAlertDialog("通富智能", "退出后您将无法收到报警提示。您确定要退出吗？",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mAlertDialog.dismiss();
                                    }
                                }, null).show();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                    }
                }, null).show();
    }


    /**
     * A "homekey" reason sends the whole task to the back with moveTaskToBack(true) without
     * finishing the activity; "recentapps" or any other reason does nothing.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Broadcasts without a reason extra are ignored.
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        TrqMainfrom.this.moveTaskToBack(true);
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                    }
                }
            }
        }

    }


}
