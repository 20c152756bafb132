/*
 * Shows a purchase screen for one or two subjects with six validity plans, and starts a payment
 * for the chosen plan. On create it shows a loading view and then chains asynchronous reads: the
 * subject list from FirebaseDataManager, one Subjects document per subject for question and test
 * counts, and finally the Misc/Data document for prices and discounts. Only after all of these
 * arrive are the two spinners built and the content shown. The spinner listeners, updatePrices and
 * applyDiscountedPrices all rewrite the shared final-price strings from the per-subject prices,
 * doubling them in two-subject mode and subtracting the plan discounts once a promo is applied.
 * Paying reads the checked radio to pick an amount and a day count, and the Razorpay result
 * callbacks either open IndexActivity or show a retry message.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callbacks.ResultCallback;
import dialogs.PromoDialog;
import mehdi.sakout.fancybuttons.FancyButton;
import app.quiz.PaymentHelper;

/**
 * Implements PaymentResultListener so the payment flow can report back to this activity through
 * onPaymentSuccess and onPaymentError; the activity passes itself as the last argument to
 * PaymentHelper.createOrder.
 */
public class Pick2 extends AppCompatActivity implements PaymentResultListener {
    FirebaseUser currentUser;
    /**
     * Built in initViews from the current user's email and this activity, so a signed-in user is
     * expected before initViews runs.
     */
    NamedActivity paymentManager;

    /**
     * Mode flag, true while the two-subject card is shown. The spinner listeners and startPayment
     * read it to choose doubled prices and a combined subject string; switchToTwoSubjects and
     * switchToSingleSubject are the only writers.
     */
    boolean twoSubjectsSelected = false;

    /**
     * Per-plan total and discount views: totals show the per-subject price, doubled in two-subject
     * mode, and discounts show either 0 or the plan discount with a leading minus sign.
     */
    TextView total3YearAmount,discount1YearAmount, discount2YearAmount, discount3YearAmount, total1MonthAmount, total3MonthAmount, discount1MonthAmount,discount3MonthAmount;
    TextView questionNum1Text;
    TextView questionNum2Text;
    TextView subjectAmount1Text;
    TextView subjectAmount2Text;
    /**
     * totalAmount and discountAmount are the six-month plan's total and discount views; the other
     * plans use the views named after their period.
     */
    TextView totalAmount;
    TextView discountAmount;
    TextView total1YearAmount;
    TextView total2YearAmount;
    TextView bottomPrice1Month;
    TextView bottomPrice3Month;
    TextView bottomPrice;
    TextView bottomPrice1Year;
    TextView bottomPrice2Year;
    TextView bottomPrice3Year;
    TextView totalQuestions;
    Spinner subjectSpinner1;
    Spinner subjectSpinner2;
    /**
     * Prices from Misc/Data are kept as strings and re-parsed with Integer.parseInt on every
     * recompute, so each must hold a whole number. The FinalPrice strings are what startPayment
     * charges, and every price recompute rewrites them.
     */
    String oneMonthPrice,threeMonthPrice,sixMonthPrice,twelveMonthPrice,twoYearPrice,threeYearPrice,oneMonthFinalPrice,threeMonthFinalPrice,sixMonthFinalPrice,twelveMonthFinalPrice,twoYearFinalPrice,threeYearFinalPrice,perSubjectForTwo;
    /**
     * Per-plan discounts, also whole-number strings. Each is subtracted once from the doubled
     * two-subject price, not once per subject; for example, price 500 and discount 200 give
     * 2*500-200 = 800.
     */
    String oneMonthDiscount,threeMonthDiscount,sixMonthDiscount,twelveMonthDiscount,twoYearDiscount,threeYearDiscount;
    /**
     * Subject name from the launching Intent; setupSubjectSpinners preselects it in the first
     * spinner and falls back to index 0 when it is absent or not in the list.
     */
    String subjectName;
    RelativeLayout secondCardLayout;
    RelativeLayout firstCardLayout;

    LinearLayout addSecondSubjectLayout;
    ImageView removeSubjectButton;
    RadioButton oneMonthRadio,threeMonthRadio,sixMonthRadio,oneYearRadio,twoYearRadio,threeYearRadio;
    TextView validityHeader;
    FirebaseFirestore firestore;

    Activity activity;

    /**
     * Last accepted spinner positions. A listener that rejects a duplicate pick restores its
     * spinner to this value, and both positions are updated together whenever a pick is accepted.
     */
    int previousSubjectPosition1 = 0;
    int previousSubjectPosition2 = 1;
    String firstSubject;
    String secondSubject;

    /**
     * Replaced by the list loaded in loadSubjectList. setupSubjectSpinners later appends the "Add
     * more Subjects" entry as the last item, which both listeners treat as a navigation choice
     * rather than a subject.
     */
    List<String> subjectList = new ArrayList<>();

    /**
     * Counts successful Subjects fetches, and the pricing load starts when it reaches
     * subjectList.size(). A failed fetch finishes the activity instead, so in that case the count
     * never reaches the size.
     */
    int loadedSubjectCount = 0;

    /**
     * Question and test counts keyed by subject name. Every real subject gets an entry, 0 when the
     * field is missing or unreadable, before the spinners exist, so the listeners' get() lookups
     * find a value; the appended "Add more Subjects" entry has none.
     */
    Map<String, Long> questionCountsBySubject = new HashMap<>();
    Map<String, Long> testCountsBySubject = new HashMap<>();

    /**
     * Tapping this bar or payButton starts a payment once a spinner listener has bound them.
     */
    View bottomLayout;

    TextView test1Text;
    TextView test2Text;

    /**
     * Promo text read from Misc/Data and shown in promoAppliedText; applyPromoCode's local
     * variable of the same name holds a discount value instead.
     */
    String promoCode;
    String discount,yearDiscount;
    FancyButton payButton;

    /**
     * Once a promo is applied, applyPromoText and applyPromoButton are hidden and promoAppliedText
     * is shown, and that visibility is the only record of the promo state.
     */
    TextView applyPromoText;
    MaterialButton applyPromoButton;
    TextView promoAppliedText;
    MaterialButton whatsappButton;

    /**
     * Shown only in two-subject mode, by updatePrices and the spinner listeners.
     */
    CardView validityCard;
    TextView totalText,discountText,payText;

