/*
 * Builds and shows the app's pop-up dialogs (bottom action sheets, confirmation boxes, profile and
 * story cards, text-edit boxes and choice pickers) from one helper bound to a Context. Each show
 * method inflates its own layout into a new Dialog and stretches the content to the screen width,
 * sometimes minus a margin. It then wires buttons either to a caller-supplied listener or to
 * dismissDialog, sets gravity and animation, and calls show. Every show call overwrites the single
 * dialog field, so dismissDialog and getDialog only ever act on the most recently shown dialog.
 * Text and choice results go back through UpdateListener.getMessage. The two edit boxes force the
 * soft keyboard up 100 ms after showing and, on dismiss, close it again when isSoftShowing reports
 * it open.
 */
package com.pridarex.majiabao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridarex.jcnhx.ActivityTracker;
import cn.pridarex.jcnhx.BaseRecyclerAdapter;
import cn.pridarex.jcnhx.PreferenceUtils;
import cn.pridarex.jcnhx.SizeUtils;

import com.bumptech.glide.Glide;
import com.pridarex.majiabao.common.R;
import com.pridarex.majiabao.common.activity.VestComplainActivity;
import com.pridarex.majiabao.common.adapter.VestSelectTextAdapter;
import com.pridarex.majiabao.common.bean.UserInfoBean;
import com.pridarex.majiabao.common.utils.DpPxConversion;
import com.pridarex.majiabao.common.utils.SystemUtils;

import java.util.List;
import java.util.Objects;

/**
 * 底部弹窗
 */
public class VestBaseDialog {
    /**
     * Holds only the dialog created by the latest show call; once a later call replaces it, the
     * earlier dialog can no longer be reached or dismissed through this helper.
     */
    private Dialog dialog;
    /**
     * Used to inflate layouts, resolve resources and start activities; several methods cast it to
     * Activity, so those require an Activity here.
     */
    private Context context;
    /**
     * Item picked in showSelectDialog; each call resets it to empty, and the confirm button hands
     * it to the listener as it stands.
     */
    private String message;
    int senconds = 0;

