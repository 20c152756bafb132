/*
 * Shows the mock-test landing screen. On create it builds a fixed list of coded subject entries,
 * then fetches the user's mock lists, all mock tests, test history and avatar through one
 * TaskRunner, and binds every view in setupViews only once those results arrive. A tab strip of
 * subjects drives a top-three rank display: each subject's holders are fetched, cached in
 * rankCache and swapped in with slide, fade and scale animations. Two spinners pick a cutoff
 * subject and a reservation category, and loadCutoffs compares the user's score percentage with
 * that category's fetched cutoffs. Tab positions, tabNames and subjectEntries share indexes, and
 * strings of the form "<code>.<subject>" are split at the first dot throughout to key the test-id
 * map and the rank cache.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.SubjectPickerDialog;

import base.BaseActivity;

import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.cyvalin.koushik.ugcnetpractice.ChooseAvatar;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import adapter.HistoryAdapter;
import adapter.MockTestAdapter;

import tasks.CompletionListener;
import tasks.Task;
import tasks.TaskResults;
import tasks.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its fields are filled in stages: loadData's completion listener sets the list and map fields,
 * setupViews binds the views, and later callbacks read selectedTab, rankCache, hasScore and
 * userPercentage.
 */
public class LandingPage extends BaseActivity {

    /**
     * Holds one tab per tabNames entry, added in setupViews, so a tab position is also an index
     * into subjectEntries.
     */
    TabLayout rankTabs;
    /**
     * Subject names without the code prefix, appended by populateSubjects in subjectEntries order,
     * so index i in both lists names the same subject.
     */
    List<String> tabNames=new ArrayList<>();
    RecyclerView historyRecycler;
    HistoryAdapter historyAdapter;
    /**
     * Maps a subject name (the mock document id after its first dot) to that document's MockTestID
     * field; set in onComplete and required to be non-null by setupViews and every spinner and
     * button handler.
     */
    Map<String,String> testIdBySubject;
    /**
     * myMockTests and doneMockTests come from getMockLists; subjectNames is the key set of
     * testIdBySubject in the map's iteration order and backs the subject spinner.
     */
    List<String> myMockTests,doneMockTests,subjectNames;
    List<HistoryAdapter.HistoryEntry> historyEntries;
    MockTestAdapter mockTestAdapter;
    View leaderboardButton;

    Spinner subjectSpinner;

    /**
     * Every value of testIdBySubject, collected in onComplete in key-set order.
     */
    List<String> testIds;

    /**
     * One leaderboard position as display strings: showRankHolders shows name and marks as text
     * and passes avatarID to getAvatarUrl for the photo.
     */
    public static class RankHolderData{
        public RankHolderData(String name,String avatarID,String marks){
            this.name=name;this.avatarID=avatarID;this.marks=marks;
        }
        public String name;
        public String avatarID;
        /**
         * Kept as a string and shown as-is, with no number formatting.
         */
        String marks;

        @Override
        public String toString() {
            return "RankHolderData{" +
                    "name='" + name + '\'' +
                    ", avatarID='" + avatarID + '\'' +
                    ", marks='" + marks + '\'' +
                    '}';
        }
    }

    /**
     * Coded entries "<code>.<subject>", filled once by populateSubjects; the whole entry goes to
     * getRankHolders, while only the part after the dot names tabs and cache keys.
     */
    List<String> subjectEntries=new ArrayList<>();
    /**
     * Index of the rank tab last chosen, whether by tapping a tab or through the picker dialog;
     * the leaderboard button and late rank answers read it.
     */
    int selectedTab=0;

