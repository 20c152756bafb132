/*
 * Checks the purchase screens Pick1, Pick2 and SubscribeToSubject2, plus the subject list they
 * fall back to. Subjects, prices and payment responses all come from the providers started in
 * setUp. Each screen is built with the extras it reads and idled while it loads. It is then driven
 * by clicks on plans, promo, spinners and pay buttons. Payment never completes: the checkout
 * reports failure through a toast or console output, and success is simulated by calling
 * onPaymentSuccess directly. The next helper reads the intent a screen started.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.text;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import pager.SubscriptionPagerAdapter;

/** Issue 8: the purchase screens load their subjects and prices; payment is never made here. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    @Test
    public void pick2PricesPlansAndReportsUnpaidCheckout() {
        // as a locked set of Paper 1 opens it
        Pick2 pick = Robolectric.buildActivity(Pick2.class, new Intent().putExtra("subjectName", "0.Paper 1")).setup().get();
        idle();
        // The subject passed as subjectName is preselected in the first spinner. It costs Rs. 99
        // for one month and has 3 tests and 150 MCQs.
        assertEquals("0.Paper 1", ((Spinner) pick.findViewById(R.id.subject_spinner_1)).getSelectedItem());
        assertEquals("Rs. 99", text(pick, R.id.bottom_price_1m));
        assertEquals("Total tests: 3, MCQs: 150", text(pick, R.id.totalQuestions));

        // Choosing the three-month plan prices the one subject at Rs. 249.
        pick.findViewById(R.id.rb_3m).performClick();
        assertEquals("Rs. 249", text(pick, R.id.subject_amount_1));
        // the promo takes its discount off a pair of subjects; one subject keeps its price
        pick.findViewById(R.id.applyPromoBtn).performClick();
        // The promo dialog shows, but a single subject's monthly price stays 99.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Rs. 99", text(pick, R.id.bottom_price_1m));
        // Adding Economics doubles the monthly total to 198 and adds 2 tests and 100 MCQs. The
        // 3-month pair costs 448, which is 50 less than two 249 plans.
        pick.findViewById(R.id.add_sec_sub).performClick();
        assertEquals("198", text(pick, R.id.total_amount_1m));
        assertEquals("Total tests: 5, MCQs: 250", text(pick, R.id.totalQuestions)); // with Economics
        assertEquals("Rs. 448", text(pick, R.id.bottom_price_3m));

        // The chat button starts a view intent whose data is a chat link.
        pick.findViewById(R.id.paymentWhatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+910000000000", next(pick).getDataString());
        // The checkout fails in the test environment, and the idle lets the failure toast appear.
        pick.findViewById(R.id.button_pay).performClick();
        idle();
        assertEquals("Payment failed.. Try again!", ShadowToast.getTextOfLatestToast());
        // only a payment, reported here by the test itself, leads back home
        pick.onPaymentSuccess("pay_test");
        assertEquals(IndexActivity.class.getName(), next(pick).getComponent().getClassName());

        // opened for the subject second in its list, the second spinner starts on another
        pick = Robolectric.buildActivity(Pick2.class, new Intent().putExtra("subjectName", "1.Economics")).setup().get();
        idle();
        assertEquals("0.Paper 1", ((Spinner) pick.findViewById(R.id.subject_spinner_2)).getSelectedItem());
    }

    @Test
    public void addMoreSubjectsOpensTheSubjectListWhereARowOpensAddSubject() {
        Pick2 pick = Robolectric.buildActivity(Pick2.class, new Intent().putExtra("subjectName", "0.Paper 1")).setup().get();
        idle();
        Spinner second = pick.findViewById(R.id.subject_spinner_2);
        // The second spinner's last entry is the add-more choice. Picking it finishes Pick2 and
        // opens subjectsActivity.
        second.setSelection(second.getCount() - 1);
        idle();
        assertTrue(pick.isFinishing());
        // The subject list is built from the intent Pick2 started.
        subjectsActivity subjects = Robolectric.buildActivity(subjectsActivity.class, next(pick)).setup().get();
        idle();
        ListView list = subjects.findViewById(R.id.subjectListView);
        // Row 1 is Economics, and tapping it opens AddSubjectActivity with that subject as
        // SubjectName.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent add = next(subjects);
        assertEquals(AddSubjectActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1.Economics", add.getStringExtra("SubjectName"));
    }

    @Test
    public void pick1LoadsUnboughtSubjectsAndPrice() {
        // With Computer Science bought, Pick1 offers the unbought subjects, starting with Paper 1
        // at Rs. 499, and its spinner has 4 entries.
        AppTestSupport.buy("87.Computer Science");
        Pick1 pick = Robolectric.buildActivity(Pick1.class).setup().get();
        idle();
        assertEquals("Paper 1", text(pick, R.id.subject));
        assertEquals("Rs. 499", text(pick, R.id.bottom_price));
        assertEquals(4, ((Spinner) pick.findViewById(R.id.subject_spinner)).getCount());
        // pay registers the order and opens the checkout, whose "not paid" reaches onPaymentError
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The checkout error is printed to System.out, so output goes to a buffer with autoflush
        // on.
        System.setOut(new PrintStream(out, true));
        String price = pick.currentPrice;
        pick.currentPrice = null; // as before the price arrives: a tap starts no payment
        pick.findViewById(R.id.button_pay).performClick();
        idle();
        // An empty buffer shows that no checkout ran while the price was null.
        assertEquals("", out.toString());
        // With the price restored, the same tap runs the checkout, and its failure text is
        // printed.
        pick.currentPrice = price;
        pick.findViewById(R.id.button_pay).performClick();
        idle();
        // System.out is restored before asserting so later output reaches the console again.
        System.setOut(console);
        assertTrue(out.toString().contains("Payment FailedPayment not made"));
    }

    @Test
    public void withEverySubjectBoughtPick1AndPick2OfferMoreSubjects() {
        // With all four subjects bought there is nothing left to sell, so both screens start
        // subjectsActivity and finish.
        for (String subject : List.of("0.Paper 1", "87.Computer Science", "1.Economics", "2.Political Science"))
            AppTestSupport.buy(subject);
        for (Class<? extends Activity> screen : List.of(Pick1.class, Pick2.class)) {
            Activity pick = Robolectric.buildActivity(screen, new Intent().putExtra("subjectName", "0.Paper 1")).setup().get();
            idle();
            assertEquals(subjectsActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
            assertTrue(pick.isFinishing());
        }
    }

    @Test
    public void subscribeToSubject2OffersPlansAndReportsUnpaidCheckout() {
        // selectedSubject is static and read when the screen is created, so it must be set before
        // build. Being static, it also persists into later tests.
        SubscribeToSubject2.selectedSubject = "1.Economics";
        SubscribeToSubject2 screen = Robolectric.buildActivity(SubscribeToSubject2.class).setup().get();
        idle();
        // The spinner shows subject names without their numeric prefix.
        assertEquals("Economics", ((Spinner) screen.findViewById(R.id.subject_spinner)).getSelectedItem());
        ViewPager plans = screen.findViewById(R.id.viewPager);
        // The first plans offer Economics alone at 499 and with Paper 1 at 798, below the 998 of
        // two single plans.
        assertTrue(visibleTexts(plans).containsAll(List.of("Economics", "Rs. 499", "Economics + Paper 1", "Rs. 798")));
        plans.getChildAt(0).findViewById(R.id.plan_buy).performClick();
        idle();
        assertEquals("Payment failed.. Try again!", ShadowToast.getTextOfLatestToast());
        // After the failed payment, the adapter's static payment dialog is no longer showing.
        assertTrue(!SubscriptionPagerAdapter.paymentDialog.isShowing());
        // Page 2 is the mock-test plan at Rs. 199. Passing false jumps there without a smooth
        // scroll.
        plans.setCurrentItem(2, false);
        idle();
        assertTrue(visibleTexts(plans).containsAll(List.of("Mock tests: Economics", "Rs. 199")));

        // Paper 1 comes in one language, so picking it fixes the language spinner
        Spinner subject = screen.findViewById(R.id.subject_spinner);
        // The subject is found by display name, since its position depends on the loaded list.
        for (int i = 0; i < subject.getCount(); i++)
            if (subject.getItemAtPosition(i).equals("Paper 1")) subject.setSelection(i);
        idle();
        assertFalse(screen.findViewById(R.id.lang_spinner).isEnabled());
        assertTrue(visibleTexts(screen.findViewById(R.id.viewPager)).containsAll(List.of("Paper 1", "Rs. 499")));
    }

    /**
     * Robolectric removes each started intent as it is read, so successive calls move on through
     * the queue.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