    /**
     * Only stores the context; no dialog exists until a show method runs, so dismissDialog before
     * then does nothing and getDialog returns null.
     */
    public VestBaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Bottom sheet with one image action and a cancel row. flag values 1 to 4 each pick a
     * different icon resource; any other value keeps the image the layout declares.
     */
    public void showBottomDialog(int flag, View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle_mj, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // The transparent drawable replaces the theme's window background, so only the layout's
        // own shapes and the dim behind the window show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        // The view has layout params only because setContentView attached it first; inflating with
        // a null parent leaves them unset, so this cast depends on that order.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        ImageView imgDialogReport = contentView.findViewById(R.id.img_dialog_report);
        if (flag == 1) {
            imgDialogReport.setImageResource(R.mipmap.icon_dialog_common_report_vest);
        } else if (flag == 2) {
            imgDialogReport.setImageResource(R.mipmap.icon_dialog_common_del_vest);
        } else if (flag == 3) {
            imgDialogReport.setImageResource(R.mipmap.icon_dialog_out_vest);
        } else if (flag == 4) {
            imgDialogReport.setImageResource(R.mipmap.icon_dialog_cancel_vest);
        }

        // The caller's listener runs on tap, but the dialog stays open unless that listener calls
        // dismissDialog itself.
        imgDialogReport.setOnClickListener(onClickListener);
        View tvDialogCancel = contentView.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is the field read at click time, so this closes whichever dialog this
                // helper showed last.
                dialog.dismiss();
            }
        });
        // Gravity and animation are set before show so the very first appearance already enters
        // from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Confirmation box with caller text: tv_dialog_report runs the caller's listener,
     * tv_dialog_cancel closes. No gravity is set here, so the dialog style decides where the
     * window sits.
     */
    public void showBottomDialog(String text, View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_logout_vest, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // This second assignment is the one that takes effect: screen width minus 60 dp, e.g. 1080
        // − 180 = 900 px at density 3.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(60.0F);
        contentView.setLayoutParams(layoutParams);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        tvTips.setText(text);
        TextView tvReport = contentView.findViewById(R.id.tv_dialog_report);
        tvReport.setOnClickListener(onClickListener);
        View tvDialogCancel = contentView.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(view -> dialog.dismiss());
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 私聊删除对话
     */
    public void showChatDelDialog(View.OnClickListener onClickListener) {
        // Built like the int bottom sheet, but tv_dialog_config takes the caller's listener and
        // the window is centered instead of bottom-aligned.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_del_vest, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        View tvDialogConfig = contentView.findViewById(R.id.tv_dialog_config);
        tvDialogConfig.setOnClickListener(onClickListener);
        View tvDialogCancel = contentView.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Checks for null (nothing shown yet) and for isShowing, so repeated calls, or calls after the
     * user already closed the dialog, do nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 个人信息弹窗
     *
     * @param userInfo 用户信息
     */
    public void showInfoDialog(UserInfoBean userInfo) {
        // Profile card for another user. userInfo is read while building and again inside the
        // click handlers, so it must be non-null for the whole life of the dialog.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_photo_dialog, null);
        dialog.setContentView(view);
        // Back and outside taps cannot close this card; only the close, report and chat controls
        // end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Clearing the decor view's padding lets the content reach the window edges, so the
        // full-width params are not shrunk by an inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        View img_report = view.findViewById(R.id.img_report);
        img_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到投诉页面
                Intent complainIntent = new Intent(context, VestComplainActivity.class);
                // The complaint screen gets the profile's uid under the key toUid; dismissing
                // after startActivity means the card is gone when the user comes back.
                complainIntent.putExtra("toUid", userInfo.getUid());
                context.startActivity(complainIntent);
                dismissDialog();
            }
        });

        //关闭对话框
        View rlDialogClose = view.findViewById(R.id.rl_dialog_close);
        rlDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        //去聊天
        RelativeLayout rlDialogChat = view.findViewById(R.id.rl_dialog_chat);
        rlDialogChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen is addressed by a class-name string rather than a class
                // reference, so the string must match that activity's fully qualified name
                // exactly.
                ComponentName componentName = new ComponentName(context, "com.pridarex.jcn.activity.VestFriendChatActivity");
                Intent chatIntent = new Intent();
                chatIntent.setComponent(componentName);
                chatIntent.putExtra("toUid", userInfo.getUid());
                // The chat screen reads toUid and to_nickname; both come from the same userInfo
                // that filled the card.
                chatIntent.putExtra("to_nickname", userInfo.getNickname());
                context.startActivity(chatIntent);
                dismissDialog();
            }
        });

        //头像
        CircleImageView imgHead = view.findViewById(R.id.img_head);
        // Glide loads the avatar asynchronously, so the image can appear after the dialog is
        // already visible.
        Glide.with(context).load(userInfo.getAvatar()).into(imgHead);

        //签名
        TextView tvSign = view.findViewById(R.id.tv_sign);
        tvSign.setText(userInfo.getText_signature());

        //姓名
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(userInfo.getNickname());

        //性别年龄
        TextView tvAge = view.findViewById(R.id.tv_age);
        LinearLayout llSexAge = view.findViewById(R.id.ll_sex_age);
        ImageView imgSex = view.findViewById(R.id.img_sex);
        tvAge.setText(userInfo.getAge());
        // Any other sex value, including null or empty, falls into the second style.
        if (TextUtils.equals(userInfo.getSex(), "1")) { //男1女2
            llSexAge.setBackgroundResource(R.drawable.bg_person_man);
            imgSex.setImageResource(R.mipmap.icon_person_man);
        } else {
            llSexAge.setBackgroundResource(R.drawable.bg_person_woman);
            imgSex.setImageResource(R.mipmap.icon_person_woman);
        }

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 通用修改弹窗
     */
    public void showUpdateDialog(int flag, UpdateListener outListener) {
        // Bottom edit box for one profile field. flag 1 sets up a nickname entry capped at 6
        // characters, and any other value a signature entry capped at 30. The saved text goes to
        // outListener and the dialog closes.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_tag_dialog_vest, null);
        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Casts context to Activity, so calling this with a non-Activity context throws
        // ClassCastException.
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context);
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影

        TextView tvTipTitle = view.findViewById(R.id.tv_tip_title_new);

        EditText edt_msg_content = view.findViewById(R.id.edt_msg_content);
        TextView tvTipInput = view.findViewById(R.id.tv_tip_input);

        TextView tvHintInput = view.findViewById(R.id.tv_hint_input);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (flag == 1) {
            // LengthFilter caps typed and pasted input at 6 characters, which is what keeps the
            // counter from ever passing 6/6.
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tvTipTitle.setText("你的昵称是？");
            tvHintInput.setText("独特的昵称更容易让对方记住你");
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_person_name_vest);
            // setCompoundDrawables draws nothing until bounds are set, so the drawable is sized to
            // its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTipTitle.setCompoundDrawables(drawable, null, null, null);
            edt_msg_content.setHint("昵称不能为空");
            // The field always starts empty, so the counter starts at zero.
            tvTipInput.setText("0/6");
        } else {
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            tvTipTitle.setText("你的个性签名是？");
            tvHintInput.setText("写下关于你自己的一句话");
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_person_sign_vest);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTipTitle.setCompoundDrawables(drawable, null, null, null);
            edt_msg_content.setHint("");
            tvTipInput.setText("0/30");
        }
        Button btn_save = view.findViewById(R.id.btn_save);

        // Save starts disabled because the field is empty; only the text watcher below can enable
        // it.
        btn_save.setEnabled(false);
        View img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        edt_msg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit. Non-empty text enables save with the active background,
                // and empty text disables it. Example with flag 1: typing "ab" shows 2/6 and
                // enables save; deleting both characters shows 0/6 and disables it again.
                if (!TextUtils.isEmpty(s)) {
                    btn_save.setBackgroundResource(R.drawable.bg_update_save_vest);
                    btn_save.setEnabled(true);
                } else {
                    btn_save.setBackgroundResource(R.drawable.bg_update_save_vest_two);
                    btn_save.setEnabled(false);
                }
                // The counter denominator follows the same flag as the length filter, so 6 or 30
                // matches the cap that was applied.
                if (flag == 1) {
                    tvTipInput.setText(String.format("%s/6", s.length()));
                } else {
                    tvTipInput.setText(String.format("%s/30", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks emptiness at click time so an empty string is never delivered; the
                // dialog closes only after the listener has the text.
                if (!TextUtils.isEmpty(edt_msg_content.getText())) {
                    outListener.getMessage(edt_msg_content.getText().toString());
                    dismissDialog();
                }
            }
        });

        // requireNonNull throws NullPointerException here, before show, if the dialog has no
        // window.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.BOTTOM);
        // The dismiss listener and the keyboard request follow show. The request is delayed 100
        // ms, giving the newly shown window time to attach before showSoftInput is asked.
        dialog.show();

        //对话框关闭时收起键盘
        dialog.setOnDismissListener(new MyOnDismissListener());

        //键盘弹起
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which is why
                // dismissing the dialog has to close it separately.
                inputManager.showSoftInput(edt_msg_content, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    /* 监听 对话框消失，键盘收起再退出*/
    class MyOnDismissListener implements DialogInterface.OnDismissListener {
        /**
         * Starts a new thread because Instrumentation's synchronous key sending refuses to run on
         * the main thread. If the keyboard still looks open, one injected BACK key closes it.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This check runs on the background thread and looks at whichever activity
                    // ActivityTracker reports as current at that moment.
                    if (isSoftShowing()) {
                        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }
                }
            }).start();

        }
    }

    /**
     * Infers an open keyboard from geometry, because the visible display frame shrinks when a
     * keyboard covers the window. Example: decor height 2340, keyboard open gives rect.bottom
     * 1400; 2340*2/3 = 1560 > 1400, so true. With only a navigation bar of 130, rect.bottom is
     * 2210, above 1560, so false.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = ActivityTracker.getInstance().getCurrentActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        ActivityTracker.getInstance().getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 选择内容弹框
     */
    public void showSelectDialog(List<String> data, String title, UpdateListener updateListener) {

        // Reset on every call so a choice from an earlier picker is never reported; confirming
        // without tapping an item sends the empty string.
        message = "";

        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_item_vest, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        //标题
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        // The title is caller text, so one layout serves any list of choices.
        tv_title.setText(title);

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the field read at click time; the listener is not told about a
                // cancel.
                dialog.dismiss();
            }
        });


        contentView.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called on every confirm, even when message is still empty.
                updateListener.getMessage(message);
                dialog.dismiss();
            }
        });

        //selector
        RecyclerView rcy_content = contentView.findViewById(R.id.rcy_content);
        VestSelectTextAdapter adapter = new VestSelectTextAdapter();
        adapter.setNewData(data);
        // The next statement casts the item animator to SimpleItemAnimator, which the default
        // animator is. Turning off change animations stops a cell from cross-fading when the
        // adapter reports a changed item.
        adapter.bindToRecyclerView(rcy_content);
        ((SimpleItemAnimator) rcy_content.getItemAnimator()).setSupportsChangeAnimations(false);
        // Lays the choices out three per row; e.g. seven items fill rows of 3, 3 and 1.
        rcy_content.setLayoutManager(new GridLayoutManager(context, 3));
        rcy_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // Each tap overwrites message with the tapped string and tells the adapter the
                // position. For example, tapping positions 0 and then 4 leaves data.get(4).
                message = (String) baseAdapter.getData().get(position);
                adapter.setPosition(position);
            }
        });

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Returns the live dialog from the most recent show call, or null before any; changes a caller
     * makes to it affect what is on screen.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Single callback the input dialogs use to hand back a string: edited text, a picked item, or
     * the code recorded by the sex picker.
     */
    public interface UpdateListener {
        void getMessage(String message);
    }

    /**
     * Centered version of the edit box. isNick 1 gives a 6-character nickname field and anything
     * else a 30-character signature field. There is no counter, and save is shown as enabled by
     * its text color rather than its background.
     */
    public void showOnTagDialog(int isNick, UpdateListener outListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_tag_dialog, null);
        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Also needs an Activity context for the cast; width is the screen minus 60 dp, e.g. 1080
        // − 180 = 900 px at density 3.
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context) - DpPxConversion.getInstance().dp2px(context, 60.0F);
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        EditText edt_msg_content = view.findViewById(R.id.edt_msg_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (isNick == 1) {
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tv_title.setText("昵称");
            edt_msg_content.setHint("请输入昵称");
        } else {
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            tv_title.setText("个性签名");
            edt_msg_content.setHint("请输入个性签名");
        }
        Button btn_save = view.findViewById(R.id.btn_save);
        // Disabled until the watcher sees text, so an untouched field cannot be saved.
        btn_save.setEnabled(false);
        View img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> dismissDialog());

        View btn_cancel = view.findViewById(R.id.btn_cancel);
        // Cancel and the close icon both only dismiss; neither reports anything to outListener.
        btn_cancel.setOnClickListener(v -> dismissDialog());

        edt_msg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same emptiness test as the save click; the enabled state and the text color
                // always change together.
                if (!TextUtils.isEmpty(s)) {
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
                    btn_save.setEnabled(true);
                } else {
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    btn_save.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_save.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(edt_msg_content.getText())) {
                // Delivers the text and then closes; the keyboard cleanup runs from the dismiss
                // listener attached below.
                outListener.getMessage(edt_msg_content.getText().toString());
                dismissDialog();
            }
        });

        window.setGravity(Gravity.CENTER);
        // The dismiss listener is attached after show and fires for every way the dialog closes:
        // save, cancel or the close icon.
        dialog.show();

        //对话框关闭时收起键盘
        dialog.setOnDismissListener(dialog -> new Thread(() -> {
            // The same keyboard check and BACK injection as MyOnDismissListener, started on a new
            // thread for the same main-thread restriction.
            if (isSoftShowing()) {
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            }
        }).start());

        //键盘弹起
        new Handler().postDelayed(() -> {
            // Delayed 100 ms after show, like showUpdateDialog, so the window is attached before
            // the keyboard is requested.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edt_msg_content, InputMethodManager.SHOW_FORCED);
        }, 100);
    }

    /**
     * Centered two-option picker. Tapping a row swaps the check icons and records a code, and
     * tv_yes passes the recorded code to outListener and closes. Width is the screen minus 50 dp,
     * and the cast again requires an Activity context.
     */
    public void showSexDialog(UpdateListener outListener) {
        // A one-element array lets the click lambdas change the selection while the variable
        // itself stays effectively final. It starts at "1", so confirming without tapping either
        // row reports "1".
        final String[] type = {"1"};
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_sex, null);
        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context) - DpPxConversion.getInstance().dp2px(context, 50.0F);
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ImageView imgV_man = view.findViewById(R.id.imgV_man);
        ImageView imgV_women = view.findViewById(R.id.imgV_women);
        view.findViewById(R.id.lnly_man).setOnClickListener(v -> {
            type[0] = "1";
            imgV_man.setImageResource(R.mipmap.icon_man_check);
            imgV_women.setImageResource(R.mipmap.icon_women_check_un);
        });
        view.findViewById(R.id.lnly_women).setOnClickListener(v -> {
            type[0] = "2";
            imgV_man.setImageResource(R.mipmap.icon_man_check_un);
            imgV_women.setImageResource(R.mipmap.icon_women_check);
        });
        view.findViewById(R.id.tv_no).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            outListener.getMessage(type[0]);
            dismissDialog();
        });
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 文字展示，通用弹窗
     */
    public void showCommonDialog(String str, @ColorRes int topStrColor, @ColorRes int botStrColor, boolean isShowLine, View.OnClickListener onClickListener) {
        // Two-row text box. The top row shows str in topStrColor and runs the caller's listener;
        // the bottom row is recolored with botStrColor and only closes. The colors are resource
        // ids resolved through ContextCompat.getColor, so a raw ARGB value passed instead throws
        // Resources.NotFoundException.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_vest, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // The effective width is the screen minus 60 dp, like the text confirmation box above.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(60.0F);
        contentView.setLayoutParams(layoutParams);
        TextView tvReport = contentView.findViewById(R.id.tv_dialog_report);
        TextView tvDialogCancel = contentView.findViewById(R.id.tv_dialog_cancel);
        View vSeparate = contentView.findViewById(R.id.v_separate);

        tvReport.setText(str);
        tvReport.setTextColor(ContextCompat.getColor(context, topStrColor));
        tvDialogCancel.setTextColor(ContextCompat.getColor(context, botStrColor));
        // GONE also frees the divider's space, so the two rows sit flush when no line is wanted.
        vSeparate.setVisibility(isShowLine ? View.VISIBLE : View.GONE);

        tvReport.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view -> dialog.dismiss());
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 发送消息弹窗
     */
    public void showonLineDialog(UpdateListener updateListener) {
        // Uses the dialog_vest style instead of BottomDialog_vest. Shows the signed-in user's own
        // card from stored preferences, plus a text field. Back and outside taps are disabled, and
        // sending does not close the dialog, so only the close control or a caller's dismissDialog
        // ends it.
        dialog = new Dialog(context, R.style.dialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_qa_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context);
        view.setLayoutParams(layoutParams);

        EditText edt_content = view.findViewById(R.id.edt_content);
        View img_report = view.findViewById(R.id.img_report);
        img_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到投诉页面
                String toUid = PreferenceUtils.getInstance().getString("user_uid", "");
                // The complaint screen here receives the uid stored under user_uid, defaulting to
                // empty, not a caller-supplied id.
                Intent complainIntent = new Intent(context, VestComplainActivity.class);
                complainIntent.putExtra("toUid", toUid);
                context.startActivity(complainIntent);
                dismissDialog();
            }
        });

        //关闭对话框
        View rlDialogClose = view.findViewById(R.id.rl_dialog_close);
        rlDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        //确认发送
        RelativeLayout rl_dialog_config = view.findViewById(R.id.rl_dialog_config);
        // Only swaps the send area's background; the area is never disabled, so the empty check in
        // its click handler is what stops empty sends.
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    rl_dialog_config.setBackgroundResource(R.drawable.bg_dialog_btn_two_vest);
                } else {
                    rl_dialog_config.setBackgroundResource(R.drawable.bg_dialog_btn_three_vest);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rl_dialog_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt_content.getText())) {
                    // Does not dismiss; the listener decides what happens next, such as calling
                    // dismissDialog.
                    updateListener.getMessage(edt_content.getText().toString());
                }
            }
        });

        //头像
        CircleImageView imgHead = view.findViewById(R.id.img_head);
        // The keys user_avator, nickName, user_age and gender each default to empty, and an empty
        // gender falls into the second style below.
        String user_avator = PreferenceUtils.getInstance().getString("user_avator", "");
        Glide.with(context).load(user_avator).into(imgHead);

        //姓名
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(PreferenceUtils.getInstance().getString("nickName", ""));

        //性别年龄
        TextView tvAge = view.findViewById(R.id.tv_age);
        LinearLayout llSexAge = view.findViewById(R.id.ll_sex_age);
        ImageView imgSex = view.findViewById(R.id.img_sex);
        tvAge.setText(PreferenceUtils.getInstance().getString("user_age", ""));
        String sex = PreferenceUtils.getInstance().getString("gender", "");
        if (TextUtils.equals(sex, "1")) { //男1女2
            llSexAge.setBackgroundResource(R.drawable.bg_person_man);
            imgSex.setImageResource(R.mipmap.icon_person_man);
        } else {
            llSexAge.setBackgroundResource(R.drawable.bg_person_woman);
            imgSex.setImageResource(R.mipmap.icon_person_woman);
        }

        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 显示他人故事弹框
     */
    public void showOtherStoryDialog(String avatar, String nickName, String sex, String content, String constellation, String age, String toUid) {
        // Non-cancelable story card for another user. The report and chat buttons start their
        // screens but leave the card open, so tv_no is the only control here that closes it.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_story, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        // Uses the library CircleImageView by its fully qualified name, while the earlier profile
        // dialogs use the CircleImageView resolved from this package's imports.
        de.hdodenhof.circleimageview.CircleImageView iv_avator = view.findViewById(R.id.iv_avator);
        Glide.with(context).load(avatar).into(iv_avator);

        TextView tv_user_nickname = view.findViewById(R.id.tv_user_nickname);
        tv_user_nickname.setText(nickName);

        LinearLayout llSexAge = view.findViewById(R.id.ll_sex_age);
        ImageView imgSex = view.findViewById(R.id.img_sex);
        TextView tvAge = view.findViewById(R.id.tv_age);
        tvAge.setText(age);
        if (TextUtils.equals(sex, "1")) { //男1女2
            llSexAge.setBackgroundResource(R.drawable.bg_person_man);
            imgSex.setImageResource(R.mipmap.icon_person_man);
            // Age text color follows the same sex branch, so the text and the badge always share
            // one style.
            tvAge.setTextColor(context.getResources().getColor(R.color.color_3AC9FF));
        } else {
            llSexAge.setBackgroundResource(R.drawable.bg_person_woman);
            imgSex.setImageResource(R.mipmap.icon_person_woman);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_FE6060));
        }

        TextView tv_constellation = view.findViewById(R.id.tv_constellation);
        // A null or empty constellation hides the row with GONE so no blank line remains;
        // otherwise a fixed suffix is appended to the value.
        if (!TextUtils.isEmpty(constellation)) {
            tv_constellation.setText(constellation + "一枚");
        } else {
            tv_constellation.setVisibility(View.GONE);
        }

        TextView tv_content = view.findViewById(R.id.tv_content);
        // Empty content leaves whatever text the layout already defines in the view.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        ImageView img_report = view.findViewById(R.id.imgV_report);
        img_report.setOnClickListener(v -> {
            //跳转到投诉页面
            Intent complainIntent = new Intent(context, VestComplainActivity.class);
            complainIntent.putExtra("toUid", toUid);
            // Starts the complaint screen without dismissing, so the card is still showing when
            // the user returns.
            context.startActivity(complainIntent);
        });

        View tvDialogCancel = view.findViewById(R.id.tv_no);
        tvDialogCancel.setOnClickListener(v -> dismissDialog());

        View tvDialogChat = view.findViewById(R.id.tv_yes);
        tvDialogChat.setOnClickListener(v -> {
            ComponentName componentName = new ComponentName(context, "com.pridarex.jcn.activity.VestFriendChatActivity");
            Intent chatIntent = new Intent();
            chatIntent.setComponent(componentName);
            chatIntent.putExtra("toUid", toUid);
            chatIntent.putExtra("to_nickname", nickName);
            // Opens chat with toUid and nickName, the same extras the profile card sends, and
            // keeps the card open.
            context.startActivity(chatIntent);
        });

        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 分享我的故事弹框
     */
    public void showMyStoryDialog(UpdateListener listener) {
        // Non-cancelable entry box. tv_yes passes non-empty text to the listener without closing
        // the dialog, and empty text only shows a short toast. tv_no closes.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_my_story, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        EditText et_content = view.findViewById(R.id.et_content);

        View tvDialogCancel = view.findViewById(R.id.tv_no);
        tvDialogCancel.setOnClickListener(v -> dismissDialog());

        View tvDialogChat = view.findViewById(R.id.tv_yes);
        tvDialogChat.setOnClickListener(v -> {
            String content = et_content.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(context, "请输入分享内容", Toast.LENGTH_SHORT).show();
            } else {
                listener.getMessage(content);
            }
        });

        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 查看用户信息弹框
     */
    public void showUserInfoDialog(int isMy, String avatar, String nickName, String sex, String sign, String age, String toUid) {
        // Non-cancelable user card. isMy 0 gives a view-only layout: the action row is removed,
        // the corner icon closes the card, and a 100 dp tip image shows. Any other value shows the
        // action row, a report icon and a 40 dp tip.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_info, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        de.hdodenhof.circleimageview.CircleImageView iv_avator = view.findViewById(R.id.iv_avator);
        Glide.with(context).load(avatar).into(iv_avator);

        TextView tv_user_nickname = view.findViewById(R.id.tv_user_nickname);
        tv_user_nickname.setText(nickName);

        LinearLayout llSexAge = view.findViewById(R.id.ll_sex_age);
        ImageView imgSex = view.findViewById(R.id.img_sex);
        TextView tvAge = view.findViewById(R.id.tv_age);
        tvAge.setText(age);
        if (TextUtils.equals(sex, "1")) { //男1女2
            llSexAge.setBackgroundResource(R.drawable.bg_person_man);
            imgSex.setImageResource(R.mipmap.icon_person_man);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_3AC9FF));
        } else {
            llSexAge.setBackgroundResource(R.drawable.bg_person_woman);
            imgSex.setImageResource(R.mipmap.icon_person_woman);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_FE6060));
        }

        TextView tv_user_sign = view.findViewById(R.id.tv_user_sign);
        if (!TextUtils.isEmpty(sign)) {
            tv_user_sign.setText(sign);
        }

        LinearLayout lnly_dialog_click = view.findViewById(R.id.lnly_dialog_click);
        ImageView img_report = view.findViewById(R.id.imgV_report);
        ImageView img_tip = view.findViewById(R.id.imgV_tip);
        if (isMy == 0) {
            lnly_dialog_click.setVisibility(View.GONE);
            img_report.setImageResource(R.mipmap.icon_dialog_cancel);
            img_tip.setImageResource(R.mipmap.icon_tip1);
            // The new height only takes effect once the params are passed back with
            // setLayoutParams, which triggers a fresh layout.
            ViewGroup.LayoutParams params = img_tip.getLayoutParams();
            params.height = SizeUtils.dp2px(100.0F);
            // 100 dp is 300 px at density 3; the other branch's 40 dp is 120 px.
            img_tip.setLayoutParams(params);
        } else {
            lnly_dialog_click.setVisibility(View.VISIBLE);
            img_report.setImageResource(R.mipmap.icon_dialog_jubao);
            img_tip.setImageResource(R.mipmap.icon_tip2);
            ViewGroup.LayoutParams params = img_tip.getLayoutParams();
            params.height = SizeUtils.dp2px(40.0F);
            img_tip.setLayoutParams(params);
        }

        // One icon with two behaviors, chosen by the isMy captured when the dialog was built:
        // close in view-only mode, otherwise open the complaint screen and stay open.
        img_report.setOnClickListener(v -> {
            if (isMy == 0) {
                dismissDialog();
            } else {
                //跳转到投诉页面
                Intent complainIntent = new Intent(context, VestComplainActivity.class);
                complainIntent.putExtra("toUid", toUid);
                context.startActivity(complainIntent);
            }
        });

        View tvDialogCancel = view.findViewById(R.id.tv_dialog_no);
        tvDialogCancel.setOnClickListener(v -> dismissDialog());

        View tvDialogChat = view.findViewById(R.id.tv_dialog_yes);
        // Like the story card, chat starts without dismissing; tv_dialog_no is the close path.
        tvDialogChat.setOnClickListener(v -> {
            ComponentName componentName = new ComponentName(context, "com.pridarex.jcn.activity.VestFriendChatActivity");
            Intent chatIntent = new Intent();
            chatIntent.setComponent(componentName);
            chatIntent.putExtra("toUid", toUid);
            chatIntent.putExtra("to_nickname", nickName);
            context.startActivity(chatIntent);
        });

        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * 关闭确认弹框
     */
    public void showCloseDialog( View.OnClickListener onClickListener) {
        // Non-cancelable confirmation: tv_yes runs the caller's listener without dismissing, and
        // tv_no closes.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_close_dialog_vest, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//只显示阴影
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Forces the content height to 130 dp, e.g. 390 px at density 3, overriding the layout's
        // own height.
        layoutParams.height = DpPxConversion.getInstance().dp2px(context,130.0F);
        view.setLayoutParams(layoutParams);

        View tvDialogChat = view.findViewById(R.id.tv_yes);
        tvDialogChat.setOnClickListener(onClickListener);

        TextView tvDialogCancel = view.findViewById(R.id.tv_no);
        tvDialogCancel.setOnClickListener(v -> dismissDialog());

        // Centered, with the same animation style the bottom sheets use.
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public interface SelectListener {
        void getIndex(int position, boolean flag);
    }

}