    /**
     * Needs onComplete to have set testIdBySubject, myMockTests and doneMockTests, and needs
     * subjectNames and subjectEntries to be non-empty, since it reads element 0 of each. Every
     * call removes and re-adds the tabs and registers the listeners again.
     */
    private void setupViews(){
        rankThreeText=findViewById(R.id.rank_text_3);
        rankThreeMarksText=findViewById(R.id.marks_text_3);
        rankThreeMarks=findViewById(R.id.rank_3_marks);
        rankThreeName=findViewById(R.id.name_3);
        rankThreePhoto=findViewById(R.id.photo_3);
        rankThreeDivider=findViewById(R.id.view_3);

        rankTwoText=findViewById(R.id.rank_2_text);
        rankTwoMarksText=findViewById(R.id.marks_text_2);
        rankTwoMarks=findViewById(R.id.rank_2_marks);
        rankTwoName=findViewById(R.id.name_2);
        rankTwoPhoto=findViewById(R.id.photo_2);
        rankTwoDivider=findViewById(R.id.view_2);

        rankOneName=findViewById(R.id.name_1);
        rankOnePhoto=findViewById(R.id.photo_1);
        rankOneMarks=findViewById(R.id.rank_1_marks);
        rankOneInfo=findViewById(R.id.rank_1_info_layout);
        historyRecycler =findViewById(R.id.history_rv);
        rankTabs=findViewById(R.id.rank_tab_View);

        // Only a null history result shows the "no history" text; a non-null empty list hides it
        // and sets an adapter with no rows.
        if(historyEntries!=null){
            findViewById(R.id.no_history_tv).setVisibility(View.GONE);
            historyAdapter=new HistoryAdapter(this,historyEntries);
            System.out.println("History List : "+historyEntries);
            historyRecycler.setAdapter(historyAdapter);
            historyRecycler.setLayoutManager(new LinearLayoutManager(this));
            historyRecycler.setHasFixedSize(true);
        }
        else findViewById(R.id.no_history_tv).setVisibility(View.VISIBLE);

        // The spinner follows the map's key order, not the subjectEntries order the rank tabs use.
        subjectNames=new ArrayList<>(testIdBySubject.keySet());
        subjectSpinner=findViewById(R.id.subject_spinner);
        ArrayAdapter<String> subjectAdapter=new ArrayAdapter<>(this,R.layout.dropdown_item_dark,subjectNames);
        subjectSpinner.setAdapter(subjectAdapter);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Wraps the chosen subject's test id in a one-element list and gives the mock list
                // a fresh adapter on each selection; the adapter's third argument is false here
                // and true for the user's own list below.
                String selectedSubject=subjectNames.get(i);
                List<String> selectedTestIds=new ArrayList<>();
                selectedTestIds.add(testIdBySubject.get(selectedSubject));
                mockTestAdapter=new MockTestAdapter(selectedTestIds,LandingPage.this,false);
                RecyclerView allMocks=findViewById(R.id.mock_test_rv);
                allMocks.setAdapter(mockTestAdapter);
                allMocks.setLayoutManager(new LinearLayoutManager(LandingPage.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ImageView avatar=findViewById(R.id.avatar);
        // avatarId came from the getAvatar task; onWindowFocusChanged loads this image again
        // whenever the window regains focus.
        Picasso.get().load(new FirebaseDataManager().getAvatarUrl(avatarId)).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LandingPage.this,ChooseAvatar.class));
            }
        });
        leaderboardButton=findViewById(R.id.leaderboard_btn);
        // Clearing first leaves the strip holding exactly tabNames in order, which keeps a tab
        // position equal to its subjectEntries index.
        rankTabs.removeAllTabs();
        for(String entry:tabNames){
            rankTabs.addTab(rankTabs.newTab().setText(entry));
        }
        // Set to the first spinner name here; the subject spinner's listener does not update it.
        selectedSubject=subjectNames.get(0);
        // Initial rank load for the selected tab. Example: position 0 gives "1.Economics", whose
        // cache key in loadRankHolders is "Economics".
        loadRankHolders(subjectEntries.get(rankTabs.getSelectedTabPosition()));
        rankTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before switchTab, because loadRankHolders' callback only displays a
                // result whose subject equals tabNames.get(selectedTab).
                selectedTab=tab.getPosition();
                switchTab(rankTabs.getSelectedTabPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        findViewById(R.id.sub_menu_button_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given tabNames and must hand back an Integer tab position, which
                // is unboxed by the cast below.
                new SubjectPickerDialog(LandingPage.this, new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                        int tabPos=(int)obj;
                        selectedTab=tabPos;
                        // setScrollPosition only moves the tab indicator and does not select the
                        // tab, so the tab listener above does not run; selectedTab and switchTab
                        // are therefore set here directly.
                        rankTabs.setScrollPosition(tabPos,0.0f,true);
                        switchTab(tabPos);
                    }
                },tabNames).show();
            }
        });

        RecyclerView myMocks=findViewById(R.id.my_mocks_rv);
        List<String> myMocksIds=new ArrayList<>();
        // Keeps the user's mocks not yet done. Example: mine [A, B, C], done [B] gives [A, C];
        // duplicates in the user's list are kept.
        for(String mock:myMockTests){
            if(!doneMockTests.contains(mock)) myMocksIds.add(mock);
        }
        // This local adapter is separate from the mockTestAdapter field, which only the subject
        // spinner's listener sets.
        MockTestAdapter mockTestAdapter=new MockTestAdapter(myMocksIds,this,true);
        myMocks.setAdapter(mockTestAdapter);
        myMocks.setLayoutManager(new LinearLayoutManager(this));

        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the rank tab's subject, not the subject spinner's. The TestID extra is null
                // when no mock document maps to that subject name.
                String selectedSub=tabNames.get(selectedTab);
                Intent goToLeaderBoard=new Intent(LandingPage.this,LeaderboardActivity.class);
                goToLeaderBoard.putExtra("Subject",selectedSub);
                goToLeaderBoard.putExtra("TestID",testIdBySubject.get(selectedSub));
                System.out.println(selectedSub+" , "+testIdBySubject.get(selectedSub));
                startActivity(goToLeaderBoard);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ShimmerFrameLayout shimmer=findViewById(R.id.shimmer);
        // Stops the loading shimmer only after all data has been bound to the views.
        shimmer.stopShimmer();

        findViewById(R.id.support_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = "https://api.whatsapp.com/send?phone=+915550100000";
                // Opens the support link with ACTION_VIEW, so whichever installed app handles it
                // decides what appears; when none can, startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        Spinner spinner=findViewById(R.id.subject_spinner_cutoff);
        // cutoffSubjectIds holds the full mock document ids, code prefix included, appended by the
        // getMockTests task before setupViews runs.
        ArrayAdapter<String> cutoffSubjectAdapter=new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line, cutoffSubjectIds);
        spinner.setAdapter(cutoffSubjectAdapter);

        // These strings are looked up directly as keys in the map getCutoffs returns, so they must
        // match its keys exactly; their order sets the spinner positions.
        final List<String> categories=new ArrayList<String>();
        categories.add("EWS");
        categories.add("OBC(NCL)");
        categories.add("PWD-HI-EW");
        categories.add("PWD-HI-OB");
        categories.add("PWD-HI-SC");
        categories.add("PWD-HI-ST");
        categories.add("PWD-HI-UR");
        categories.add("PWD-LM-EW");
        categories.add("PWD-LM-OB");
        categories.add("PWD-LM-SC");
        categories.add("PWD-LM-ST");
        categories.add("PWD-LM-UR");
        categories.add("PWD-OD&AO-EW");
        categories.add("PWD-OD&AO-OB");
        categories.add("PWD-OD&AO-SC");
        categories.add("PWD-OD&AO-ST");
        categories.add("PWD-OD&AO-UR");
        categories.add("PWD-VI-EW");
        categories.add("PWD-VI-OB");
        categories.add("PWD-VI-SC");
        categories.add("PWD-VI-ST");
        categories.add("PWD-VI-UR");
        categories.add("SC");
        categories.add("ST");
        categories.add("UNRESERVED");

        final Spinner categorySpinner=findViewById(R.id.category_spinner);
    // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categories);

        categorySpinner.setAdapter(dataAdapter);
        // A category change reads the current subject from the other spinner, so both selections
        // feed each request.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // cutoff subject entries have the form "<code>.<subject>"
                String cutoffSub=spinner.getSelectedItem().toString();
                // Example: "87.Computer Science and Applications" gives code "87" and the map key
                // "Computer Science and Applications". An item with no dot makes indexOf return
                // -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
                String code=cutoffSub.substring(0,cutoffSub.indexOf('.'));
                String cutoffCategory=categories.get(position);
                String testID=testIdBySubject.get(cutoffSub.substring(cutoffSub.indexOf('.')+1));
                loadCutoffs(code,cutoffCategory,testID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A subject change keeps the current category; both listeners build the same three
        // arguments, so changing either spinner refreshes the whole cutoff panel.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String cutoffSub=cutoffSubjectIds.get(position);
                String code=cutoffSub.substring(0,cutoffSub.indexOf('.'));
                String cutoffCategory=categorySpinner.getSelectedItem().toString();
                String testID=testIdBySubject.get(cutoffSub.substring(cutoffSub.indexOf('.')+1));
                loadCutoffs(code,cutoffCategory,testID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * animateOut posts loadRankHolders for the new index after animDuration; until that answer
     * arrives, the three slots show "---", "..." and the default icon set here, while animateIn
     * starts at once.
     */
    private void switchTab(int newTabPosition){
        animateOut(newTabPosition);
        rankOneName.setText("---");
        rankOneMarks.setText("...");
        rankTwoName.setText("---");
        rankTwoMarks.setText("...");
        rankThreeName.setText("---");
        rankThreeMarks.setText("...");
        rankOnePhoto.setImageResource(R.drawable.ic_account_circle_black_24dp);
        rankTwoPhoto.setImageResource(R.drawable.ic_account_circle_black_24dp);
        rankThreePhoto.setImageResource(R.drawable.ic_account_circle_black_24dp);
        animateIn();
    }
    /**
     * Reads indexes 0 to 2, so holders must have at least three entries. Each photo shows the
     * default icon while it loads and when loading fails.
     */
    private void showRankHolders(RankHolderData[] holders){
        RankHolderData first_holder=holders[0];
        RankHolderData second_holder=holders[1];
        RankHolderData third_holder=holders[2];

        rankOneName.setText(first_holder.name);
        rankOneMarks.setText(first_holder.marks);

        rankTwoName.setText(second_holder.name);
        rankTwoMarks.setText(second_holder.marks);

        rankThreeName.setText(third_holder.name);
        rankThreeMarks.setText(third_holder.marks);

        Picasso.get().load(new FirebaseDataManager().getAvatarUrl(first_holder.avatarID))
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .error(R.drawable.ic_account_circle_black_24dp)
                .into(rankOnePhoto);

        Picasso.get().load(new FirebaseDataManager().getAvatarUrl(second_holder.avatarID))
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .error(R.drawable.ic_account_circle_black_24dp)
                .into(rankTwoPhoto);

        Picasso.get().load(new FirebaseDataManager().getAvatarUrl(third_holder.avatarID))
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .error(R.drawable.ic_account_circle_black_24dp)
                .into(rankThreePhoto);
    }
    /**
     * Called once from onCreate before loadData, because setupViews and the rank loaders read both
     * lists. The entries are in plain string order, so "10" follows "1" and precedes "2", two
     * entries share code 3, and this order is the tab order. The text after the dot is used as it
     * stands, trailing spaces included, as tab name and cache key.
     */
    private void populateSubjects(){
        subjectEntries.add("1.Economics");
        subjectEntries.add("10.Social Work");
        subjectEntries.add("11.Defence and Strategic Studies");
        subjectEntries.add("12.Home Science");
        subjectEntries.add("14.Public Administration");
        subjectEntries.add("15.Population Studies");
        subjectEntries.add("16.Music");
        subjectEntries.add("17.Management");
        subjectEntries.add("18.Maithili");
        subjectEntries.add("2.Political Science");
        subjectEntries.add("20.Hindi");
        subjectEntries.add("27.Telugu");
        subjectEntries.add("3.Life Sciences");
        subjectEntries.add("3.Philosophy");
        subjectEntries.add("30.English");
        subjectEntries.add("31.Linguistics");
        subjectEntries.add("39.French");
        subjectEntries.add("4.Psychology");
        subjectEntries.add("40.Spanish");
        subjectEntries.add("44.German");
        subjectEntries.add("46.Adult Education");
        subjectEntries.add("47.Physical Education");
        subjectEntries.add("49.Arab Culture and Islamic Studies");
        subjectEntries.add("5.Sociology");
        subjectEntries.add("50.Indian Culture");
        subjectEntries.add("55.Labour Welfare");
        subjectEntries.add("58.Law");
        subjectEntries.add("59.Library and Information Science");
        subjectEntries.add("6.History");
        subjectEntries.add("60.Buddhist, Jaina, Gandhian and Peace Studies");
        subjectEntries.add("62.Comparative Study of Religions");
        subjectEntries.add("63.Mass Communication and Journalism");
        subjectEntries.add("65.Performing Art - Dance,Drama,Theatre");
        subjectEntries.add("66.Museology ");
        subjectEntries.add("67.Archaeology");
        subjectEntries.add("68.Criminology");
        subjectEntries.add("7.Anthropology");
        subjectEntries.add("70.Tribal & Regional Language Lit");
        subjectEntries.add("71.Folk Literature");
        subjectEntries.add("72.Comparative Literature");
        subjectEntries.add("74.Women Studies");
        subjectEntries.add("79.Visual Art");
        subjectEntries.add("8.Commerce");
        subjectEntries.add("80.Geography");
        subjectEntries.add("81.Social Medicine ");
        subjectEntries.add("82.Forensic Science");
        subjectEntries.add("87.Computer Science and Applications");
        subjectEntries.add("88.Electronic Science");
        subjectEntries.add("89.Environmental Sciences");
        subjectEntries.add("9.Education");
        subjectEntries.add("90.International and Area Studies");
        subjectEntries.add("92.Human Rights and Duties");
        subjectEntries.add("93.Tourism Administration and Management");

        // tab names drop the numeric code prefix
        for(String entry:subjectEntries){
            // Example: in "87.Computer Science and Applications" the dot is at index 2, so
            // substring(3) gives "Computer Science and Applications".
            tabNames.add(entry.substring(entry.indexOf('.')+1));
        }
    }

    /**
     * Starts three animators of animDuration together: translation 150 to 0 on the rank-one info
     * layout and the rank-two and rank-three labels, alpha 0 to 1 on those plus all names and
     * photos, and scale 0 to 1 on the photos only.
     */
    public void animateIn(){
        animating=true;
        ValueAnimator translationAnimator=ValueAnimator.ofFloat(150.0f,0.0f);
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setRankOneInfoTranslation(value);
                setRankTwoTranslation(value);
                setRankThreeTranslation(value);
            }
        });
        ValueAnimator alphaAnimator=ValueAnimator.ofFloat(0.0f,1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setRankOneInfoAlpha(value);
                setRankTwoAlpha(value);
                setRankThreeAlpha(value);
                setNameAndPhotoAlpha(value);
            }
        });
        ValueAnimator scaleAnimator=ValueAnimator.ofFloat(0.0f,1.0f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setPhotoScale(value);
            }
        });
        translationAnimator.setDuration(animDuration);
        alphaAnimator.setDuration(animDuration);
        scaleAnimator.setDuration(animDuration);
        translationAnimator.start();
        alphaAnimator.start();
        scaleAnimator.start();
        // The Handler runs on the calling thread's looper and clears the flag after the same
        // duration the animators use.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animating=false;
            }
        },animDuration);
    }

    /**
     * Mirror of animateIn: translation 0 to 150, alpha 1 to 0 and scale 1 to 0. newIndex is a
     * subjectEntries index, and its rank load is deferred until the outgoing animation's duration
     * has passed.
     */
    public void animateOut(final int newIndex){
        animating=true;
        ValueAnimator translationAnimator=ValueAnimator.ofFloat(0.0f,150.0f);
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setRankOneInfoTranslation(value);
                setRankTwoTranslation(value);
                setRankThreeTranslation(value);
            }
        });
        ValueAnimator alphaAnimator=ValueAnimator.ofFloat(1.0f,0.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setRankOneInfoAlpha(value);
                setRankTwoAlpha(value);
                setRankThreeAlpha(value);
                setNameAndPhotoAlpha(value);
            }
        });
        ValueAnimator scaleAnimator=ValueAnimator.ofFloat(1.0f,0.0f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                setPhotoScale(value);
            }
        });
        translationAnimator.setDuration(animDuration);
        alphaAnimator.setDuration(animDuration);
        scaleAnimator.setDuration(animDuration);
        translationAnimator.start();
        alphaAnimator.start();
        scaleAnimator.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animating=false;
                loadRankHolders(subjectEntries.get(newIndex));
            }
        },animDuration);
    }


    /**
     * Adds four tasks to one TaskRunner; each starts a repository request and, in that request's
     * callback, stores its result with put under a key and then calls complete(). onComplete reads
     * the same key strings back, so a key renamed on only one side reads back nothing.
     */
    void loadData(){
        final FirebaseDataManager repository=new FirebaseDataManager();
        final TaskRunner taskRunner=new TaskRunner();

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                repository.getMockLists(new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                        // The result is an Object[] whose element 0 is the user's mock list and
                        // element 1 the done list; other shapes fail on these casts.
                        List<String> myMocks=(List<String>)((Object[])obj)[0];
                        List<String> doneMocks=(List<String>)((Object[])obj)[1];
                        put("MyMockList",myMocks);
                        put("DoneMockList",doneMocks);
                        complete();
                    }
                });
            }
        });

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                repository.getMockTests(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        List<DocumentSnapshot> docs=(List<DocumentSnapshot>)result;
                        Map<String,Object> all_mocks_subject_wise=new HashMap<>();
                        for(DocumentSnapshot doc:docs){
                            // The key is the document id after its first dot. If two documents
                            // share that subject part, the later one overwrites the earlier in the
                            // map, while both ids still go into cutoffSubjectIds.
                            String subject=doc.getId().substring(doc.getId().indexOf(".")+1);
                            cutoffSubjectIds.add(doc.getId());
                            all_mocks_subject_wise.put(subject,doc.getString("MockTestID"));
                        }
                        put("AllMockIDs",all_mocks_subject_wise);
                        complete();
                    }
                });
            }
        });

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                repository.getHistory(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        List<HistoryAdapter.HistoryEntry> entries=(List<HistoryAdapter.HistoryEntry>)result;
                        put("historyList",entries);
                        complete();
                    }
                });
            }
        });
        
        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                repository.getAvatar(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        String avatarID=(String)result;
                        put("avatar",avatarID);
                        complete();
                    }
                });
            }
        });

        // Copies every result into fields before calling setupViews, which reads them all.
        taskRunner.setCompletionListener(new CompletionListener() {
            @Override
            public void onComplete(TaskResults taskResults) {
                myMockTests=(List<String>) taskResults.get("MyMockList");
                doneMockTests=(List<String>) taskResults.get("DoneMockList");
                testIdBySubject=(Map<String, String>) taskResults.get("AllMockIDs");
                historyEntries=(List<HistoryAdapter.HistoryEntry>)taskResults.get("historyList");
                avatarId=(String)taskResults.get("avatar");
                // Builds testIds in the same key-set order the subject spinner uses.
                testIds=new ArrayList<>();
                for(String mock:testIdBySubject.keySet()){
                    testIds.add(testIdBySubject.get(mock));
                }
                System.out.println(historyEntries);
                setupViews();
            }
        });

        taskRunner.start();
    }
    /**
     * Both stay empty strings until onComplete and setupViews assign them.
     */
    String selectedSubject="";
    String avatarId="";

    /**
     * code selects the cutoff document, category selects an entry within it, and testID selects
     * the user's score. The result views are looked up on every call, and the cutoff fetch starts
     * only inside the score callback.
     */
    public void loadCutoffs(String code,String category,String testID){
        percLabel=findViewById(R.id.perc_label);
        cutoffJrfText=findViewById(R.id.cutoff_jrf_tv);
        cutoffAstText=findViewById(R.id.cutoff_ast_tv);
        yourPercJrfText=findViewById(R.id.your_perc_jrf_tv);
        yourPercAstText=findViewById(R.id.your_perc_ast_tv);
        totalJrfText=findViewById(R.id.total_jrf_tv);
        totalAstText=findViewById(R.id.total_ast_tv);
        FirebaseDataManager repository=new FirebaseDataManager();
        repository.getUserScore(testID, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                ArrayList<Object> user_score= (ArrayList<Object>) result;
                // The result list must hold a Long raw score at index 0 and a Boolean has-score
                // flag at index 1; any other types fail on these casts.
                long value=(long)user_score.get(0);
                boolean hasScore=(boolean)user_score.get(1);
                LandingPage.this.hasScore=hasScore;
                if(hasScore){
                    // score out of 150, as a percentage with two decimals
                    double percentage=((double)Math.round(value*10000/150.0))/100;
                    // Example: value 97 gives 970000 / 150.0 = 6466.67, which rounds to 6467 and
                    // becomes 64.67 after dividing by 100.
                    percLabel.setText("Your percentage is "+percentage+"%");
                    LandingPage.this.userPercentage=percentage;
                }
                else percLabel.setText("Your percentage is: NA");
                // The cutoffs are fetched once this subject's score is in, since they are
                // compared with it.
        new FirebaseDataManager().getCutoffs(code, new ResultCallback() {
        @Override
        public void onResult(Object obj) {
            Map<String,Map<String,Object>> all_categories=(Map<String,Map<String,Object>>)obj;
            // The chosen category's entry must carry CutoffPercJRF, CutoffPercAst, TotalJRF and
            // TotalAst; each is parsed from its toString form, so both numbers and numeric text
            // are accepted.
            Map<String,Object> cutoffInfo=all_categories.get(category);
            try {
                double cutoffPercJRF = Double.parseDouble(cutoffInfo.get("CutoffPercJRF").toString());
                double cutoffPercAst = Double.parseDouble(cutoffInfo.get("CutoffPercAst").toString());
                // Integer.parseInt rejects decimal text such as "12.0", which sends the panel into
                // the catch below.
                long totalJRF = Integer.parseInt(cutoffInfo.get("TotalJRF").toString());
                long totalAst = Integer.parseInt(cutoffInfo.get("TotalAst").toString());

                cutoffJrfText.setText(cutoffPercJRF + "%");
                cutoffAstText.setText(cutoffPercAst + "%");
                totalAstText.setText(totalAst + "");
                totalJrfText.setText(totalJRF + "");

                // Both hasScore and userPercentage were written for this subject by the
                // getUserScore callback, which started this fetch.
                double diff_JRF = userPercentage - cutoffPercJRF;
                double diff_Ast = userPercentage - cutoffPercAst;
                if(hasScore) {
                    // Each difference selects one of three styles. Example: 64.67 against a cutoff
                    // of 70 gives a negative difference, so red "Less by" is shown with its
                    // absolute value; "Same as cutoff" needs the two doubles to be exactly equal.
                    if (diff_Ast < 0) {
                        yourPercAstText.setTextColor(getResources().getColor(R.color.DarkRed));
                        yourPercAstText.setText("Less by " + Math.abs(diff_Ast) + "%");
                    } else if (diff_Ast == 0)
                    {
                        yourPercAstText.setTextColor(getResources().getColor(R.color.steelBlue));
                        yourPercAstText.setText("Same as cutoff");
                    } else if (diff_Ast > 0) {
                        yourPercAstText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        yourPercAstText.setText("More by " + (diff_Ast) + "%");
                    }

                    if (diff_JRF < 0) {
                        yourPercJrfText.setTextColor(getResources().getColor(R.color.DarkRed));
                        yourPercJrfText.setText("Less by " + Math.abs(diff_JRF) + "%");
                    } else if (diff_JRF == 0) {
                        yourPercJrfText.setTextColor(getResources().getColor(R.color.steelBlue));
                        yourPercJrfText.setText("Same as cutoff");
                    } else if (diff_JRF > 0) {
                        yourPercJrfText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        yourPercJrfText.setText("More by " + (diff_JRF) + "%");
                    }
                }
                else{
                    yourPercJrfText.setText("Nil");
                    yourPercAstText.setText("Nil");
                }
            }
            catch (NumberFormatException ne){
                // Any non-numeric field sets all six values to "Nil", the user's comparison lines
                // included, even when a score exists.
                cutoffJrfText.setText("Nil");
                cutoffAstText.setText("Nil");
                yourPercJrfText.setText("Nil");
                yourPercAstText.setText("Nil");
                totalJrfText.setText("Nil");
                totalAstText.setText("Nil");
            }
        }
    });
            }
        });
    }
    /**
     * Maps a subject name to its RankHolderData[] result. Created in onCreate before loadData and
     * never cleared, so each subject is fetched at most once per activity instance unless two
     * loads of it overlap.
     */
    Map<String,Object> rankCache;


    TextView rankOneName;
    TextView rankOneMarks;
    CircularImageView rankOnePhoto;
    LinearLayout rankOneInfo;
    TextView rankTwoText;
    TextView rankTwoMarksText;
    TextView rankTwoMarks;
    TextView rankTwoName;
    CircularImageView rankTwoPhoto;
    TextView rankThreeText;
    TextView rankThreeMarksText;
    TextView rankThreeMarks;
    TextView rankThreeName;
    CircularImageView rankThreePhoto;
    View rankTwoDivider,rankThreeDivider;
    TextView percLabel;

    TextView cutoffJrfText;
    TextView cutoffAstText;
    TextView yourPercJrfText;
    TextView yourPercAstText;
    TextView totalJrfText;
    TextView totalAstText;
    /**
     * Both are written by the getUserScore callback in loadCutoffs, and the cutoff callback reads
     * them afterwards.
     */
    double userPercentage;
    boolean hasScore;

    /**
     * Full mock document ids appended by the getMockTests task; this list backs the cutoff subject
     * spinner, and its entries are split at the first dot.
     */
    List<String> cutoffSubjectIds=new ArrayList<>();
    /**
     * Milliseconds, shared by every animator and by the delayed runnables that clear animating and
     * start the rank load.
     */
    long animDuration=200;
    /**
     * True from the start of animateIn or animateOut until its delayed runnable runs.
     */
    boolean animating=false;
    /**
     * This setter and the ones below each apply one animator value to a fixed group of the views
     * bound in setupViews, so none may run before setupViews.
     */
    public void setNameAndPhotoAlpha(float value){
        rankOnePhoto.setAlpha(value);
        rankTwoPhoto.setAlpha(value);
        rankThreePhoto.setAlpha(value);

        rankOneName.setAlpha(value);
        rankTwoName.setAlpha(value);
        rankThreeName.setAlpha(value);
    }
    public void setPhotoScale(float value){
        rankOnePhoto.setScaleX(value);
        rankOnePhoto.setScaleY(value);

        rankTwoPhoto.setScaleX(value);
        rankTwoPhoto.setScaleY(value);

        rankThreePhoto.setScaleX(value);
        rankThreePhoto.setScaleY(value);
    }
    public void setRankOneInfoAlpha(float value){
        rankOneInfo.setAlpha(value);
    }
    public void setRankOneInfoTranslation(float value){
        rankOneInfo.setTranslationY(value);
    }
    public void setRankTwoAlpha(float value){
        rankTwoDivider.setAlpha(value);
        rankTwoText.setAlpha(value);
        rankTwoMarksText.setAlpha(value);
        rankTwoMarks.setAlpha(value);
    }
    public void setRankTwoTranslation(float value){
        rankTwoDivider.setTranslationY(value);
        rankTwoText.setTranslationY(value);
        rankTwoMarksText.setTranslationY(value);
        rankTwoMarks.setTranslationY(value);
    }
    public void setRankThreeAlpha(float value){
        rankThreeDivider.setAlpha(value);
        rankThreeText.setAlpha(value);
        rankThreeMarksText.setAlpha(value);
        rankThreeMarks.setAlpha(value);
    }
    public void setRankThreeTranslation(float value){
        rankThreeDivider.setTranslationY(value);
        rankThreeText.setTranslationY(value);
        rankThreeMarksText.setTranslationY(value);
        rankThreeMarks.setTranslationY(value);
    }
    /**
     * subjectEntry is a subjectEntries entry of the form "<code>.<subject>". The cache key is the
     * subject part, so entries that share a code are cached separately. The full entry goes to
     * getRankHolders, whose result is a map keyed by subject.
     */
    public void loadRankHolders(final String subjectEntry){
        // Example: "3.Philosophy" gives the key "Philosophy".
        final String subject=subjectEntry.substring(subjectEntry.indexOf('.')+1);
        // A cache hit is shown at once with no request; the stored value must be a
        // RankHolderData[].
        if(rankCache!=null&&rankCache.containsKey(subject)) showRankHolders((RankHolderData[])rankCache.get(subject));
        else{
            FirebaseDataManager repository=new FirebaseDataManager();
            repository.getRankHolders(subjectEntry,
                    new ResultCallback() {
                        @Override
                        public void onResult(Object obj) {
                            // The callback's map is keyed by subject name, the same part after the
                            // dot used for the cache key.
                            RankHolderData[] rankHolders=((Map<String, RankHolderData[]>)obj).get(subject);
                            // The result is cached even when the user has moved to another tab, so
                            // returning to that tab later needs no request.
                            rankCache.put(subject,rankHolders);
                            // A late answer for a subject no longer selected is only cached.
                            if(tabNames.get(selectedTab).equals(subject)) showRankHolders(rankHolders);
                        }
                    });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: rankCache must exist before any rank callback writes to it, and
        // populateSubjects must fill subjectEntries and tabNames before loadData's completion
        // listener calls setupViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        getTopBar().hide();
        rankCache=new HashMap<>();
        populateSubjects();
        loadData();
    }

    // reloads the avatar, which may have been changed in ChooseAvatar
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Fetches the avatar id again on each focus gain. The view is checked for null before
        // Picasso loads into it, since the callback can arrive at any time.
        if(hasFocus){
            FirebaseDataManager repository=new FirebaseDataManager();
            repository.getAvatar(new ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    String avatarID=(String)obj;
                    if(findViewById(R.id.avatar)!=null)
                    Picasso.get().load(new FirebaseDataManager().getAvatarUrl(avatarID)).into((ImageView)findViewById(R.id.avatar));
                }
            });
        }
    }
}
