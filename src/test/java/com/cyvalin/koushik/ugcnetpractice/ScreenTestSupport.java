package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.db.UgcDatabase;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/** Lists, rows and the database, for the screens whose work runs off the main thread. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** Waits for database, Firestore and download work that runs off the main thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app as a launcher starts it (signed in: the home screen). */
    public static IndexActivity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IndexActivity app = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        idle();
        return app;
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
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + visibleTexts(list));
    }

    /** Taps the row that shows text and returns what it starts. */
    public static Intent open(RecyclerView list, String text) {
        row(list, text).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static <T extends View> T find(View root, Class<T> type) {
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
            return (T) BuildersKt.runBlocking(Dispatchers.getIO(), call);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
