/*
 * Robolectric tests that open each kind of VestBaseDialog from a real VestSettingActivity and work
 * the dialog's views the way a user would. Each test calls a show method, then reads views through
 * getDialog(), which always holds the dialog most recently shown, and clicks them through click().
 * It checks texts, the resource ids that Robolectric records for drawables, visibility, the values
 * listeners hand back (collected in got), the intents started on the activity, and whether the
 * dialog is still showing. openScreen runs before every test, so each test starts from a new
 * activity, a new VestBaseDialog and an empty got.
 */
package com.pridarex.majiabao.common.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pridarex.jcnhx.SizeUtils;

import com.google.gson.Gson;
import com.pridarex.majiabao.common.R;
import com.pridarex.majiabao.common.activity.VestComplainActivity;
import com.pridarex.majiabao.common.bean.UserInfoBean;
import com.pridarex.majiabao.common.utils.DpPxConversion;
import com.pridarex.majiabao.common.utils.UserInfoUtils;
import com.pridarex.majiabao.mine.activity.VestSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each show method of VestBaseDialog called from a screen, as the app's screens call it. */
@RunWith(RobolectricTestRunner.class)
public class VestBaseDialogTest {
    /**
     * Only the class name of a started intent's component is matched against this string, so the
     * chat screen needs no class reference here.
     */
    private static final String CHAT = "com.pridarex.jcn.activity.VestFriendChatActivity";
    private Activity activity;
    private VestBaseDialog dialog;
    /**
     * Every value a dialog listener hands back, in order. JUnit builds a new instance for each
     * test, so the list starts empty in every test, and the exact-list assertions depend on that.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void openScreen() {
        // setup() takes the activity through create, start and resume, so it can host a showing
        // dialog. click() reads started intents from this same activity's shadow, so the dialog
        // must be built on it.
        activity = Robolectric.buildActivity(VestSettingActivity.class).setup().get();
        dialog = new VestBaseDialog(activity);
    }

    private View view(int id) {
        // Searches the dialog's own window, not the activity's. getDialog() is null until a show
        // method has run (see the last test), so every helper needs a show call first.
        return dialog.getDialog().findViewById(id);
    }

    private String text(int id) {
        // Throws ClassCastException when id is not a TextView, which fails the test rather than
        // comparing.
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private int image(int id) {
        // Robolectric's drawable shadow records the resource it was loaded from, so images are
        // compared by R id instead of by pixels. The test fails with an exception if the ImageView
        // has no drawable.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private int background(int id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private boolean showing() {
        return dialog.getDialog().isShowing();
    }

    /** Clicks id and gives the screen that it started, or null. */
    private Intent click(int id) {
        view(id).performClick();
        // Runs whatever the click posted to the main looper, such as a dismiss or an activity
        // start, before anything is read.
        shadowOf(getMainLooper()).idle();
        // Takes the oldest started intent that has not been read yet off the shadow's list. A
        // click that starts nothing gives null here.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Intent intent, String activityClass, String toUid) {
        // When the click started nothing, intent is null and this line throws, so a missing
        // navigation fails here.
        assertEquals(activityClass, intent.getComponent().getClassName());
        assertEquals(toUid, intent.getStringExtra("toUid"));
    }

    /** The action control runs the caller's listener and leaves the dialog open; cancel closes it. */
    private void assertActionThenCancel(int action, int cancel) {
        click(action);
        // Passes only when the action is the first thing this test has recorded, and when it did
        // not also close the dialog.
        assertEquals(Arrays.asList("action"), got);
        assertTrue(showing());
        click(cancel);
        assertFalse(showing());
    }

    private static UserInfoBean user(String sex) {
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        // Every field is given as a string, and avatar is left empty.
        return new Gson().fromJson("{uid:'7',nickname:'Ann',avatar:'',age:'20',text_signature:'hi',sex:'" + sex + "'}", UserInfoBean.class);
    }

    private void assertSex(boolean man) {
        // Sex decides both the badge background and its icon. Callers pass true for sex "1" and
        // false for "2" or "", as the tests below assert.
        assertEquals(man ? R.drawable.bg_person_man : R.drawable.bg_person_woman, background(R.id.ll_sex_age));
        assertEquals(man ? R.mipmap.icon_person_man : R.mipmap.icon_person_woman, image(R.id.img_sex));
    }

