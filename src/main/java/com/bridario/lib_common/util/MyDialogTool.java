/*
 * Builds custom-layout AlertDialogs and reports button taps through the nested DialogCallBack
 * interface. Each method inflates a layout, creates the dialog and shows it, and only then sets
 * the inflated view as its content. Three of the four methods also fix the window width at 300dp.
 * The two-button dialogs are not cancelable and dismiss before invoking the callback. The
 * message-only and custom-layout dialogs are cancelable, and a cancel there reports nothing.
 */
package com.bridario.lib_common.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.bridario.lib_common.R;

@SuppressLint({"InflateParams", "NewApi"})
public class MyDialogTool {

    public static Object DialogCallBack;

    // Title-only two-button dialog. The left view (view_dialog_left) triggers setOnConfrimListener
    // and the right view (view_dialog_right) triggers setOnCancelListener. Callers' handlers
    // follow that mapping, not the local variable names.
    public static void showCustomDialog(Context context, String title, final DialogCallBack callback) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        TextView cancelBtn = view.findViewById(R.id.view_dialog_left);
        TextView sureBtn = view.findViewById(R.id.view_dialog_right);
        TextView titleView = view.findViewById(R.id.view_dialog_title);
        titleView.setText(title);

        //设置dialog
        final AlertDialog mDialog = builder.create();
        mDialog.show();
        Window window = mDialog.getWindow();
        // The width is 300dp converted to pixels, and the height wraps the content. This runs
        // after show(), on the showing dialog's window.
        window.setLayout(DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        //设置点击空白区域不消失
        mDialog.setCancelable(false);
        //设置按钮点击事件
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a handler that opens
                // another dialog or screen starts with this one already closing.
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();
            }
        });
    }

    // Works like the title-only variant but with caller-supplied labels. leftTx labels the button
    // that fires setOnConfrimListener, and RightTx the one that fires setOnCancelListener. No
    // window width is set here, so the dialog keeps the default width.
    public static void showCustomDialog(Context context, String title, String leftTx, String RightTx, final DialogCallBack callback) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        TextView cancelBtn = view.findViewById(R.id.view_dialog_left);
        TextView sureBtn = view.findViewById(R.id.view_dialog_right);
        TextView titleView = view.findViewById(R.id.view_dialog_title);
        titleView.setText(title);
        sureBtn.setText(RightTx);
        cancelBtn.setText(leftTx);

        //设置dialog
        final AlertDialog mDialog = builder.create();
        mDialog.show();
        mDialog.setContentView(view);
        //设置点击空白区域不消失
        mDialog.setCancelable(false);
        //设置按钮点击事件
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();
            }
        });
    }


        // Message-only dialog: it takes no callback, and its button row and divider are hidden.
        // The only way to close it is a cancel, which is allowed below.
        @SuppressLint("CutPasteId")
    public static void showSigleDialog(Context context, String title) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        TextView cancelBtn = view.findViewById(R.id.view_dialog_left);
        TextView titleView = view.findViewById(R.id.view_dialog_title);
        TextView spliteLine = view.findViewById(R.id.line_h);
        LinearLayout btnLayout = view.findViewById(R.id.ll_btn);
        // The divider (line_h) and the button row (ll_btn) must both exist in view_mydialog, or
        // the setVisibility calls throw.
        spliteLine.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
        titleView.setText(title);

        //设置dialog
        final AlertDialog mDialog = builder.create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setLayout(DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        //设置可取消
        mDialog.setCancelable(true);
    }


    // The supplied layout must contain rl_sure, view_dialog_title, tv_content and tv_confrim. A
    // missing id yields null, and the setText or setOnClickListener call throws. Only a tap on
    // rl_sure reports back, by dismissing and calling setOnConfrimListener.
    @SuppressLint("CutPasteId")
    public static void showCustomLayoutDialog(Context context, int layout, String title,String content, String text, final DialogCallBack callback) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置布局
        View view = LayoutInflater.from(context).inflate(layout, null);
        QMUIRelativeLayout sureBtn = view.findViewById(R.id.rl_sure);
        TextView titleView = view.findViewById(R.id.view_dialog_title);
        TextView contentView = view.findViewById(R.id.tv_content);
        TextView confrimTv = view.findViewById(R.id.tv_confrim);
        contentView.setText(content);
        titleView.setText(title);
        confrimTv.setText(text);
        //设置dialog
        final AlertDialog mDialog = builder.create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setLayout(DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        //设置可取消
        mDialog.setCancelable(true);
        //设置按钮点击事件

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });
    }

    // Callback used by the two-button dialogs and the custom-layout dialog. Each method is called
    // after the dialog has been dismissed.
    public interface DialogCallBack {
        void setOnCancelListener();
        void setOnConfrimListener();
    }

}
