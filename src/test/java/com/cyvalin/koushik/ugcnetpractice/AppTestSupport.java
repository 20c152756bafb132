package com.cyvalin.koushik.ugcnetpractice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * What every test needs to start the app as a phone would: the content providers that the
 * manifest declares (Robolectric starts none), a signed-in sample user, and a main thread that
 * has run everything posted to it.
 */
public final class AppTestSupport {
    public static final String EMAIL = "asha@example.com";
    public static final String PASSWORD = "asha1234";

    private AppTestSupport() {
    }

    /** Starts the manifest's providers; call first in each test. */
    public static void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.cyvalin.koushik.ugcnetpractice.com.squareup.picasso");
    }

    public static void signIn(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
    }

    /** Signs in the sample user who has subjects. */
    public static void signIn() {
        signIn(EMAIL, PASSWORD);
    }

    /** Runs what is posted to the main thread, including task listeners. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the visible TextViews under root show, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }
}
