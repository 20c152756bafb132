/*
 * Builds the plan pages from static fields that the owning screen sets before the pager uses this
 * adapter; getCount and each new page read them. Each page shows a title and a price, and its buy
 * button passes the plan's price and order string to buy. buy shows a waiting dialog kept in the
 * static paymentDialog and asks PaymentHelper for an order.
 */
package pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvalin.koushik.ugcnetpractice.R;

import app.quiz.PaymentHelper;

/**
 * The plans SubscribeToSubject2 offers for its subject, one page each: the subject alone, the
 * subject with Paper 1 in the chosen language, and the subject's mock tests when it has them.
 * Buying a plan opens the checkout; paymentDialog shows meanwhile.
 */
public class SubscriptionPagerAdapter extends PagerAdapter {
    public static int mockPrice, pairPrice, currentPrice;
    public static boolean hasMockTest;
    public static String mockTestId, subjectName, defaultPaperLabel;
    public static Dialog paymentDialog;

    private final Activity activity;

    public SubscriptionPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The mock tests page is the third one, so without mock tests only the first two pages
        // exist.
        return hasMockTest ? 3 : 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.subscription_page, container, false);
        String title, order;
        int price;
        if (position == 0) {
            title = label(subjectName);
            order = subjectName;
            price = currentPrice;
        } else if (position == 1) {
            title = label(subjectName) + " + " + label(defaultPaperLabel);
            // The pair order joins the two stored names with "+", prefixes kept.
            order = subjectName + "+" + defaultPaperLabel;
            price = pairPrice;
        } else {
            title = activity.getString(R.string.mock_tests_of, label(subjectName));
            order = mockTestId;
            price = mockPrice;
        }
        ((TextView) page.findViewById(R.id.plan_title)).setText(title);
        ((TextView) page.findViewById(R.id.plan_price)).setText(activity.getString(R.string.price_399) + price);
        page.findViewById(R.id.plan_buy).setOnClickListener(v -> buy(price, order));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private static String label(String subject) {
        // Drops everything up to the first dot: "0.Paper 1" gives "Paper 1". With no dot, indexOf
        // returns -1, so the whole name stays.
        return subject.substring(subject.indexOf('.') + 1);
    }

    /** The amount goes in paise; the plan's validity is the server's to set. */
    private void buy(int price, String order) {
        // Shown before the order request and not dismissed here.
        paymentDialog = new AlertDialog.Builder(activity).setMessage(R.string.opening_payment)
                .setCancelable(false).show();
        // Rupees times 100, so a price of 399 is sent as 39900.
        new PaymentHelper().createOrder(price * 100, order, null, activity);
    }
}
