/*
 * Abstract activity that a device-adding screen builds on. onCreate inflates the add-device
 * layout, creates the camera-params service and binds the widgets to fields. On submit,
 * tijiaodingdan$click reads three text boxes. If the second box is empty, it calls the subclass's
 * setshowmessage("2"). Otherwise addinitshuju shows a loading dialog and runs the subclass's
 * addtianjiashebei on a worker thread. The worker's message back to a handler dismisses the dialog
 * and shows a success toast. Right after the thread starts, the submit handler broadcasts
 * "shuaxin" and finishes without waiting for the work to end. onActivityResult toasts the text
 * returned for request code GET_CODE.
 */
package com.rendara.tongfuzhineng.uibase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;

import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;

/**
 * A subclass must supply setshowmessage for the empty-input prompt and addtianjiashebei for the
 * actual add work.
 */
public abstract  class BaseAddShebei extends BaseActivity {
    //输入相关的界面控件
    public static EditText edit_bianhao, edit_type, edit_weizhi;
    protected TextView  tv_weizhi,text_tiele,tv_name,tv_wx_wxdd;
    protected RelativeLayout relat_del,bt_wifi;
    protected ImageView  image_duanxuan, image_duanxuan_cl;
    protected Button  bt_erweima,bt_erweima_tijao;
    protected LinearLayout ll_wx_wx_idd,ll_wx_type_cl,ll_wx_type_ch,ll_password,linear_erweima;
    /**
     * Filled from the edit boxes on submit, before the worker thread starts, so addtianjiashebei
     * can read them.
     */
    protected  String strname,strdid,strpas;
    /**
     * Built in onCreate with this activity as its context.
     */
    CameraParamsBeanService camearparamservice ;

    /**
     * The request code that onActivityResult matches.
     */
    private static final int GET_CODE = 0;   //开启二维码

    public void imagebut_finishClick(View view){
        this.finish();
    }
    /**
     * These click hooks do nothing here, so a subclass can override only the ones it needs.
     */
    public void bt_wifi$click(View v) {}
    public void relat_del$click(View v) {}
    public void bt_jingbaosele$click(View v) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tianjiashebei_layout);
        camearparamservice=new CameraParamsBeanService(this);
        // Must come after setContentView, because findViewById searches the layout set there;
        // called earlier, every widget field would be null.
        initkongjian();
    }
     //初始化界面对应关系
    private void initkongjian() {
        edit_bianhao = (EditText) findViewById(R.id.edit_bianhao);
        text_tiele = (TextView) findViewById(R.id.text_tiele);
        tv_name = (TextView) findViewById(R.id.tv_name);
        linear_erweima = (LinearLayout) findViewById(R.id.linear_erweima);
        ll_wx_wx_idd = (LinearLayout) findViewById(R.id.ll_wx_wx_idd);
        ll_wx_type_cl = (LinearLayout) findViewById(R.id.ll_wx_type_cl);
        ll_wx_type_ch = (LinearLayout) findViewById(R.id.ll_wx_type_ch);
        bt_erweima = (Button) findViewById(R.id.bt_erweima);
        edit_type = (EditText) findViewById(R.id.edit_type);
        edit_weizhi = (EditText) findViewById(R.id.edit_weizhi);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        tv_wx_wxdd = (TextView) findViewById(R.id.tv_wx_wxdd);
        relat_del = (RelativeLayout) findViewById(R.id.relat_del);
        bt_wifi = (RelativeLayout) findViewById(R.id.bt_wifi);
        image_duanxuan = (ImageView) findViewById(R.id.image_duanxuan);
        image_duanxuan_cl = (ImageView) findViewById(R.id.image_duanxuan_cl);
        bt_erweima_tijao = (Button) findViewById(R.id.bt_erweima_tijao);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);

    }

    public void bt_erweima_tuichu$click(View v) {

    }

    public void bt_xiazai_tijao$click(View v) {
    }

    public void bt_erweima_tijao$click(View v) {
    }

    public void erweima$click(View v) {
    }
    public void tijiaodingdan$click(View v) {
        strname = edit_bianhao.getText().toString();
        strdid = edit_type.getText().toString();
        strpas = edit_weizhi.getText().toString();

        // Only the value from edit_type is required. The name and edit_weizhi may be empty. For
        // example, strdid "" leads to setshowmessage("2"), adds nothing and keeps the screen open.
        if (StringUtils.isEmpty(strdid)) {
            setshowmessage("2");
        } else {
            addinitshuju();
            // Sent as soon as the worker starts, with extras did, strpas and mxl="d". Receivers
            // may therefore refresh before the add has finished.
            Intent intent = new Intent("shuaxin");
            intent.putExtra("did", strdid);
            intent.putExtra("strpas", strpas);
            intent.putExtra("mxl","d");
            sendBroadcast(intent);

            finish();
        }
    }
  //显示提示信息
   public abstract void setshowmessage(String postion);
   //开启线程执行设备添加
   public void addinitshuju() {
       //接受子线程传递回来的消息
       Handler  handler=new  Handler(){

               @Override
               public void handleMessage(Message msg) {
                           if (loading!=null)
                           loading.dismiss();
                           // The worker sends what=1 only after addtianjiashebei returns normally.
                           // If that method throws, no message arrives and the dialog is not
                           // dismissed here.
                           if (msg.what==1){
                               showShortToast("设备添加成功！");
                           }//界面显示 添加成功
               }
       };

       // Shown before the thread starts, so it covers the whole time the add takes.
       showloading();
        new  Thread(){
            @Override
            public void run() {
                // Gives the worker thread its own looper, so code in addtianjiashebei that needs
                // one, such as creating a Handler, can run.
                Looper.prepare();
                Message  message =new Message();
                addtianjiashebei();
                message.what=1;
                handler.sendMessage(message);//发送消息给主界面处理
            }
        }.start();
       }
   //那边开启 的线程 子类 在这里去实现设措施添加
    public abstract  void addtianjiashebei();

    //启用二维码之后执行的操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes fall through with no effect.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_CODE) {
                String result = data.getExtras().getString("result");
                // A missing or empty "result" extra gives the retry toast. Any other value is
                // shown as is.
                if (TextUtils.isEmpty(result)) {
                    showShortToast(R.string.scan_retry);
                } else {
                    showShortToast(result);
                }


                }

            }
        }
    }
