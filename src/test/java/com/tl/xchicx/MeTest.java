/*
 * Robolectric tests for the me tab and the pages it opens: login, the information-collection list,
 * personal details, third-party sharing, feedback and the logoff dialog. Tests reach the tab
 * through me(), which builds the main activity and clicks its tab, and opened follows each
 * navigation by hosting the next started intent in a CMBaseActivity. Login state comes either from
 * writing UserSession directly or, for feedback, from a real code login against the stub backend.
 * texts flattens a view tree into its strings, so list contents can be checked without knowing the
 * row layout.
 */
package com.tl.xchicx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.utils.JumpLoginEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.tl.xchicx.network.session.UserSession;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;
import com.tl.xchicx.network.user.viewmodel.XccxUserViewModel;
import com.tl.xchicx.ui.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The me page, its information lists, feedback and logoff dialog. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The me tab of the main screen. */
    private static XccxMeFragment me() {
        XccxIndexAct act = Robolectric.buildActivity(XccxIndexAct.class).setup().get();
        act.findViewById(R.id.tab_me).performClick();
        // The tab click posts a fragment transaction, so idle runs it before tab_2 is looked up.
        idle();
        return (XccxMeFragment) act.getSupportFragmentManager().findFragmentByTag("tab_2");
    }

    private static View view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    /** Hosts the fragment route the activity started last and checks its class. */
    private static CMBaseActivity opened(Activity from, Class<?> fragment) {
        // Each call takes one intent off the activity's queue. Asserting the class name catches a
        // route to the wrong page before the host is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(fragment.getName(), next.getStringExtra(CMBaseActivity.EXTRA_FRAGMENT_CLASS));
        CMBaseActivity host = Robolectric.buildActivity(CMBaseActivity.class, next).setup().get();
        idle();
        return host;
    }

    /**
     * Walks the tree depth-first: a TextView's own text comes before any children's text, and a
     * plain container adds only its descendants' text.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static void logIn() {
        // Sets a token and a user whose phone contains dashes, with no network call. The
        // already-shown me page picks this up once the login event is posted, while pages opened
        // later read the session when they open.
        UserSession.INSTANCE.setToken("tok");
        UserSession.INSTANCE.setUser(new XccxUserInfoModel(1, "tok", "138-1234-5678", "", "小明", ""));
    }

    @Test
    public void loginStateShownAndLogoutClearsSessionAndPostsEvent() {
        XccxMeFragment me = me();
        assertEquals("请登录", ((TextView) view(me, R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, view(me, R.id.layout_logout).getVisibility());
        // While logged out, tapping the avatar routes to login.
        view(me, R.id.iv_avatar).performClick();
        opened(me.requireActivity(), XccxLoginFragment.class);

        List<Boolean> events = new ArrayList<>();
        // The observer is added before posting, so it sees the true and, after logout, the false;
        // the last value must be false.
        LiveEventBus.get("event_login_status_changed", Boolean.class).observeForever(events::add);
        logIn();
        // Posting the event is what makes the me page reread the session and show the user's name.
        LiveEventBus.get("event_login_status_changed", Boolean.class).post(true);
        idle();
        assertEquals("小明", ((TextView) view(me, R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, view(me, R.id.layout_logout).getVisibility());

        // Logout clears both token and user, resets the header to the login prompt, hides the
        // logout row and posts false.
        view(me, R.id.layout_logout).performClick();
        idle();
        assertFalse(UserSession.INSTANCE.hasToken());
        assertNull(UserSession.INSTANCE.getUser());
        assertEquals("请登录", ((TextView) view(me, R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, view(me, R.id.layout_logout).getVisibility());
        assertEquals(Boolean.FALSE, events.get(events.size() - 1));
    }

    @Test
    public void personalSectionPostsJumpLoginOpeningLoginOrMaskedDetail() {
        XccxMeFragment me = me();
        view(me, R.id.layout_info_collection).performClick();
        CMBaseActivity list = opened(me.requireActivity(), XccxInfoCollectionFragment.class);
        LinearLayout sections = list.findViewById(R.id.ll_sections);
        // The list has three sections. While logged out, the first one shows the empty
        // personal-info text.
        assertEquals(3, sections.getChildCount());
        assertTrue(texts(sections.getChildAt(0)).contains("未获取个人信息~"));

        List<Integer> posted = new ArrayList<>();
        JumpLoginEvent.INSTANCE.observeForever(posted::add);
        // The count is taken after registering, so a value delivered at registration is not
        // counted as the click's post.
        int before = posted.size();
        // While logged out, tapping the personal section posts one jump-login event and finishes
        // the list. A login route is then started from the main screen's activity.
        sections.getChildAt(0).performClick();
        idle();
        assertEquals(before + 1, posted.size());
        assertTrue(list.isFinishing());
        opened(me.requireActivity(), XccxLoginFragment.class);

        // Logged in, the same section opens the personal details with the masked phone.
        logIn();
        view(me, R.id.layout_info_collection).performClick();
        list = opened(me.requireActivity(), XccxInfoCollectionFragment.class);
        ((LinearLayout) list.findViewById(R.id.ll_sections)).getChildAt(0).performClick();
        idle();
        assertTrue(list.isFinishing());
        // The detail page shows the stored phone masked, with 138-1234-5678 shown as 138****5678.
        CMBaseActivity page = opened(me.requireActivity(), XccxInfoDetailFragment.class);
        assertEquals("个人资料", ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> shown = texts(page.findViewById(R.id.ll_items));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.contains("信息内容:138****5678")));
    }

    @Test
    public void thirdPartyListShowsEmptyText() {
        XccxMeFragment me = me();
        view(me, R.id.layout_third_party_share).performClick();
        CMBaseActivity page = opened(me.requireActivity(), XccxInfoDetailFragment.class);
        // Third-party sharing reuses the detail fragment and, with nothing shared, lists the empty
        // text.
        assertTrue(texts(page.findViewById(R.id.ll_items)).contains("未与第三方共享个人信息~"));
    }

    @Test
    public void maskPhoneNumberRules() {
        XccxMeFragment me = new XccxMeFragment();
        // Separators are dropped before masking, and an 11-digit number keeps its first three and
        // last four digits around the mask. Numbers that do not come to 11 digits, such as ten or
        // twelve, are returned as given. With the flag true, 12345678901 comes back unchanged
        // while 13912345678 is masked, so the flag adds a check the first number fails. The mask
        // string is used as given, as ## shows. Blank input is returned as is, and null gives an
        // empty string.
        assertEquals("138****5678", me.maskPhoneNumber("138 1234 5678", "****", false));
        assertEquals("138-1234-567", me.maskPhoneNumber("138-1234-567", "****", false));
        assertEquals("123456789012", me.maskPhoneNumber("123456789012", "****", false));
        assertEquals("12345678901", me.maskPhoneNumber("12345678901", "****", true));
        assertEquals("139##5678", me.maskPhoneNumber("13912345678", "##", true));
        assertEquals("  ", me.maskPhoneNumber("  ", "****", false));
        assertEquals("", me.maskPhoneNumber(null, "****", false));
    }

    @Test
    public void feedbackIsSentWhenLoggedInAndEmptyTextRefused() throws Exception {
        // Logs in for real through the view model, waiting first for the stub's code and then for
        // the token, so the feedback request goes out with a genuine session.
        BackendServer server = TestBackend.get();
        String phone = "13900001111";
        XccxUserViewModel login = new XccxUserViewModel();
        login.sendSmsCode(phone);
        TestBackend.await(() -> server.lastCode(phone) != null);
        login.phoneLogin(phone, server.lastCode(phone));
        TestBackend.await(UserSession.INSTANCE::hasToken);

        XccxMeFragment me = me();
        view(me, R.id.layout_feedback).performClick();
        CMBaseActivity page = opened(me.requireActivity(), XccxFeedbackFragment.class);
        // The count is taken first because the backend's feedback list may already hold entries
        // from other tests sharing the server.
        int before = server.feedbacks().size();
        // Empty text is refused with a toast before any request is made.
        page.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.feedback_edit)).setText("  刹车异响  ");
        page.findViewById(R.id.feedback_send).performClick();
        TestBackend.await(page::isFinishing);
        List<String> got = server.feedbacks();
        assertEquals(before + 1, got.size());
        assertEquals("刹车异响", got.get(got.size() - 1));
        assertEquals("反馈成功，感谢你的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoffDialogCopiesContactAddress() {
        XccxMeFragment me = me();
        view(me, R.id.layout_logoff).performClick();
        // The dialog is shown on the activity's fragment manager under its tag, and idle commits
        // the show.
        idle();
        DialogFragment dialog = (DialogFragment) me.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("XccxLogoffDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Copying puts the contact address on the clipboard, toasts, and dismisses the dialog, so
        // its tag no longer resolves.
        dialog.requireView().findViewById(R.id.tv_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) me.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertNull(me.requireActivity().getSupportFragmentManager().findFragmentByTag("XccxLogoffDialog"));
    }
}