    /**
     * The View parameter lets this be bound as a click-listener method reference in onCreate;
     * ACTION_VIEW hands the chat URL to whichever installed app handles it.
     */
    private void openWhatsapp(View view){
        String url = "https://api.whatsapp.com/send?phone=+910000000000";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Each select method does three things for its plan: it checks its own radio and tints it
     * green, unchecks the other five and tints them black so exactly one is checked, and shows the
     * plan's per-subject price on both subject cards. Final prices are not touched, since all six
     * were already computed; startPayment and applyPromoCode pick among them by reading isChecked.
     */
    private void selectSixMonth(View view){
        sixMonthRadio.setChecked(true);
        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneYearRadio.setChecked(false);

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        // Writes the per-subject price, not the doubled one, even in two-subject mode; the doubled
        // total and the final price live in the plan's own total and bottom views.
        subjectAmount1Text.setText("Rs. "+sixMonthPrice);
        subjectAmount2Text.setText("Rs. "+sixMonthPrice);
    }

    /**
     * Same pattern for the twelve-month plan, which onCreate checks by default and which
     * startPayment falls back to when no other radio is checked.
     */
    private void selectOneYear(View view){
        oneYearRadio.setChecked(true);
        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);

        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        sixMonthRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        subjectAmount1Text.setText("Rs. "+twelveMonthPrice);
        subjectAmount2Text.setText("Rs. "+twelveMonthPrice);
    }

    /**
     * Same pattern for the two-year plan, which startPayment charges for 720 days.
     */
    private void selectTwoYear(View view){
        twoYearRadio.setChecked(true);
        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        sixMonthRadio.setChecked(false);

        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneYearRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        subjectAmount1Text.setText("Rs. "+twoYearPrice);
        subjectAmount2Text.setText("Rs. "+twoYearPrice);
    }

    /**
     * Same pattern for the three-year plan, charged for 1080 days at payment.
     */
    private void selectThreeYear(View view){
        threeYearRadio.setChecked(true);
        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        sixMonthRadio.setChecked(false);

        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneYearRadio.setChecked(false);

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        subjectAmount1Text.setText("Rs. "+threeYearPrice);
        subjectAmount2Text.setText("Rs. "+threeYearPrice);
    }

    /**
     * Same pattern for the one-month plan, charged for 30 days at payment.
     */
    private void selectOneMonth(View view){
        oneMonthRadio.setChecked(true);
        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        sixMonthRadio.setChecked(false);

        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneYearRadio.setChecked(false);

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        subjectAmount1Text.setText("Rs. "+oneMonthPrice);
        subjectAmount2Text.setText("Rs. "+oneMonthPrice);
    }

