/*
 * Static helpers that the Robolectric tests share: setup (startProviders, then signIn), starting
 * screens with real intents, driving the main looper and reading views. Robolectric's main looper
 * runs posted work only when told to, so most actions end with idle, and work on other threads is
 * awaited by polling with await or waitFor. Intents that a screen starts are recorded rather than
 * launched, so opened and start(cls, from) take the next recorded intent and build the named
 * activity from it.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import example.api.EmailExistsServer;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * What every test needs to start the app as a phone would: the content providers that the
 * manifest declares (Robolectric starts none), the stand-in servers, a signed-in sample user,
 * and a main thread that has run everything posted to it; then starting screens, acting on them
 * and reading them, including the work that runs off the main thread.
 */
public final class AppTestSupport {
    /**
     * The sample user that signIn() uses; buy and the tests that read per-user documents build
     * their paths from this email.
     */
    public static final String EMAIL = "asha@example.com";
    public static final String PASSWORD = "asha1234";

    private AppTestSupport() {
    }

    /**
     * Starts the manifest's providers and the emailExists stand-in server, which the setting
     * api.baseUrl then names; call first in each test.
     */
    public static void startProviders() {
        // Picasso.get() takes its context from this provider, so image loading in the app needs it
        // registered under the authority the manifest gives it.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.cyvalin.koushik.ugcnetpractice.com.squareup.picasso");
        try {
            EmailExistsServer.start();
            // Material's snackbar queue lives as long as the process: a snackbar still current
            // from an earlier test, whose screen is gone, could hold back this test's snackbars.
            Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            // Setting the static field to null makes the next snackbar create a fresh manager.
            queue.set(null, null);
        } catch (IOException | InterruptedException | ReflectiveOperationException e) {
            // Any setup failure becomes an AssertionError, so the test fails at once instead of
            // running half set up.
            throw new AssertionError(e);
        }
    }

    public static void signIn(String email, String password) {
        // The sign-in result arrives through a task listener on the main thread, so idle runs it
        // before this method returns.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
    }

    /** Signs in the sample user who has subjects. */
    public static void signIn() {
        signIn(EMAIL, PASSWORD);
    }

    /**
     * The paid record that a purchase of the subject leaves (the sample data holds none): days
     * left until a year from now.
     */
    public static void buy(String subject) {
        FirebaseFirestore.getInstance().document("PremiumUsers/" + EMAIL + "/subscribedSubjects/" + subject)
                .set(Map.of("subscribedUntil", new Timestamp(new Date(System.currentTimeMillis() + 365 * 86_400_000L))));
    }

    /** Runs what is posted to the main thread, including task listeners. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until lookup finds something, for work that runs off the main thread
     * (database, HTTP, downloads); returns what it found.
     */
    public static <T> T await(Supplier<T> lookup) throws InterruptedException {
        // Makes up to 501 lookups, 10 ms of sleep apart, about five seconds plus idle time. The
        // sleep gives background threads time to finish, and idle then runs the callbacks they
        // posted.
        for (int i = 0; ; i++) {
            T found = lookup.get();
            if (found != null)
                return found;
            if (i == 500)
                throw new AssertionError("timed out");
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs the main thread until done holds (see await). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // True becomes Boolean.TRUE and false becomes null, the value on which await keeps
        // polling.
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** The app as a launcher starts it (signed in: the home screen). */
    public static IndexActivity startApp() {
        // The same MAIN and LAUNCHER intent that a launcher sends, so IndexActivity takes its
        // normal launch path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(IndexActivity.class, launch);
    }

    /** Picks a destination in the start screen's drawer. */
    public static IndexActivity fromDrawer(int destination) {
        IndexActivity app = startApp();
        ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(destination, 0);
        idle();
        return app;
    }

    /** Starts a screen with the intent its caller sends. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and becoming visible; idle then
        // runs what those callbacks posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent with which from started the next screen, which must be a cls. */
    public static Intent opened(Class<?> cls, Activity from) {
        // getNextStartedActivity removes the intent from the record, so each started screen can be
        // read once; if nothing was started, it returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that from has just started, which must be a cls. */
    public static <T extends Activity> T start(Class<T> cls, Activity from) {
        return start(cls, opened(cls, from));
    }

    /**
     * Replaces the field's whole text, which fires the EditText's text watchers just as typing
     * would.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts that the visible TextViews under root show, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so blank labels do not shift the positions that tests
            // index into.
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }

    /** The question page index of a test's pager (its pages are tagged f0, f1, ...). */
    public static View page(FragmentActivity test, int index) {
        // Only pages that the pager has already created can be found; for any other index
        // findFragmentByTag returns null.
        return test.getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    public static void pick(FragmentActivity test, int index, int option) {
        // option is the id of a view on that page, and the click runs that view's listener
        // directly.
        page(test, index).findViewById(option).performClick();
    }

    /** The test's next button, and time for the pager to turn. */
    public static void nextQuestion(Activity test) {
        test.findViewById(R.id.next).performClick();
        // idle alone would not move the looper's clock, so delayed messages such as the page
        // scroll would stay queued; idleFor advances the clock 500 ms and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter is set and at least one row is laid out, since the adapter may
        // be attached only after a background load.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    public static View row(RecyclerView list, String text) {
        // Only rows currently attached as children are searched, so an item scrolled out of view
        // is not found, and the match is on a whole text, not on part of one.
        for (int i = 0; i < list.getChildCount(); i++)
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + visibleTexts(list));
    }

    /** Taps the row that shows text and returns what it starts. */
    public static Intent open(RecyclerView list, String text) {
        row(list, text).performClick();
        // Reads the application's record of started activities, so the caller need not know which
        // activity owns the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static int drawable(View row, int id) {
        // Returns the resource id from which the ImageView's drawable was created, so tests can
        // tell which icon a row shows.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first with the root checked first, and returns the first match in child
        // order, or null when there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    public static UgcDatabase db() {
        return UgcDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A DAO call made off the main thread, as the screens make it. */
    @SuppressWarnings("unchecked")
    public static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        try {
            // runBlocking runs the call on the IO dispatcher and blocks the test thread until it
            // returns. The cast to T is unchecked, so a wrong type fails where the caller uses the
            // result.
            return (T) BuildersKt.runBlocking(Dispatchers.getIO(), call);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