    @Test
    public void bottomDialogShowsTheImageOfItsFlag() {
        // Index flag - 1 holds the expected image. Flags 1 and 5 share the report image.
        int[] images = {R.mipmap.icon_dialog_common_report_vest, R.mipmap.icon_dialog_common_del_vest,
                R.mipmap.icon_dialog_out_vest, R.mipmap.icon_dialog_cancel_vest, R.mipmap.icon_dialog_common_report_vest};
        for (int flag = 1; flag <= 5; flag++) {
            // Each call shows a new dialog, so after the loop getDialog() is the flag 5 dialog.
            // That one is the dialog the action and cancel checks below work on.
            dialog.showBottomDialog(flag, v -> got.add("action"));
            assertEquals(images[flag - 1], image(R.id.img_dialog_report));
        }
        assertActionThenCancel(R.id.img_dialog_report, R.id.tv_dialog_cancel);
    }

    @Test
    public void bottomDialogWithTextShowsIt() {
        dialog.showBottomDialog("确定退出登录？", v -> got.add("action"));
        assertEquals("确定退出登录？", text(R.id.tv_tips));
        assertActionThenCancel(R.id.tv_dialog_report, R.id.tv_dialog_cancel);
    }

    @Test
    public void chatDeleteDialogConfirms() {
        dialog.showChatDelDialog(v -> got.add("action"));
        assertActionThenCancel(R.id.tv_dialog_config, R.id.tv_dialog_cancel);
    }

    @Test
    public void infoDialogShowsTheUserAndOpensChatOrComplaint() {
        dialog.showInfoDialog(user("1"));
        assertEquals("Ann", text(R.id.tv_name));
        assertEquals("hi", text(R.id.tv_sign));
        assertEquals("20", text(R.id.tv_age));
        assertSex(true);
        Intent chat = click(R.id.rl_dialog_chat);
        assertOpens(chat, CHAT, "7");
        assertEquals("Ann", chat.getStringExtra("to_nickname"));
        assertFalse(showing());

        dialog.showInfoDialog(user("2"));
        assertSex(false);
        assertOpens(click(R.id.img_report), VestComplainActivity.class.getName(), "7");
        assertFalse(showing());
        dialog.showInfoDialog(user(""));
        assertSex(false);
        click(R.id.rl_dialog_close);
        assertFalse(showing());
    }

    @Test
    public void updateDialogCountsNicknameOrSignatureAndSavesNonEmptyText() {
        dialog.showUpdateDialog(1, got::add);
        assertEquals("你的昵称是？", text(R.id.tv_tip_title_new));
        // The counter starts at 0 of a nickname limit of 6, and Save starts disabled on empty
        // input.
        assertEquals("0/6", text(R.id.tv_tip_input));
        assertFalse(view(R.id.btn_save).isEnabled());
        // Seven characters typed into a six-character limit: the counter stops at 6/6 and the
        // saved value below is "123456", so the input is cut to the limit.
        type(R.id.edt_msg_content, "1234567");
        assertEquals("6/6", text(R.id.tv_tip_input));
        assertTrue(view(R.id.btn_save).isEnabled());
        assertEquals(R.drawable.bg_update_save_vest, background(R.id.btn_save));
        click(R.id.btn_save);
        assertEquals(Arrays.asList("123456"), got);
        assertFalse(showing());

        dialog.showUpdateDialog(2, got::add);
        assertEquals("你的个性签名是？", text(R.id.tv_tip_title_new));
        // Typing "a" and then clearing the field checks that Save turns disabled again, with the
        // _two background, once text has been removed.
        type(R.id.edt_msg_content, "a");
        type(R.id.edt_msg_content, "");
        // The signature limit is 30.
        assertEquals("0/30", text(R.id.tv_tip_input));
        assertFalse(view(R.id.btn_save).isEnabled());
        assertEquals(R.drawable.bg_update_save_vest_two, background(R.id.btn_save));
        click(R.id.img_close);
        assertFalse(showing());
    }

