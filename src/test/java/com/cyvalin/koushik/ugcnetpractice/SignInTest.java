/*
 * Drives the signed-out sign-up, sign-in and password-reset screens under Robolectric, checking
 * the toasts, the snackbars and the next activity that each screen starts. The helpers chain
 * screens: a click leaves an Intent on the activity's shadow, nextStarted waits for it, and
 * homeFrom builds IndexActivity from that Intent and reads the name in the drawer header. The
 * sign-in steps use either the sample account from AppTestSupport (EMAIL and PASSWORD, shown as
 * Asha Verma) or an account made earlier in the same test, so the steps within each test must run
 * in order.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.await;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.type;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 3: sign up, sign in and password reset, from the signed-out entry screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() throws Exception {
        // Starts the stub providers before each test builds any screen.
        AppTestSupport.startProviders();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // As IndexActivity and the other screens start them.
        return Robolectric.buildActivity(screen, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    /** Register as the signed-out start opens it. */
    private static Register registerFromStart() {
        // Only created, not set up: signed out, IndexActivity starts Register while finishing in
        // onCreate, and Register is built from the Intent it left.
        IndexActivity start = Robolectric.buildActivity(IndexActivity.class).create().get();
        return Robolectric.buildActivity(Register.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private static Intent nextStarted(Activity a) throws InterruptedException {
        // Goes through await because the click's result, and so the started activity, can come
        // later than the click itself.
        return await(() -> shadowOf(a).getNextStartedActivity());
    }

    private static String nextScreen(Activity a) throws InterruptedException {
        return nextStarted(a).getComponent().getClassName();
    }

    /** Starts the home screen the way the last screen asked for it; returns the name its drawer header shows. */
    private static String homeFrom(Activity a) throws InterruptedException {
        Intent started = nextStarted(a);
        // Checks that the screen asked for is home before building it from that exact Intent,
        // flags and extras included.
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, started).setup().get();
        // Lets the home screen's startup work settle before its texts are read.
        idle();
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("My subjects"));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The name comes from R.id.name in the first header view; homeFrom returns it for the test
        // to compare.
        return ((TextView) drawer.getHeaderView(0).findViewById(R.id.name)).getText().toString();
    }

    private static void signUp(Register r, String email, String password) {
        // The name is fixed, so every account made through this helper is stored as Meera Das.
        type(r, R.id.name_edit, "Meera Das");
        type(r, R.id.email_edit, email);
        type(r, R.id.pass_edit, password);
        r.findViewById(R.id.register_button).performClick();
    }

    @Test
    public void newAccountLandsHomeWithItsNameStored() throws Exception {
        Register r = registerFromStart();
        signUp(r, "meera@example.com", "meera");
        // A five-character password is refused first; the toast is the auth provider's message
        // with its detail in brackets.
        assertEquals("The given password is invalid. [ Password should be at least 6 characters ]", await(ShadowToast::getTextOfLatestToast));
        // The same Register screen retries with eight characters, which lands on home.
        signUp(r, "meera@example.com", "meera123");
        assertEquals("Meera Das", homeFrom(r));
        // The CSVData document is keyed by the email and holds the name typed at sign-up.
        DocumentSnapshot csv = FirebaseFirestore.getInstance().collection("CSVData").document("meera@example.com").get().getResult();
        assertEquals("Meera Das", csv.getString("name"));

        // Signed out, the new account's email on Register leads to sign-in, then home.
        IndexActivity home = AppTestSupport.fromDrawer(R.id.myAccountFragment);
        home.findViewById(R.id.signOutButton).performClick();
        idle();
        // Register is opened again from the signed-out home; signing up with the taken email then
        // starts OTPAndEmailLogin instead of making a second account.
        r = AppTestSupport.start(Register.class, home);
        signUp(r, "meera@example.com", "meera123");
        OTPAndEmailLogin login = AppTestSupport.start(OTPAndEmailLogin.class, nextStarted(r));
        type(login, R.id.email_edit, "meera@example.com");
        type(login, R.id.pass_edit, "meera123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Meera Das", homeFrom(login));
    }

    @Test
    public void existingEmailGoesToSignInWhichMapsErrorsThenLandsHome() throws Exception {
        Register r = registerFromStart();
        // AppTestSupport.EMAIL already has an account, so Register hands off to sign-in rather
        // than signing up.
        signUp(r, AppTestSupport.EMAIL, "meera123");
        assertEquals(OTPAndEmailLogin.class.getName(), nextScreen(r));

        // Built afresh, as the other screens start it, rather than from Register's Intent, which
        // was checked only for its class.
        OTPAndEmailLogin login = start(OTPAndEmailLogin.class);
        type(login, R.id.email_edit, AppTestSupport.EMAIL);
        type(login, R.id.pass_edit, "wrong-pass");
        login.findViewById(R.id.login_button).performClick();
        idle();
        // A wrong password maps to this message; an unknown email, below, maps to a different one.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.email_edit, "nobody@example.com");
        login.findViewById(R.id.login_button).performClick();
        idle();
        assertEquals("Invalid email or The user may have been deleted.", ShadowToast.getTextOfLatestToast());

        // The same screen, now with correct details, reaches home with the sample user's name.
        type(login, R.id.email_edit, AppTestSupport.EMAIL);
        type(login, R.id.pass_edit, AppTestSupport.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Asha Verma", homeFrom(login));
    }

    private static String snackbarAfterClick(Activity a, int button) {
        a.findViewById(button).performClick();
        // Time for an earlier snackbar to slide away: one shows at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = a.getWindow().getDecorView();
        // Takes the snackbar's message to be the last entry in visibleTexts; the list is built
        // twice, once to find its size.
        return visibleTexts(root).get(visibleTexts(root).size() - 1);
    }

    @Test
    public void logIn2ValidatesWithSnackbarsThenLandsHome() throws Exception {
        LogIn2 login = start(LogIn2.class);
        // Each click stops at the first failing check, in order: empty email, malformed email,
        // then wrong password.
        assertEquals("Enter an email", snackbarAfterClick(login, R.id.logInCard));
        type(login, R.id.email, "asha-at-example");
        type(login, R.id.password, AppTestSupport.PASSWORD);
        assertEquals("Enter a valid email", snackbarAfterClick(login, R.id.logInCard));
        type(login, R.id.email, AppTestSupport.EMAIL);
        type(login, R.id.password, "wrong-pass");
        assertEquals("Invalid Email or Password", snackbarAfterClick(login, R.id.logInCard));
        type(login, R.id.password, AppTestSupport.PASSWORD);
        // The last click skips snackbarAfterClick, since success starts IndexActivity instead of
        // showing a message.
        login.findViewById(R.id.logInCard).performClick();
        assertEquals(IndexActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void forgotPassNeedsAnAtAndDotComAndAKnownAddress() {
        forgotPass f = start(forgotPass.class);
        type(f, R.id.email, "asha@example.org");
        assertEquals("Enter a valid email", snackbarAfterClick(f, R.id.logInCard));
        type(f, R.id.email, "nobody@example.com");
        // A well-formed but unknown address reaches the provider and fails, and the screen stays
        // open.
        assertEquals("Could not send Email", snackbarAfterClick(f, R.id.logInCard));
        assertTrue(!f.isFinishing());
        type(f, R.id.email, AppTestSupport.EMAIL);
        assertEquals("Email Sent", snackbarAfterClick(f, R.id.logInCard));
        // Only a sent email closes the screen.
        assertTrue(f.isFinishing());
    }
}
