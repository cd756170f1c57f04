/*
 * Walks the sign-in and account recovery screens against the backend, reading the one-time codes
 * it issued through CrackitBackend.otp. Sign-up runs from Mobile through OTP and Register to Home,
 * while a mobile that is already registered goes from OTP straight to Home. Login, forgot password
 * and update password are each proved by a later login that reaches Home. Each test uses a
 * distinct mobile number, and the last test checks each form's local validation messages.
 */
package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.validation.Crackit_Login;
import com.cyverel.crackit.validation.Crackit_UpdatePassword;
import com.cyverel.crackit.validation.forgot.Crackit_ForgotPassword;
import com.cyverel.crackit.validation.forgot.Crackit_Forgot_Password_Send;
import com.cyverel.crackit.validation.forgot.Crackit_Forgot_Password_Verify;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;
import com.cyverel.crackit.validation.otp.Crackit_OTP;
import com.cyverel.crackit.validation.register.Crackit_Register;
import com.cyverel.crackit.validation.register.Crackit_Register_OTP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.CrackitBackend;

@RunWith(RobolectricTestRunner.class)
public class Crackit_SignInTest extends AppTestBase {

    /** Mobile → OTP for a mobile, with the code that the stand-in sent it. */
    private static Activity signInWithOtp(Crackit_Mobile screen, String mobile) {
        // Returns the OTP screen rather than the screen after it, so callers choose what to expect
        // next: Register for a new mobile, Home for a registered one.
        type(screen, R.id.mobile_number, mobile);
        click(screen, R.id.send);
        Crackit_OTP otp = follow(screen, Crackit_OTP.class);
        type(otp, R.id.otp, CrackitBackend.otp(mobile));
        click(otp, R.id.verify);
        return otp;
    }

    /**
     * Types only as many values as are given, in the order name, email, degree, stream, password,
     * confirm; fields past those stay empty, which the validation cases rely on. At most six
     * values fit the six ids.
     */
    private static Crackit_Register fillRegister(Crackit_Register register, String... fields) {
        int[] ids = {R.id.name, R.id.email, R.id.degree, R.id.stream, R.id.password, R.id.confirm_password};
        for (int i = 0; i < fields.length; i++) type(register, ids[i], fields[i]);
        click(register, R.id.send);
        return register;
    }

    /**
     * Full sign-up for a fresh mobile, ending on Home; tests that need an existing account use it
     * as setup.
     */
    private static void registerStudent(String mobile, String password) {
        Crackit_Register register = follow(signInWithOtp(open(Crackit_Mobile.class, new Intent()), mobile), Crackit_Register.class);
        fillRegister(register, "Asha", "asha@mail.example", "B.Tech", "Civil", password, password);
        follow(register, Crackit_Home.class);
    }

    /**
     * Opens a fresh login screen on each call, so a second attempt starts from empty fields.
     */
    private static Activity login(String mobile, String password) {
        Crackit_Login login = open(Crackit_Login.class, new Intent());
        type(login, R.id.mobile_number, mobile);
        type(login, R.id.password, password);
        click(login, R.id.send);
        return login;
    }

    @Test
    public void aNewUserSignsUpFromLoginAndLandsHomeSignedIn() {
        Crackit_Login login = open(Crackit_Login.class, new Intent());
        click(login, R.id.register);
        // The Register button leads to Mobile, and the verified mobile must be carried into the
        // Register form.
        Crackit_Register register = follow(signInWithOtp(follow(login, Crackit_Mobile.class), "9000000001"), Crackit_Register.class);
        assertEquals("9000000001", ((android.widget.TextView) register.findViewById(R.id.mobile_number)).getText().toString());
        fillRegister(register, "Asha", "asha@mail.example", "B.Tech", "Civil", "secret123", "secret123");
        follow(register, Crackit_Home.class);
        // Signing up must save the mobile and a student_id in the crackit preferences.
        android.content.SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("crackit", Context.MODE_PRIVATE);
        assertEquals("9000000001", saved.getString("mobile", null));
        assertTrue(saved.contains("student_id"));
    }

