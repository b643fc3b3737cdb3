/*
 * Collects a feedback text, asks for a rating in a dialog, then submits both on a worker thread.
 * tijiao$onclick stores the text in str and opens the rating dialog only when the text is not
 * empty. In the dialog, the radio group sets bsf and the submit button passes str to initdata.
 * initdata shows a loading dialog, calls Resultnet.addYijianFankun off the UI thread, and passes
 * the Result back through a Handler, which shows the server's message and closes the screen.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.Result;
import com.rendara.tongfuzhineng.net.Resultnet;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;
import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;

public class YijianFan extends BaseActivity {
    Resultnet reusltnet;
    public Dialog ratingDialog = null;
    EditText editText_yijian;
    /**
     * Holds the text as it was at the submit tap; edits made while the rating dialog is open are
     * not sent.
     */
    private String str = null;
    /**
     * Rating sent with the feedback, from 1 to 3. It starts at 1 and keeps the last choice after
     * the dialog closes, so reopening the dialog and submitting without picking sends the previous
     * rating.
     */
    private int bsf = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_yjfankun);
        reusltnet = new Resultnet(this);
        editText_yijian = (EditText) findViewById(R.id.editText_yijian);
    }

    //    提交
    public void tijiao$onclick(View v) {
        str = editText_yijian.getText().toString();
        if (StringUtils.isEmpty(str)) {
            showShortToast("意见反馈不能为空");
        } else {
            showRatingDialog();
        }
    }

    /*
     * 网络提交意见反馈
     */
    private void initdata(final String stryijian) {
        // Created on the UI thread by the submit click, so handleMessage runs there. It always
        // dismisses the loading dialog, but shows the message and finishes only for a non-null
        // result; a null result leaves the user on this screen.
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (loading != null) {
                    loading.dismiss();
                }
                if (msg.what == 1) {
                    if (msg.obj != null) {
                        Result nbackresud = (Result) msg.obj;
                        showLongToast(nbackresud.getErrorMessage());
                        finish();
                    }
                }
            }
        };
        loading = new LoadingDialog(YijianFan.this);
        loading.show();
        new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a looper so Handlers can be created on it; the loop
                // itself is never started.
                Looper.prepare();
                Message msg = new Message();
                // This sends the text, an empty second argument, the "upyijian" action, the app's
                // enterprise code (the one Yijianlist asks for), the rating and the login uid.
                Result nbackresu = reusltnet.addYijianFankun(stryijian, "", "upyijian",
                        TfAppContext.getInstance().getAppbsf() + "", bsf + "", TfAppContext.getInstance().getLoginUid());
                msg.what = 1;
                msg.obj = nbackresu;
                mhandler.sendMessage(msg);
            }
        }.start();
    }

    /*
     * 显示评价选择对话框
     */
    public void showRatingDialog() {
        // An earlier dialog is cancelled first, so repeated taps do not stack dialogs.
        if (ratingDialog != null) {
            ratingDialog.cancel();
        }


        View v = LayoutInflater.from(this).inflate(R.layout.yijian_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.yijian_button_group);
        TextView sub = (TextView) v.findViewById(R.id.sub);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        ratingDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
        ratingDialog.setCancelable(true);// 可以用“返回键”取消
        ratingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        ratingDialog.show();

        // Any id other than the three buttons leaves bsf unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_1:
                        bsf = 1;
                        break;
                    case R.id.btn_2:
                        bsf = 2;
                        break;
                    case R.id.btn_3:
                        bsf = 3;
                        break;
                    default:
                        break;
                }

            }
        });

        sub.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

    }

    /**
     * Shared by the submit and cancel texts; submit sends str, not the field's current content.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sub:
                    initdata(str);
                    ratingDialog.dismiss();
                    break;
                case R.id.cancel:
                    ratingDialog.dismiss();
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void backon$click(View view) {
        finish();
    }

}