    @Test
    public void selectDialogGivesThePickedItemOrNothing() {
        dialog.showSelectDialog(Arrays.asList("a", "b", "c"), "标签", got::add);
        assertEquals("标签", text(R.id.tv_title));
        // Confirming with no row picked hands back "" and closes the dialog. That "" is the first
        // entry expected at the end of the test.
        click(R.id.tv_config);
        assertFalse(showing());
        dialog.showSelectDialog(Arrays.asList("a", "b", "c"), "标签", got::add);
        // The RecyclerView only lays out its rows when the looper runs. Before that,
        // findViewHolderForAdapterPosition gives null.
        shadowOf(getMainLooper()).idle();
        RecyclerView items = (RecyclerView) view(R.id.rcy_content);
        // Position 1 holds "b".
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // The holder is looked up again after idling, in case the click rebound the rows, so the
        // colour is read from the row as shown now.
        TextView picked = (TextView) items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getColor(R.color.color_3AC9FF), picked.getCurrentTextColor());
        click(R.id.tv_config);
        assertEquals(Arrays.asList("", "b"), got);
        dialog.showSelectDialog(Arrays.asList("a"), "标签", got::add);
        click(R.id.tv_close);
        assertFalse(showing());
        // Closing hands back nothing, so got still holds only the two earlier values.
        assertEquals(2, got.size());
    }

    @Test
    public void tagDialogEnablesSaveForNonEmptyText() {
        // Flag 1 is the nickname form. Below, "abcdefgh" is saved as "abcdef", so this form also
        // cuts input to six characters.
        dialog.showOnTagDialog(1, got::add);
        assertEquals("昵称", text(R.id.tv_title));
        assertEquals("请输入昵称", ((EditText) view(R.id.edt_msg_content)).getHint().toString());
        type(R.id.edt_msg_content, "abc");
        assertTrue(view(R.id.btn_save).isEnabled());
        // The Save text is white while there is input and color_999999 while the field is empty.
        assertEquals(activity.getColor(R.color.white), ((TextView) view(R.id.btn_save)).getCurrentTextColor());
        type(R.id.edt_msg_content, "");
        assertFalse(view(R.id.btn_save).isEnabled());
        assertEquals(activity.getColor(R.color.color_999999), ((TextView) view(R.id.btn_save)).getCurrentTextColor());
        type(R.id.edt_msg_content, "abcdefgh");
        click(R.id.btn_save);
        assertEquals(Arrays.asList("abcdef"), got);
        assertFalse(showing());

        dialog.showOnTagDialog(2, got::add);
        assertEquals("个性签名", text(R.id.tv_title));
        click(R.id.btn_cancel);
        assertFalse(showing());
    }

    @Test
    public void sexDialogGivesOneOrTwo() {
        dialog.showSexDialog(got::add);
        // Confirming without touching either option hands back "1", so that option is selected
        // when the dialog opens.
        click(R.id.tv_yes);
        dialog.showSexDialog(got::add);
        click(R.id.lnly_women);
        assertEquals(R.mipmap.icon_women_check, image(R.id.imgV_women));
        assertEquals(R.mipmap.icon_man_check_un, image(R.id.imgV_man));
        click(R.id.tv_yes);
        assertEquals(Arrays.asList("1", "2"), got);
        assertFalse(showing());
        dialog.showSexDialog(got::add);
        click(R.id.tv_no);
        assertFalse(showing());
    }

    @Test
    public void commonDialogTakesColourResourcesAndTheSeparator() {
        // The colours are passed as resource ids, not ARGB values. The assertions below read the
        // resolved ARGB text colours. The boolean shows the separator.
        dialog.showCommonDialog("删除", R.color.color_FE6060, R.color.color_999999, true, v -> got.add("action"));
        assertEquals("删除", text(R.id.tv_dialog_report));
        assertEquals(0xFFFE6060, ((TextView) view(R.id.tv_dialog_report)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) view(R.id.tv_dialog_cancel)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.v_separate).getVisibility());
        // With false the separator is GONE. The action and cancel checks then run on this second
        // dialog.
        dialog.showCommonDialog("删除", R.color.color_3AC9FF, R.color.white, false, v -> got.add("action"));
        assertEquals(View.GONE, view(R.id.v_separate).getVisibility());
        assertActionThenCancel(R.id.tv_dialog_report, R.id.tv_dialog_cancel);
    }

    @Test
    public void onLineDialogShowsTheSavedProfileAndSendsNonEmptyText() {
        // showonLineDialog takes the profile it shows from the UserInfoUtils instance, not from an
        // argument, so the profile is saved before the call.
        UserInfoUtils.getInstance().saveUserInfo(user("1"));
        dialog.showonLineDialog(got::add);
        assertEquals("Ann", text(R.id.tv_name));
        assertEquals("20", text(R.id.tv_age));
        assertSex(true);
        // Confirming with an empty box sends nothing: got ends up holding only the one message
        // typed next.
        click(R.id.rl_dialog_config);
        type(R.id.edt_content, "你好");
        click(R.id.rl_dialog_config);
        assertEquals(Arrays.asList("你好"), got);
        // Sending leaves the dialog open. Only report and close dismiss it.
        assertTrue(showing());
        assertOpens(click(R.id.img_report), VestComplainActivity.class.getName(), "7");
        assertFalse(showing());

        UserInfoUtils.getInstance().saveUserInfo(user("2"));
        dialog.showonLineDialog(got::add);
        assertSex(false);
        click(R.id.rl_dialog_close);
        assertFalse(showing());
    }

    @Test
    public void otherStoryDialogShowsTheStoryAndOpensChatOrComplaint() {
        // "Bo" comes back as to_nickname and "8" as toUid. The content and constellation fill
        // their fields, and "一枚" is appended to the constellation.
        dialog.showOtherStoryDialog("", "Bo", "2", "我的故事", "白羊", "23", "8");
        assertEquals("白羊一枚", text(R.id.tv_constellation));
        assertEquals("我的故事", text(R.id.tv_content));
        // Sex "2" colours the age FE6060, and sex "1" colours it 3AC9FF (see the second call).
        assertEquals(0xFFFE6060, ((TextView) view(R.id.tv_age)).getCurrentTextColor());
        assertSex(false);
        // Unlike the info dialog, report here leaves this dialog open, so tv_yes can still be
        // clicked next, and the dialog is still showing after the chat starts.
        assertOpens(click(R.id.imgV_report), VestComplainActivity.class.getName(), "8");
        Intent chat = click(R.id.tv_yes);
        assertOpens(chat, CHAT, "8");
        assertEquals("Bo", chat.getStringExtra("to_nickname"));
        assertTrue(showing());
        click(R.id.tv_no);
        assertFalse(showing());

        dialog.showOtherStoryDialog("", "Bo", "1", "", "", "23", "8");
        // An empty constellation hides its field.
        assertEquals(View.GONE, view(R.id.tv_constellation).getVisibility());
        assertEquals(0xFF3AC9FF, ((TextView) view(R.id.tv_age)).getCurrentTextColor());
        assertSex(true);
    }

    @Test
    public void myStoryDialogAsksForContent() {
        dialog.showMyStoryDialog(got::add);
        click(R.id.tv_yes);
        // Empty content gives a toast and hands back nothing, so got ends up with only "故事".
        assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
        type(R.id.et_content, "故事");
        click(R.id.tv_yes);
        assertEquals(Arrays.asList("故事"), got);
        assertTrue(showing());
        click(R.id.tv_no);
        assertFalse(showing());
    }

    @Test
    public void userInfoDialogForOneselfOnlyClosesAndForOthersOpensChatOrComplaint() {
        // With 0 as the first argument, the action row is hidden and the report slot shows the
        // cancel icon, which only closes the dialog and starts no screen.
        dialog.showUserInfoDialog(0, "", "Ann", "1", "hi", "20", "7");
        assertEquals("hi", text(R.id.tv_user_sign));
        assertSex(true);
        assertEquals(View.GONE, view(R.id.lnly_dialog_click).getVisibility());
        assertEquals(R.mipmap.icon_tip1, image(R.id.imgV_tip));
        // The tip image is sized with SizeUtils.dp2px(100), so the expected height is computed the
        // same way instead of being given as a fixed pixel count.
        assertEquals(SizeUtils.dp2px(100.0F), view(R.id.imgV_tip).getLayoutParams().height);
        assertEquals(R.mipmap.icon_dialog_cancel, image(R.id.imgV_report));
        assertNull(click(R.id.imgV_report));
        assertFalse(showing());

        // With 1, the action row is visible, the tip image changes, and the report slot opens the
        // complaint screen for uid "8".
        dialog.showUserInfoDialog(1, "", "Bo", "2", "", "23", "8");
        assertSex(false);
        assertEquals(View.VISIBLE, view(R.id.lnly_dialog_click).getVisibility());
        assertEquals(R.mipmap.icon_tip2, image(R.id.imgV_tip));
        assertEquals(R.mipmap.icon_dialog_jubao, image(R.id.imgV_report));
        assertOpens(click(R.id.imgV_report), VestComplainActivity.class.getName(), "8");
        Intent chat = click(R.id.tv_dialog_yes);
        assertOpens(chat, CHAT, "8");
        assertEquals("Bo", chat.getStringExtra("to_nickname"));
        click(R.id.tv_dialog_no);
        assertFalse(showing());
    }

    @Test
    public void closeDialogConfirms() {
        dialog.showCloseDialog(v -> got.add("action"));
        // The height is compared with DpPxConversion's own 130 dp conversion, applied to the
        // parent of tv_yes.
        assertEquals(DpPxConversion.getInstance().dp2px(activity, 130.0F), ((View) view(R.id.tv_yes).getParent()).getLayoutParams().height);
        assertActionThenCancel(R.id.tv_yes, R.id.tv_no);
    }

    @Test
    public void dismissDialogClosesTheLatestDialogAndMayBeRepeated() {
        assertNull(dialog.getDialog());
        // dismissDialog must not throw when no dialog has been shown yet.
        dialog.dismissDialog();
        dialog.showChatDelDialog(v -> { });
        // The dialog that getDialog() gives back is the one Robolectric saw shown last.
        assertSame(ShadowDialog.getLatestDialog(), dialog.getDialog());
        dialog.dismissDialog();
        // A second dismiss on an already dismissed dialog must also not throw.
        dialog.dismissDialog();
        assertFalse(showing());
    }
}