    /**
     * Same pattern for the three-month plan, charged for 90 days at payment.
     */
    private void selectThreeMonth(View view){
        threeMonthRadio.setChecked(true);
        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        sixMonthRadio.setChecked(false);

        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneYearRadio.setChecked(false);

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);
        subjectAmount1Text.setText("Rs. "+threeMonthPrice);
        subjectAmount2Text.setText("Rs. "+threeMonthPrice);
    }

    /**
     * Hides the second-subject card and recomputes every plan at single prices.
     * updatePrices(false) does not read twoSubjectsSelected, so clearing the flag after it does
     * not change its result; the spinner listeners read the flag on their next run.
     */
    private void switchToSingleSubject(View view){
        firstCardLayout.setVisibility(View.VISIBLE);
        secondCardLayout.setVisibility(View.GONE);

        updatePrices(false);
        twoSubjectsSelected = false;
    }

    /**
     * The flag is set before updatePrices so that later listener runs and startPayment see
     * two-subject mode; updatePrices(true) sums the counts of both current spinner selections. The
     * pay listener is not rebound here, so a payment uses the subjects captured at the last
     * accepted spinner event.
     */
    private void switchToTwoSubjects(View view){
        twoSubjectsSelected = true;
        firstCardLayout.setVisibility(View.GONE);
        secondCardLayout.setVisibility(View.VISIBLE);
        updatePrices(true);

    }

    /**
     * Picks the discount of the checked plan to hand to PromoDialog: the one-, three- and
     * six-month discounts for those radios, and the twelve-month discount in every other case,
     * including the two- and three-year plans.
     */
    private void applyPromoCode(View view){
        // This local variable shadows the promoCode field and holds a discount string, not the
        // promo text.
        String promoCode="";
        if (oneMonthRadio.isChecked()){
            promoCode = oneMonthDiscount;
        }else if (threeMonthRadio.isChecked()){
            promoCode = threeMonthDiscount;
        }else if (sixMonthRadio.isChecked()){
            promoCode = sixMonthDiscount;
        }else{
            promoCode = twelveMonthDiscount;
        }

        PromoDialog promoBottomSheet = new PromoDialog(this, promoCode);

        promoBottomSheet.show();

        // Making promoAppliedText visible is what turns the promo on, because isPromoApplied reads
        // only this visibility; it is set here right after show() returns, not from any result of
        // the dialog.
        applyPromoButton.setVisibility(View.GONE);
        applyPromoText.setVisibility(View.GONE);
        promoAppliedText.setVisibility(View.VISIBLE);
        // Discounts reduce only two-subject prices. In single-subject mode nothing is recomputed
        // here, and every single-subject recompute writes zero discounts whatever the promo state.
        if (twoSubjectsSelected) applyDiscountedPrices();
    }



    /**
     * Picks the final price and day count of the checked plan, counting a month as 30 days (two
     * years = 24*30 = 720), and falls back to the twelve-month plan when no other radio is
     * checked. The final-price strings are always filled by a spinner listener before the pay
     * listener that leads here is bound.
     */
    private void startPayment() {
        String amount = null;
        String days = null;
        if (oneMonthRadio.isChecked()){
            amount = oneMonthFinalPrice;
            days = "30";
        }else if (threeMonthRadio.isChecked()){
            amount = threeMonthFinalPrice;
            days = "90";
        }else if (sixMonthRadio.isChecked()){
            amount = sixMonthFinalPrice;
            days = "180";
        }else if (twoYearRadio.isChecked()){
            amount = twoYearFinalPrice;
            days = "720";
        }else if (threeYearRadio.isChecked()){
            amount = threeYearFinalPrice;
            days = "1080";
        }
        else{
            amount = twelveMonthFinalPrice;
            days = "360";
        }

        // The amount is multiplied by 100 before createOrder, so a final price of "800" is passed
        // as 80000. Two subjects are sent as one "first+second" string with the combined price.
        if (twoSubjectsSelected){
            new PaymentHelper().createOrder(Integer.parseInt(amount)*100, firstSubject + "+" + secondSubject,days, this);
        }else{
            new PaymentHelper().createOrder(Integer.parseInt(amount)*100, firstSubject,days, this);
        }



    }

    /**
     * Razorpay success callback: opens IndexActivity and finishes this screen, so it leaves the
     * back stack.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Intent toHome = new Intent(this, IndexActivity.class);
        startActivity(toHome);
        finish();

    }

    /**
     * On failure the screen stays open with its selections and prices, so the user can press pay
     * again; the error code is ignored and only the description is printed.
     */
    @Override
    public void onPaymentError(int i, String s) {
        System.out.println("Payment Failed"+s);
        Toast.makeText(this, "Payment failed.. Try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs once the subject counts and prices are loaded. It builds the shared adapter, wires both
     * spinner listeners, sets the initial selections that trigger the first price fill, and
     * finally swaps the loading view for the content.
     */
    private void setupSubjectSpinners() {



        promoAppliedText.setText(promoCode);

        // The check stops the "Add more Subjects" entry from being added twice if this runs again.
        // subjectList is non-empty here because loadSubjectCounts finishes the activity on an
        // empty list before pricing is ever loaded.
        if (!subjectList.get(subjectList.size()-1).equals("Add more Subjects")){
            subjectList.add("Add more Subjects");
        }
        // Sorting runs after the entry is appended because sortSubjects never moves the last item,
        // which keeps the entry at index size-1 where both listeners look for it.
        sortSubjects(subjectList);

        // Both spinners share one adapter over the same list, so their selected items are the same
        // String objects; the listeners' == comparison of selected items relies on this.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_layout,
                subjectList);
        // indexOf returns -1 when subjectName is null or not listed, and Math.max turns that into
        // 0, so the first spinner then starts on the first sorted subject.
        int position = Math.max(0, subjectList.indexOf(subjectName));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner1.setAdapter(adapter);
        subjectSpinner1.setSelection(position);
        subjectSpinner2.setAdapter(adapter);

        // Handles picks in the first spinner. In two-subject mode it refuses a subject already
        // chosen in the second spinner, while in single-subject mode any pick is accepted. An
        // accepted pick recomputes all six plans and rebinds the pay targets to the new pair.
        AdapterView.OnItemSelectedListener listener1 = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The last position is the "Add more Subjects" entry; choosing it opens
                // subjectsActivity and finishes this screen without pricing anything.
                if (position == subjectList.size()-1){
                    startActivity(new Intent(activity, subjectsActivity.class));
                    finish();
                }else{

                    // Restores the last accepted position and warns the user, so the two spinners
                    // do not hold the same subject.
                    if (subjectSpinner1.getSelectedItem() == subjectSpinner2.getSelectedItem() && twoSubjectsSelected){
                        subjectSpinner1.setSelection(previousSubjectPosition1);
                        Toast.makeText(activity, "Subject is already selected", Toast.LENGTH_LONG).show();

                    }else{

                        // Both positions are recorded, not only this spinner's, so either listener
                        // can later revert to a state that the other one accepted.
                        previousSubjectPosition1 = subjectSpinner1.getSelectedItemPosition();
                        previousSubjectPosition2 = subjectSpinner2.getSelectedItemPosition();

                        // These local variables shadow the fields of the same name. They are
                        // captured by the pay listener below and copied into the fields only when
                        // the user pays.
                        String firstSubject = subjectSpinner1.getSelectedItem().toString();
                        String secondSubject = subjectSpinner2.getSelectedItem().toString();
                        if(twoSubjectsSelected){

                            validityCard.setVisibility(View.VISIBLE);
                            validityHeader.setText(getString(R.string.validity_subjects,2));


                            setSecondSubjectVisible(true);

                            // The two-subject final price is twice the per-subject price minus the
                            // plan discount. For example, twelveMonthPrice "500" with
                            // twelveMonthDiscount "200" gives a final price of 800, a total view
                            // of 1000 and a discount view of "-200".
                            if (isPromoApplied()){
                                discount1MonthAmount.setText("-"+oneMonthDiscount);
                                discount3MonthAmount.setText("-"+threeMonthDiscount);
                                discountAmount.setText("-"+sixMonthDiscount);
                                discount1YearAmount.setText("-"+twelveMonthDiscount);
                                discount2YearAmount.setText("-"+twoYearDiscount);
                                discount3YearAmount.setText("-"+threeYearDiscount);

                                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2) - (Integer.parseInt(oneMonthDiscount)));
                                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2) - (Integer.parseInt(threeMonthDiscount)));

                                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2) - (Integer.parseInt(sixMonthDiscount)));

                                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2) - (Integer.parseInt(twelveMonthDiscount)));

                                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2) - (Integer.parseInt(twoYearDiscount)));

                                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2) - (Integer.parseInt(threeYearDiscount)));
                            }else{
                                // Without a promo the discount views show 0 and each final price
                                // is just the doubled price.
                                discount1MonthAmount.setText("0");
                                discount3MonthAmount.setText("0");
                                discountAmount.setText("0");
                                discount1YearAmount.setText("0");
                                discount2YearAmount.setText("0");
                                discount3YearAmount.setText("0");

                                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2));
                                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2));
                                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2));
                                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2));
                                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2));
                                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2));
                            }
                            // Update prices for two subjects here
                            total1MonthAmount.setText(""+(Integer.parseInt(oneMonthPrice)*2));
                            total3MonthAmount.setText(""+(Integer.parseInt(threeMonthPrice)*2));
                            totalAmount.setText(""+(Integer.parseInt(sixMonthPrice)*2));
                            total1YearAmount.setText((Integer.parseInt(twelveMonthPrice)*2)+"");
                            total2YearAmount.setText((Integer.parseInt(twoYearPrice)*2)+"");
                            total3YearAmount.setText((Integer.parseInt(threeYearPrice)*2)+"");

                            // The count maps are looked up with the selected item directly; that
                            // item is the subject String, so it matches the keys stored in
                            // loadSubjectCounts.
                            questionNum1Text.setText("MCQs: " + String.valueOf(questionCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            questionNum2Text.setText("MCQs: "+String.valueOf(questionCountsBySubject.get(subjectSpinner2.getSelectedItem())));
                            test1Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            test2Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner2.getSelectedItem())));
                            // The per-subject amounts reset to the six-month price on every
                            // accepted pick, whichever plan radio is checked.
                            subjectAmount1Text.setText("Rs. "+sixMonthPrice);
                            subjectAmount2Text.setText("Rs. "+sixMonthPrice);

                            // The summary line adds both subjects' counts, so 40 tests plus 25
                            // tests gives 65; the Long sums are cast to int for the format
                            // arguments.
                            int totalQuestions = (int) (questionCountsBySubject.get(subjectSpinner1.getSelectedItem()) + questionCountsBySubject.get(subjectSpinner2.getSelectedItem()));
                            int totalTests = (int) (testCountsBySubject.get(subjectSpinner1.getSelectedItem()) + testCountsBySubject.get(subjectSpinner2.getSelectedItem()));
                            Pick2.this.totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,totalTests,totalQuestions));

                        }else{
                            // Single-subject mode: totals and final prices equal the per-subject
                            // price, discounts show 0 even after a promo, and only the first
                            // subject's counts are used.
                            validityCard.setVisibility(View.GONE);
                            validityHeader.setText(getString(R.string.validity_subjects,1));

                            setSecondSubjectVisible(false);
                            total1MonthAmount.setText(""+Integer.parseInt(oneMonthPrice));
                            total3MonthAmount.setText(""+Integer.parseInt(threeMonthPrice));
                            totalAmount.setText(""+Integer.parseInt(sixMonthPrice));
                            total1YearAmount.setText(Integer.parseInt(twelveMonthPrice)+"");
                            total2YearAmount.setText(Integer.parseInt(twoYearPrice)+"");
                            total3YearAmount.setText(Integer.parseInt(threeYearPrice)+"");

                            discount1MonthAmount.setText("0");
                            discount3MonthAmount.setText("0");
                            discountAmount.setText("0");
                            discount1YearAmount.setText("0");
                            discount2YearAmount.setText("0");
                            discount3YearAmount.setText("0");



                            // The counts reach an int through toString and parseInt, because the
                            // map values are Longs filled from Firestore.
                            int tests = Integer.parseInt(testCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
                            int mcqs = Integer.parseInt(questionCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
                            totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,tests,mcqs));
                            questionNum1Text.setText("MCQs: " + String.valueOf(questionCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            test1Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            subjectAmount1Text.setText("Rs. "+sixMonthPrice);

                            oneMonthFinalPrice = ""+Integer.parseInt(oneMonthPrice);
                            threeMonthFinalPrice = ""+Integer.parseInt(threeMonthPrice);
                            sixMonthFinalPrice = ""+Integer.parseInt(sixMonthPrice);
                            twelveMonthFinalPrice = ""+Integer.parseInt(twelveMonthPrice);
                            twoYearFinalPrice = ""+Integer.parseInt(twoYearPrice);
                            threeYearFinalPrice = ""+Integer.parseInt(threeYearPrice);
                        }
                        // Each bottom view shows the price_399 string resource followed by that
                        // plan's final price.
                        bottomPrice1Month.setText(getResources().getString(R.string.price_399)+oneMonthFinalPrice);
                        bottomPrice3Month.setText(getResources().getString(R.string.price_399)+threeMonthFinalPrice);
                        bottomPrice.setText(getResources().getString(R.string.price_399)+sixMonthFinalPrice);
                        bottomPrice1Year.setText(getResources().getString(R.string.price_399)+twelveMonthFinalPrice);
                        bottomPrice2Year.setText(getResources().getString(R.string.price_399)+twoYearFinalPrice);
                        bottomPrice3Year.setText(getResources().getString(R.string.price_399)+threeYearFinalPrice);


                        // Rebinding both pay targets on every accepted pick means a payment always
                        // uses the pair from the most recent accepted selection, while the mode
                        // and plan are read at click time in startPayment.
                        View.OnClickListener clickListener = v -> chooseSubjectPair(firstSubject, secondSubject,v);
                        bottomLayout.setOnClickListener(clickListener);
                        payButton.setOnClickListener(clickListener);
                    }





                }





            }

            // Copies the captured pair into the fields that startPayment reads, then starts the
            // order; this is the only path from the pay targets to startPayment.
            private void chooseSubjectPair(String firstSubject, String secondSubject,View view) {

                Pick2.this.firstSubject = firstSubject;
                Pick2.this.secondSubject = secondSubject;

                startPayment();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Handles picks in the second spinner with the same sentinel, pricing and rebinding steps
        // as the first listener. Its duplicate check does not depend on the mode, so a
        // second-spinner pick equal to the first is refused in either mode.
        AdapterView.OnItemSelectedListener listener2 = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == subjectList.size()-1){
                    startActivity(new Intent(activity, subjectsActivity.class));
                    finish();
                }
                else {

                    // The second spinner may never match the first one
                    if (subjectSpinner1.getSelectedItem() == subjectSpinner2.getSelectedItem()) {
                        // Restores this spinner's last accepted position and warns the user
                        // instead of accepting the duplicate.
                        subjectSpinner2.setSelection(previousSubjectPosition2);
                        Toast.makeText(activity, "Choose a different Subject", Toast.LENGTH_LONG).show();
                    } else {


                        previousSubjectPosition1 = subjectSpinner1.getSelectedItemPosition();
                        previousSubjectPosition2 = subjectSpinner2.getSelectedItemPosition();

                        // Shadowing local variables captured by the pay listener below, as in the
                        // first listener.
                        String firstSubject = subjectSpinner1.getSelectedItem().toString();
                        String secondSubject = subjectSpinner2.getSelectedItem().toString();
                        if (twoSubjectsSelected) {

                            validityCard.setVisibility(View.VISIBLE);
                            validityHeader.setText(getString(R.string.validity_subjects,2));

                            setSecondSubjectVisible(true);

                            if (isPromoApplied()){
                                discount1MonthAmount.setText("-"+oneMonthDiscount);
                                discount3MonthAmount.setText("-"+threeMonthDiscount);
                                discountAmount.setText("-"+sixMonthDiscount);
                                discount1YearAmount.setText("-"+twelveMonthDiscount);
                                discount2YearAmount.setText("-"+twoYearDiscount);
                                discount3YearAmount.setText("-"+threeYearDiscount);

                                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2) - (Integer.parseInt(oneMonthDiscount)));
                                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2) - (Integer.parseInt(threeMonthDiscount)));

                                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2) - (Integer.parseInt(sixMonthDiscount)));

                                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2) - (Integer.parseInt(twelveMonthDiscount)));

                                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2) - (Integer.parseInt(twoYearDiscount)));

                                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2) - (Integer.parseInt(threeYearDiscount)));
                            }
                            else{
                                discount1MonthAmount.setText("0");
                                discount3MonthAmount.setText("0");
                                discountAmount.setText("0");
                                discount1YearAmount.setText("0");
                                discount2YearAmount.setText("0");
                                discount3YearAmount.setText("0");

                                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2));
                                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2));
                                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2));
                                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2));
                                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2));
                                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2));
                            }
                            // Sums both subjects' counts for the summary line, as the first
                            // listener does.
                            int totalQuestions = (int) (questionCountsBySubject.get(subjectSpinner1.getSelectedItem()) + questionCountsBySubject.get(subjectSpinner2.getSelectedItem()));
                            int totalTests = (int) (testCountsBySubject.get(subjectSpinner1.getSelectedItem()) + testCountsBySubject.get(subjectSpinner2.getSelectedItem()));
                            Pick2.this.totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,totalTests,totalQuestions));
                            questionNum1Text.setText("MCQs: " + String.valueOf(questionCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            questionNum2Text.setText("MCQs: "+String.valueOf(questionCountsBySubject.get(subjectSpinner2.getSelectedItem())));
                            test1Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            test2Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner2.getSelectedItem())));
                            subjectAmount1Text.setText("Rs. "+sixMonthPrice);
                            subjectAmount2Text.setText("Rs. "+sixMonthPrice);



                        } else {

                            // Single-subject branch: counts come from the first spinner only, and
                            // the discounts show 0 whatever the promo state.
                            validityCard.setVisibility(View.GONE);
                            validityHeader.setText(getString(R.string.validity_subjects,1));
                            int tests = Integer.parseInt(testCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
                            int mcqs = Integer.parseInt(questionCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
                            totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,tests,mcqs));

                            setSecondSubjectVisible(false);
                            discount1MonthAmount.setText("0");
                            discount3MonthAmount.setText("0");
                            discountAmount.setText("0");
                            discount1YearAmount.setText("0");
                            discount2YearAmount.setText("0");
                            discount3YearAmount.setText("0");

                            oneMonthFinalPrice = ""+Integer.parseInt(oneMonthPrice);
                            threeMonthFinalPrice = ""+Integer.parseInt(threeMonthPrice);
                            sixMonthFinalPrice = ""+Integer.parseInt(sixMonthPrice);
                            twelveMonthFinalPrice = ""+Integer.parseInt(twelveMonthPrice);
                            twoYearFinalPrice = ""+Integer.parseInt(twoYearPrice);
                            threeYearFinalPrice = ""+Integer.parseInt(threeYearPrice);

                            questionNum1Text.setText("MCQs: " + String.valueOf(questionCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            test1Text.setText("Tests: "+String.valueOf(testCountsBySubject.get(subjectSpinner1.getSelectedItem())));
                            subjectAmount1Text.setText("Rs. "+sixMonthPrice);

                        }

                        total1MonthAmount.setText(""+(Integer.parseInt(oneMonthPrice)*2));
                        total3MonthAmount.setText(""+(Integer.parseInt(threeMonthPrice)*2));
                        totalAmount.setText(""+(Integer.parseInt(sixMonthPrice)*2));
                        total1YearAmount.setText((Integer.parseInt(twelveMonthPrice)*2)+"");
                        total2YearAmount.setText((Integer.parseInt(twoYearPrice)*2)+"");
                        total3YearAmount.setText((Integer.parseInt(threeYearPrice)*2)+"");
                        bottomPrice1Month.setText(getResources().getString(R.string.price_399)+oneMonthFinalPrice);
                        bottomPrice3Month.setText(getResources().getString(R.string.price_399)+threeMonthFinalPrice);
                        bottomPrice.setText(getResources().getString(R.string.price_399)+sixMonthFinalPrice);
                        bottomPrice1Year.setText(getResources().getString(R.string.price_399)+twelveMonthFinalPrice);
                        bottomPrice2Year.setText(getResources().getString(R.string.price_399)+twoYearFinalPrice);
                        bottomPrice3Year.setText(getResources().getString(R.string.price_399)+threeYearFinalPrice);
                        // Rebinds both pay targets to the newly accepted pair.
                        View.OnClickListener clickListener = v -> chooseSubjectPair(firstSubject, secondSubject,v);
                        bottomLayout.setOnClickListener(clickListener);
                        payButton.setOnClickListener(clickListener);



                    }

                }



            }

            // Same as the first listener's helper: it stores the pair in the fields and starts the
            // payment.
            private void chooseSubjectPair(String firstSubject, String secondSubject,View view) {

                Pick2.this.firstSubject = firstSubject;
                Pick2.this.secondSubject = secondSubject;

                startPayment();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Listeners are attached after the first spinner's selection is set and before the
        // second's. A Spinner reports its selection to its listener after layout, which is how the
        // price and count views get their first values.
        subjectSpinner1.setOnItemSelectedListener(listener1);
        subjectSpinner2.setOnItemSelectedListener(listener2);
        // Starts the second spinner on a different index from the first: index 0 when the first is
        // at 1, otherwise index 1. For example, a preselected subject at index 3 puts the second
        // spinner on index 1.
        subjectSpinner2.setSelection(position == 1 ? 0 : 1);

        // The content replaces the loading view only here, after subjects, counts and prices have
        // all arrived.
        showContent();
    }

    /**
     * Shows or hides the second subject's question count and amount; updatePrices and both
     * listeners call it to match the current mode.
     */
    private void setSecondSubjectVisible(boolean b) {
        if (b){
            questionNum2Text.setVisibility(View.VISIBLE);

            subjectAmount2Text.setVisibility(View.VISIBLE);
        }else{
            questionNum2Text.setVisibility(View.GONE);

            subjectAmount2Text.setVisibility(View.GONE);
        }
    }

    // Bubble-sorts by the number before the first '.', leaving the last entry in place
    private void sortSubjects(List<String> subjectList) {
        // The inner loop stops at j = n-i-2, so index n-1 is never compared or moved; for example,
        // ["5.Alpha","2.Beta","Add more Subjects"] becomes ["2.Beta","5.Alpha","Add more
        // Subjects"]. Comparing parsed numbers puts 10 after 9, which plain string order would
        // not. Every other entry must start with an integer before its first '.', or parseInt
        // throws.
        int n = subjectList.size();
        for (int i = 0; i < n - 1; i++) {
            for (int j = 1; j < n - i - 1; j++) {
                int num1 = Integer.parseInt(subjectList.get(j - 1).split("\\.")[0]);
                int num2 = Integer.parseInt(subjectList.get(j).split("\\.")[0]);
                if (num1 > num2) {
                    String temp = subjectList.get(j - 1);
                    subjectList.set(j - 1, subjectList.get(j));
                    subjectList.set(j, temp);
                }
            }
        }
    }

    /**
     * Called only from applyPromoCode in two-subject mode. It sets the discount views, recomputes
     * each final price as twice the price minus the discount (for example 2*300-100 = 500), then
     * refreshes the bottom prices.
     */
    private void applyDiscountedPrices(){
        discount1MonthAmount.setText("-"+oneMonthDiscount);
        discount3MonthAmount.setText("-"+threeMonthDiscount);
        discountAmount.setText("-"+sixMonthDiscount);
        discount1YearAmount.setText("-"+twelveMonthDiscount);
        discount2YearAmount.setText("-"+twoYearDiscount);
        discount3YearAmount.setText("-"+threeYearDiscount);

        oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2) - (Integer.parseInt(oneMonthDiscount)));
        threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2) - (Integer.parseInt(threeMonthDiscount)));

        sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2) - (Integer.parseInt(sixMonthDiscount)));

        twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2) - (Integer.parseInt(twelveMonthDiscount)));

        twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2) - (Integer.parseInt(twoYearDiscount)));

        threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2) - (Integer.parseInt(threeYearDiscount)));

        bottomPrice1Month.setText(getResources().getString(R.string.price_399)+oneMonthFinalPrice);
        bottomPrice3Month.setText(getResources().getString(R.string.price_399)+threeMonthFinalPrice);
        bottomPrice.setText(getResources().getString(R.string.price_399)+sixMonthFinalPrice);
        bottomPrice1Year.setText(getResources().getString(R.string.price_399)+twelveMonthFinalPrice);
        bottomPrice2Year.setText(getResources().getString(R.string.price_399)+twoYearFinalPrice);
        bottomPrice3Year.setText(getResources().getString(R.string.price_399)+threeYearFinalPrice);
    }

    /**
     * Recomputes every plan for the given mode without a spinner event. true doubles the prices
     * and subtracts the discounts when a promo is applied; false uses single prices with zero
     * discounts. It reads the current spinner selections and the loaded price strings, so it
     * expects setupSubjectSpinners to have run.
     */
    private void updatePrices(boolean b) {
        if (b){

            validityCard.setVisibility(View.VISIBLE);
            validityHeader.setText(getString(R.string.validity_subjects,2));
            total1MonthAmount.setText(""+(Integer.parseInt(oneMonthPrice)*2));
            total3MonthAmount.setText(""+(Integer.parseInt(threeMonthPrice)*2));
            totalAmount.setText(""+(Integer.parseInt(sixMonthPrice)*2));
            total1YearAmount.setText((Integer.parseInt(twelveMonthPrice)*2)+"");
            total2YearAmount.setText((Integer.parseInt(twoYearPrice)*2)+"");
            total3YearAmount.setText((Integer.parseInt(threeYearPrice)*2)+"");
            if (isPromoApplied()){
                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2) - (Integer.parseInt(oneMonthDiscount)));
                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2) - (Integer.parseInt(threeMonthDiscount)));

                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2) - (Integer.parseInt(sixMonthDiscount)));

                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2) - (Integer.parseInt(twelveMonthDiscount)));

                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2) - (Integer.parseInt(twoYearDiscount)));

                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2) - (Integer.parseInt(threeYearDiscount)));

                discount1MonthAmount.setText("-"+oneMonthDiscount);
                discount3MonthAmount.setText("-"+threeMonthDiscount);
                discountAmount.setText("-"+sixMonthDiscount);
                discount1YearAmount.setText("-"+twelveMonthDiscount);
                discount2YearAmount.setText("-"+twoYearDiscount);
                discount3YearAmount.setText("-"+threeYearDiscount);

            }else{
                oneMonthFinalPrice = ""+((Integer.parseInt(oneMonthPrice)*2));
                threeMonthFinalPrice = ""+((Integer.parseInt(threeMonthPrice)*2));
                sixMonthFinalPrice = ""+((Integer.parseInt(sixMonthPrice)*2));
                twelveMonthFinalPrice = ""+((Integer.parseInt(twelveMonthPrice)*2));
                twoYearFinalPrice = ""+((Integer.parseInt(twoYearPrice)*2));
                threeYearFinalPrice = ""+((Integer.parseInt(threeYearPrice)*2));
                discount1MonthAmount.setText("0");
                discount3MonthAmount.setText("0");
                discountAmount.setText("0");
                discount1YearAmount.setText("0");
                discount2YearAmount.setText("0");
                discount3YearAmount.setText("0");
            }

            // Both spinners' subjects are summed here, so two-subject mode expects the second
            // spinner to hold a real subject that has count entries.
            int totalQuestions = (int) (questionCountsBySubject.get(subjectSpinner1.getSelectedItem()) + questionCountsBySubject.get(subjectSpinner2.getSelectedItem()));
            int totalTests = (int) (testCountsBySubject.get(subjectSpinner1.getSelectedItem()) + testCountsBySubject.get(subjectSpinner2.getSelectedItem()));
            this.totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,totalTests,totalQuestions));
            bottomPrice1Month.setText(getResources().getString(R.string.price_399)+oneMonthFinalPrice);
            bottomPrice3Month.setText(getResources().getString(R.string.price_399)+threeMonthFinalPrice);
            bottomPrice.setText(getResources().getString(R.string.price_399)+sixMonthFinalPrice);
            bottomPrice1Year.setText(getResources().getString(R.string.price_399)+twelveMonthFinalPrice);
            bottomPrice2Year.setText(getResources().getString(R.string.price_399)+twoYearFinalPrice);
            bottomPrice3Year.setText(getResources().getString(R.string.price_399)+threeYearFinalPrice);
            setSecondSubjectVisible(true);
        }else{
            validityCard.setVisibility(View.GONE);
            validityHeader.setText(getString(R.string.validity_subjects,1));
            total1MonthAmount.setText(""+Integer.parseInt(oneMonthPrice));
            total3MonthAmount.setText(""+Integer.parseInt(threeMonthPrice));
            totalAmount.setText(""+Integer.parseInt(sixMonthPrice));
            total1YearAmount.setText(Integer.parseInt(twelveMonthPrice)+"");
            total2YearAmount.setText(Integer.parseInt(twoYearPrice)+"");
            total3YearAmount.setText(Integer.parseInt(threeYearPrice)+"");
            oneMonthFinalPrice = ""+Integer.parseInt(oneMonthPrice);
            threeMonthFinalPrice = ""+Integer.parseInt(threeMonthPrice);
            sixMonthFinalPrice = ""+Integer.parseInt(sixMonthPrice);
            twelveMonthFinalPrice = ""+Integer.parseInt(twelveMonthPrice);
            twoYearFinalPrice = ""+Integer.parseInt(twoYearPrice);
            threeYearFinalPrice = ""+Integer.parseInt(threeYearPrice);
            discount1MonthAmount.setText("0");
            discount3MonthAmount.setText("0");
            discountAmount.setText("0");
            discount1YearAmount.setText("0");
            discount2YearAmount.setText("0");
            discount3YearAmount.setText("0");

            // Single-subject mode counts only the first spinner's subject.
            int tests = Integer.parseInt(testCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
            int mcqs = Integer.parseInt(questionCountsBySubject.get(subjectSpinner1.getSelectedItem()).toString());
            totalQuestions.setText(getString(R.string.total_tests_50_mcqs_5000,tests,mcqs));

            bottomPrice1Month.setText(getResources().getString(R.string.price_399)+oneMonthFinalPrice);
            bottomPrice3Month.setText(getResources().getString(R.string.price_399)+threeMonthFinalPrice);
            bottomPrice.setText(getResources().getString(R.string.price_399)+sixMonthFinalPrice);
            bottomPrice1Year.setText(getResources().getString(R.string.price_399)+twelveMonthFinalPrice);
            bottomPrice2Year.setText(getResources().getString(R.string.price_399)+twoYearFinalPrice);
            bottomPrice3Year.setText(getResources().getString(R.string.price_399)+threeYearFinalPrice);
            setSecondSubjectVisible(false);
        }
    }

    /**
     * Reads the shared Misc/Data document and passes the finished task to onPricingLoaded, which
     * handles both success and failure.
     */
    private void loadPricing(){

        firestore.collection("Misc").document("Data").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                onPricingLoaded(task);
            }
        });
    }

    /**
     * Fetches one Subjects document per subject in parallel. The callbacks may arrive in any
     * order, so the completion check uses the shared counter rather than list position.
     */
    private void loadSubjectCounts() {
        // With every subject bought only "Add more Subjects" is left, and it opens subjectsActivity.
        if (subjectList.isEmpty()) {
            startActivity(new Intent(this, subjectsActivity.class));
            finish();
            return;
        }

        for (String subject: subjectList){
            firestore.collection("Subjects").document(subject).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(Task<DocumentSnapshot> task) {
                    // A single failed fetch shows a message and finishes the activity; other
                    // callbacks may still run afterwards, but pricing is never loaded because the
                    // counter cannot reach the list size.
                    if (!task.isSuccessful()) {
                        Toast.makeText(Pick2.this, "Could not load the subjects. Try again!", Toast.LENGTH_LONG).show();
                        finish();
                    } else {

                        loadedSubjectCount++;
                        DocumentSnapshot document = task.getResult();
                        // Missing fields become 0 through the null checks, and any exception while
                        // reading them also stores 0, so every subject ends up with both map
                        // entries.
                        try{

                            Long questionsCount = document.getLong("totalQuestion");
                            Long testCount = document.getLong("totalTest");
                            questionCountsBySubject.put(subject, questionsCount != null ? questionsCount : 0L);
                            testCountsBySubject.put(subject, testCount != null ? testCount : 0L);
                        }
                        catch (Exception e){
                            questionCountsBySubject.put(subject, Long.parseLong("0"));
                            testCountsBySubject.put(subject, Long.parseLong("0"));
                        }
                        // Pricing starts only after the last successful fetch, and only once,
                        // because the counter reaches the size exactly once.
                        if (loadedSubjectCount == subjectList.size()){
                            loadPricing();
                        }

                    }
                }
            });
        }
    }

    /**
     * Asks FirebaseDataManager for the subject list and continues with loadSubjectCounts from its
     * callback; the result is cast to List<String>, which the sorting and the spinners rely on.
     */
    private void loadSubjectList(){
        FirebaseDataManager manager = new FirebaseDataManager();
        manager.getUnpurchasedSubjects(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                subjectList = (List<String>) obj;
                loadSubjectCounts();
            }
        });

    }

    /**
     * Looks up the Firebase instances and the price and count views, then starts the load chain;
     * every view that the later callbacks write must be found before loadSubjectList is called.
     */
    private void initViews(){
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        firestore = FirebaseFirestore.getInstance();

        subjectSpinner1 = findViewById(R.id.subject_spinner_1);
        subjectSpinner2 = findViewById(R.id.subject_spinner_2);
        questionNum1Text = findViewById(R.id.question_num_1);
        questionNum2Text = findViewById(R.id.question_num_2);

        discount1MonthAmount = findViewById(R.id.discount_amount_1m);
        discount3MonthAmount= findViewById(R.id.discount_amount_3m);
        discountAmount = findViewById(R.id.discount_amount);
        discount1YearAmount = findViewById(R.id.discount_amount1Year);
        discount2YearAmount = findViewById(R.id.discount_amount2Year);
        discount3YearAmount = findViewById(R.id.discount_amount3Year);
        totalAmount = findViewById(R.id.total_amount);
        total1MonthAmount = findViewById(R.id.total_amount_1m);
        total3MonthAmount = findViewById(R.id.total_amount_3m);
        total1YearAmount = findViewById(R.id.total_amount_1y);
        total2YearAmount = findViewById(R.id.total_amount_2y);
        total3YearAmount = findViewById(R.id.total_amount_3y);
        bottomLayout = findViewById(R.id.bottom_layout);

        bottomPrice1Month = findViewById(R.id.bottom_price_1m);
        bottomPrice3Month = findViewById(R.id.bottom_price_3m);
        bottomPrice = findViewById(R.id.bottom_price);
        bottomPrice1Year = findViewById(R.id.bottom_price1Year);
        bottomPrice2Year = findViewById(R.id.bottom_price2Year);
        bottomPrice3Year = findViewById(R.id.bottom_price3Year);

        payButton = findViewById(R.id.button_pay);

        // currentUser.getEmail() is called directly, so this screen expects a signed-in user.
        paymentManager = new NamedActivity(currentUser.getEmail(),this);
        loadSubjectList();
    }
    /**
     * The promo state has no field of its own: it is on exactly when promoAppliedText is visible,
     * and applyPromoCode is the shown code that sets that visibility.
     */
    private boolean isPromoApplied() {
        return promoAppliedText.getVisibility() == View.VISIBLE;
    }
    /**
     * On success, fills all price and discount strings from Misc/Data and then builds the
     * spinners. Every plan price and discount field is expected to be present as a whole-number
     * string, because each is later parsed with Integer.parseInt.
     */
    private void onPricingLoaded(Task task) {
        if (task.isSuccessful()){

            DocumentSnapshot doc = (DocumentSnapshot) task.getResult();
            oneMonthPrice = doc.getString("m1Price");
            threeMonthPrice = doc.getString("m3Price");
            sixMonthPrice = doc.getString("m6Price");
            twelveMonthPrice = doc.getString("m12Price");
            twoYearPrice = doc.getString("y2Price");
            threeYearPrice = doc.getString("y3Price");

            oneMonthDiscount = doc.getString("m1PriceDiscount");
            threeMonthDiscount = doc.getString("m3PriceDiscount");
            sixMonthDiscount = doc.getString("m6PriceDiscount");
            twelveMonthDiscount = doc.getString("m12PriceDiscount");
            twoYearDiscount = doc.getString("y2PriceDiscount");
            threeYearDiscount = doc.getString("y3PriceDiscount");

            perSubjectForTwo = doc.getString("perSubjectFor2");
            discount = doc.getString("discount");
            yearDiscount = doc.getString("yearDiscount");
            promoCode = doc.getString("promoCode");
        } else {
            // Without prices no plan can be shown or paid.
            Toast.makeText(this, "Could not load the prices. Try again!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setupSubjectSpinners();
    }
    /**
     * Hides the bottom bar and the loaded content and shows the loading layout; showContent
     * reverses all three.
     */
    void showLoading(){
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.loadedLayout).setVisibility(View.GONE);

    }

    /**
     * Called once, from setupSubjectSpinners, after the load chain completes.
     */
    void showContent(){
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
        findViewById(R.id.loadedLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

    }
    /**
     * Binds views and listeners and checks the one-year plan by default, then shows the loading
     * view before initViews starts the asynchronous loads that end in showContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick2);
        setSupportActionBar(findViewById(R.id.toolbar));
        addSecondSubjectLayout = findViewById(R.id.add_sec_sub);
        removeSubjectButton = findViewById(R.id.remove_sub);
        secondCardLayout = findViewById(R.id.card2);
        totalQuestions = findViewById(R.id.totalQuestions);
        validityHeader = findViewById(R.id.validity_header);
        subjectName = getIntent().getStringExtra("subjectName");




        oneMonthRadio = findViewById(R.id.rb_1m);
        threeMonthRadio = findViewById(R.id.rb_3m);
        sixMonthRadio = findViewById(R.id.rb_half_year);
        oneYearRadio = findViewById(R.id.rb_one_year);
        twoYearRadio = findViewById(R.id.rb_two_year);
        threeYearRadio = findViewById(R.id.rb_three_year);

        applyPromoText = findViewById(R.id.applyPromo);
        applyPromoButton = findViewById(R.id.applyPromoBtn);
        whatsappButton = findViewById(R.id.paymentWhatsapp);

        promoAppliedText = findViewById(R.id.promoApplied);

        validityCard = findViewById(R.id.card5);

        totalText = findViewById(R.id.total);
        discountText = findViewById(R.id.disc);
        payText = findViewById(R.id.pay);

        test1Text = findViewById(R.id.test_1);
        test2Text = findViewById(R.id.test_2);

        firstCardLayout = findViewById(R.id.card3);
        subjectAmount1Text = findViewById(R.id.subject_amount_1);
        subjectAmount2Text = findViewById(R.id.subject_amount_2);

        // The one-year radio starts checked and green, which matches startPayment's fallback to
        // the twelve-month plan.
        sixMonthRadio.setChecked(false);
        sixMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

        oneYearRadio.setChecked(true);
        oneYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_tick)));

        twoYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        twoYearRadio.setChecked(false);

        threeYearRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeYearRadio.setChecked(false);

        oneMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        oneMonthRadio.setChecked(false);

        threeMonthRadio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        threeMonthRadio.setChecked(false);
        whatsappButton.setOnClickListener(this::openWhatsapp);
        sixMonthRadio.setOnClickListener(this::selectSixMonth);
        oneYearRadio.setOnClickListener(this::selectOneYear);
        twoYearRadio.setOnClickListener(this::selectTwoYear);
        threeYearRadio.setOnClickListener(this::selectThreeYear);
        oneMonthRadio.setOnClickListener(this::selectOneMonth);
        threeMonthRadio.setOnClickListener(this::selectThreeMonth);
        // The remove and add controls toggle between the one- and two-subject cards through
        // switchToSingleSubject and switchToTwoSubjects.
        removeSubjectButton.setOnClickListener(this::switchToSingleSubject);
        addSecondSubjectLayout.setOnClickListener(this::switchToTwoSubjects);
        applyPromoButton.setOnClickListener(this::applyPromoCode);

        // Kept for the anonymous spinner listeners, which use this activity as the Context for
        // their Intents and Toasts.
        activity = this;
        // showLoading runs before initViews, so the loading layout is up before any asynchronous
        // callback can reach showContent.
        showLoading();
        initViews();
    }


}