    @Test
    public void aRegisteredMobileGoesStraightHomeAndAWrongCodeStays() {
        registerStudent("9000000002", "secret123");
        // A second OTP sign-in for the same mobile must skip Register.
        follow(signInWithOtp(open(Crackit_Mobile.class, new Intent()), "9000000002"), Crackit_Home.class);

        Crackit_Mobile screen = open(Crackit_Mobile.class, new Intent());
        type(screen, R.id.mobile_number, "9000000002");
        click(screen, R.id.send);
        Crackit_OTP otp = follow(screen, Crackit_OTP.class);
        String right = CrackitBackend.otp("9000000002");
        // The wrong code always differs from the issued one: 111111, unless that is the real code,
        // in which case 222222.
        type(otp, R.id.otp, right.equals("111111") ? "222222" : "111111");
        click(otp, R.id.verify);
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void registeringAnExistingMobileIsRefused() {
        registerStudent("9000000003", "secret123");
        // Register is opened directly with a mobile that is already taken; the server's refusal
        // must show as a toast, and no screen may open.
        Crackit_Register again = open(Crackit_Register.class, new Intent().putExtra("mobile", "9000000003"));
        fillRegister(again, "Ravi", "ravi@mail.example", "B.E", "Mechanical", "another123", "another123");
        idleUntil(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginOpensHomeWithTheRightPasswordAndShowsTheServersMessageWithAWrongOne() {
        registerStudent("9000000004", "secret123");
        follow(login("9000000004", "secret123"), Crackit_Home.class);

        Activity wrong = login("9000000004", "wrong-password");
        // The server's message is looked for anywhere in the window's views.
        idleUntil(() -> shows(wrong.getWindow().getDecorView(), "Wrong mobile number, e-mail or password"));
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLoginAccepts() {
        // the new password goes to the server over an encrypted connection only
        assertEquals(0, RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);
        registerStudent("9000000005", "secret123");
        // Forgot password runs Send, then Verify with the issued code, then a reset screen that
        // carries the mobile over. Saving returns to Login, where the new password must open Home.
        Crackit_Forgot_Password_Send send = open(Crackit_Forgot_Password_Send.class, new Intent());
        type(send, R.id.mobile_number, "9000000005");
        click(send, R.id.send);
        Crackit_Forgot_Password_Verify verify = follow(send, Crackit_Forgot_Password_Verify.class);
        type(verify, R.id.otp, CrackitBackend.otp("9000000005"));
        click(verify, R.id.verify);
        Crackit_ForgotPassword reset = follow(verify, Crackit_ForgotPassword.class);
        assertEquals("9000000005", ((android.widget.TextView) reset.findViewById(R.id.mobile_number)).getText().toString());
        type(reset, R.id.password, "newsecret1");
        type(reset, R.id.confirm_password, "newsecret1");
        click(reset, R.id.send);
        follow(reset, Crackit_Login.class);
        follow(login("9000000005", "newsecret1"), Crackit_Home.class);
    }

    @Test
    public void updatePasswordChangesItAndReturnsToLogin() {
        registerStudent("9000000006", "secret123");
        // The form takes the mobile together with the new password. After Login opens, only the
        // changed password is tried.
        Crackit_UpdatePassword update = open(Crackit_UpdatePassword.class, new Intent());
        type(update, R.id.mobile_number, "9000000006");
        type(update, R.id.password, "changed123");
        type(update, R.id.confirm_password, "changed123");
        click(update, R.id.send);
        follow(update, Crackit_Login.class);
        follow(login("9000000006", "changed123"), Crackit_Home.class);
    }

    @Test
    public void registerOtpVerifiesTheCodeAndOpensLogin() {
        Crackit_Mobile screen = open(Crackit_Mobile.class, new Intent());
        type(screen, R.id.mobile_number, "9000000007");
        click(screen, R.id.send);
        // Sending from Mobile first gets a code issued for this number; Register_OTP, opened
        // directly, then verifies that code before Login opens.
        follow(screen, Crackit_OTP.class);
        Crackit_Register_OTP otp = open(Crackit_Register_OTP.class, new Intent().putExtra("mobile", "9000000007"));
        type(otp, R.id.otp, CrackitBackend.otp("9000000007"));
        click(otp, R.id.verify);
        follow(otp, Crackit_Login.class);
    }

    @Test
    public void formsCheckTheirFieldsBeforeSendingAnything() {
        Crackit_Mobile mobile = open(Crackit_Mobile.class, new Intent());
        // Five digits are refused with a toast, and the button keeps its Verify label.
        type(mobile, R.id.mobile_number, "98765");
        click(mobile, R.id.send);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("Verify", ((android.widget.TextView) mobile.findViewById(R.id.send)).getText().toString());

        Crackit_OTP otp = open(Crackit_OTP.class, new Intent().putExtra("mobile", "9876543210"));
        // A three-digit code is refused on the OTP screen, and its button also keeps Verify.
        type(otp, R.id.otp, "123");
        click(otp, R.id.verify);
        assertTrue(shows(otp.getWindow().getDecorView(), "Invalid OTP"));
        assertEquals("Verify", ((android.widget.TextView) otp.findViewById(R.id.verify)).getText().toString());

        // the register form names the first field that is missing or wrong, in order
        String[][] cases = {
                {"Enter your name"},
                {"Enter your email", "Asha", "not-an-email"},
                {"Enter your degree", "Asha", "asha@mail.example"},
                {"Enter your stream", "Asha", "asha@mail.example", "B.Tech"},
                {"Enter your password", "Asha", "asha@mail.example", "B.Tech", "Civil", "short"},
                {"Confirm your password", "Asha", "asha@mail.example", "B.Tech", "Civil", "secret123"},
                {"Password is not match", "Asha", "asha@mail.example", "B.Tech", "Civil", "secret123", "secret124"}};
        // Each case lists the expected toast first and then the values typed from the name field
        // onward; copyOfRange drops the toast. For example, the email case types a name and
        // not-an-email, leaves degree and the fields after it empty, and expects the email
        // message. The value short as a password gets the password message.
        for (String[] c : cases) {
            Crackit_Register register = open(Crackit_Register.class, new Intent().putExtra("mobile", "9876543210"));
            fillRegister(register, java.util.Arrays.copyOfRange(c, 1, c.length));
            assertEquals(c[0], ShadowToast.getTextOfLatestToast());
            assertFalse(register.isFinishing());
        }

        // Mismatched passwords on the update form get their own wording, "Password is not
        // matched", and the button stays labelled Submit.
        Crackit_UpdatePassword update = open(Crackit_UpdatePassword.class, new Intent());
        type(update, R.id.mobile_number, "9876543210");
        type(update, R.id.password, "secret123");
        type(update, R.id.confirm_password, "secret321");
        click(update, R.id.send);
        assertEquals("Password is not matched", ShadowToast.getTextOfLatestToast());
        assertEquals("Submit", ((android.widget.TextView) update.findViewById(R.id.send)).getText().toString());
    }
}
