/*
 * Tests the password reset screen, whose steps are fragments swapped in reset_frame. The steps are
 * phone entry with a slider, code entry, a choice of account when the phone has several, and the
 * new password. Helpers type a phone and drag the slider with synthetic touches, read the view of
 * whichever fragment is current, and poll until a given step has its view. Steps that ask the
 * backend are awaited, while local refusals are asserted at once.
 */
package com.telmenex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;
import com.telmenex.mobile.activity.settings.frame.FgResetPwd;
import com.telmenex.mobile.activity.settings.frame.FgSelectAccount;
import com.telmenex.mobile.activity.settings.frame.FgVerificationCode;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetLoginPwdTest extends AccountTestCase {

    @Test
    public void resetsThePasswordOfOneOfThePhonesAccounts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link starts ResetLoginPwdActivity, and its intent is built into the
        // activity below.
        login.findViewById(R.id.tv_forgetPassword).performClick();
        final ResetLoginPwdActivity activity = Robolectric.buildActivity(ResetLoginPwdActivity.class, nextStartedActivity()).setup().get();
        sendPhone(activity, "13800000001");
        // The code step shows the phone with its middle four digits masked.
        assertTrue(texts(step(activity)).contains("138****0001"));

        // The code step reuses the edit_phoneNumber id for its code field.
        type(step(activity), R.id.edit_phoneNumber, BackendServer.issuedCode("13800000001"));
        step(activity).findViewById(R.id.btn_nextStep).performClick();
        awaitStep(activity, FgSelectAccount.class);
        View select = step(activity);
        // Next stays disabled until an account has been picked from the wheel.
        assertTrue(!select.findViewById(R.id.btn_nextStep).isEnabled());
        select.findViewById(R.id.rela_select_account).performClick();
        advance(100);
        // The account wheel opens in a PopupWindow, found through the application's shadow.
        PopupWindow popup = shadowOf(SHGTApplication.getInstance()).getLatestPopupWindow();
        RecyclerView wheel = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        // The wheel opens scrolled to its end, buyer02 in the middle row; the user turns it back.
        assertEquals("buyer02", ((TextView) wheel.getChildAt(2).findViewById(R.id.text)).getText().toString());
        // Scrolling up by the wheel's full height brings buyer01 to the selected row before 确定 is
        // pressed.
        wheel.scrollBy(0, -wheel.getHeight());
        advance(100);
        clickText(popup.getContentView(), "确定");
        assertEquals("buyer01", ((TextView) select.findViewById(R.id.tv_account)).getText().toString());
        select.findViewById(R.id.btn_nextStep).performClick();

        awaitStep(activity, FgResetPwd.class);
        type(step(activity), R.id.edit_pwd, "newpass1");
        type(step(activity), R.id.edit_pwd_verify, "newpass1");
        step(activity).findViewById(R.id.btn_confirm_reset).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "密码重置成功!".equals(toastText());
            }
        });
        // A successful reset finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPhoneWrongCodeAndMismatchedPasswordsAreRefused() {
        final ResetLoginPwdActivity activity = Robolectric.buildActivity(ResetLoginPwdActivity.class).setup().get();
        // An unregistered number gets a toast, and the slider thumb is put back to the start, at
        // translation 0.
        drag(activity, "13900000001");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "该手机号未注册".equals(toastText());
            }
        });
        assertEquals(0f, step(activity).findViewById(R.id.drag_image).getTranslationX(), 0f);

        // seller01 is the only account of its phone: the choice is skipped.
        sendPhone(activity, "13800000002");
        // A five-digit code is refused at once, without waiting, while a six-digit wrong code
        // needs a backend answer.
        type(step(activity), R.id.edit_phoneNumber, "12345");
        step(activity).findViewById(R.id.btn_nextStep).performClick();
        assertEquals("验证码输入不正确", toastText());
        type(step(activity), R.id.edit_phoneNumber, "000000");
        step(activity).findViewById(R.id.btn_nextStep).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "验证码错误".equals(toastText());
            }
        });
        type(step(activity), R.id.edit_phoneNumber, BackendServer.issuedCode("13800000002"));
        step(activity).findViewById(R.id.btn_nextStep).performClick();
        awaitStep(activity, FgResetPwd.class);

        View reset = step(activity);
        // Confirm stays disabled until both password fields are filled.
        assertTrue(!reset.findViewById(R.id.btn_confirm_reset).isEnabled());
        type(reset, R.id.edit_pwd, "newpass1");
        type(reset, R.id.edit_pwd_verify, "newpass2");
        reset.findViewById(R.id.btn_confirm_reset).performClick();
        // A mismatch is shown as text in the step's view, not as a toast, and the screen stays
        // open.
        assertTrue(texts(reset).contains("两次输入不一致,请重新输入！"));
        assertTrue(!activity.isFinishing());
        // Typing again takes the message away.
        type(reset, R.id.edit_pwd_verify, "newpass1");
        assertTrue(!texts(reset).contains("两次输入不一致,请重新输入！"));
    }

    @Test
    public void aNumberStartingWith134IsAPhoneNumber() {
        ResetLoginPwdActivity activity = Robolectric.buildActivity(ResetLoginPwdActivity.class).setup().get();
        drag(activity, "13400000001");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "该手机号未注册".equals(toastText());
            }
        });
    }

    /** Types the phone, drags the slider to its end and waits for the code step. */
    private static void sendPhone(ResetLoginPwdActivity activity, String phone) {
        drag(activity, phone);
        awaitStep(activity, FgVerificationCode.class);
    }

    private static void drag(ResetLoginPwdActivity activity, String phone) {
        advance(100);
        View screen = step(activity);
        type(screen, R.id.edit_verification_phone, phone);
        View track = screen.findViewById(R.id.drag_linear);
        int thumb = screen.findViewById(R.id.drag_image).getWidth();
        // Presses just right of the thumb's centre so the touch starts on the thumb, then moves
        // through the middle to the end. With a 600 px track and a 100 px thumb, the events land
        // at 51, 300, 550 and 550.
        touch(track, MotionEvent.ACTION_DOWN, thumb / 2 + 1);
        touch(track, MotionEvent.ACTION_MOVE, track.getWidth() / 2);
        touch(track, MotionEvent.ACTION_MOVE, track.getWidth() - thumb / 2);
        touch(track, MotionEvent.ACTION_UP, track.getWidth() - thumb / 2);
    }

    /**
     * Builds one event at the view's vertical centre, with the down time equal to the event time,
     * dispatches it and recycles it.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the view of whichever fragment currently sits in reset_frame; the step helpers all
     * read through it.
     */
    private static View step(ResetLoginPwdActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.reset_frame).getView();
    }

    /**
     * Polls until the frame holds a fragment of the given step and that fragment has created its
     * view. Before then, step could return a different step or a null view.
     */
    private static void awaitStep(final ResetLoginPwdActivity activity, final Class<? extends Fragment> type) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                Fragment shown = activity.getFragmentManager().findFragmentById(R.id.reset_frame);
                return type.isInstance(shown) && shown.getView() != null;
            }
        });
    }
}
