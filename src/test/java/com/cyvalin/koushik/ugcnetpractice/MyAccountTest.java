/*
 * Walks through My Account in one signed-in session: the subscriptions, a rename, a password
 * change with a mismatch tried first, the qualified form, and sign-out. Each dialog is read as the
 * latest alert dialog right after the click that opens it. The idle calls let the dialog's actions
 * finish before each check.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.qs.QualityStudentFormActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Issue 4: My Account shows the subscriptions, renames the user, changes the password, opens the qualified form, signs out. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @Test
    public void accountListsSubscriptionsRenamesChangesPasswordAndSignsOut() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        // Buying Computer Science gives that subscription days left, while Paper 1 stays at 0
        // days.
        AppTestSupport.buy("87.Computer Science");
        IndexActivity home = AppTestSupport.fromDrawer(R.id.myAccountFragment);
        View page = home.findViewById(R.id.detailsRelativeLayout);
        List<String> texts = visibleTexts(page);
        assertTrue(texts.containsAll(List.of("Asha Verma", "asha@example.com", "Paper 1", "0 days", "Computer Science")));
        // The line after the subject name must be a day count starting with a non-zero digit, so
        // at least 1 day.
        assertTrue(texts.get(texts.indexOf("Computer Science") + 1).matches("[1-9][0-9]* days"));

        page.findViewById(R.id.nameButton).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Asha V");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The rename must reach both the signed-in user's display name and the text on the page.
        assertEquals("Asha V", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertTrue(visibleTexts(page).contains("Asha V"));

        page.findViewById(R.id.passButton).performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        View fields = shadowOf(password).getView();
        ((EditText) fields.findViewById(R.id.newPass)).setText("secret123");
        ((EditText) fields.findViewById(R.id.confNewPass)).setText("secret124");
        // secret123 and secret124 differ, so the dialog must report "Passwords don't match" and
        // change nothing.
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("Passwords don't match"));
        page.findViewById(R.id.passButton).performClick();
        fields = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) fields.findViewById(R.id.newPass)).setText("secret123");
        ((EditText) fields.findViewById(R.id.confNewPass)).setText("secret123");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Signing in with the new password succeeds only if the change was stored.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(AppTestSupport.EMAIL, "secret123").isSuccessful());

        page.findViewById(R.id.qualified).performClick();
        assertEquals(QualityStudentFormActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Signing out must clear the current user and open Register.
        page.findViewById(R.id.signOutButton).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Register.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
