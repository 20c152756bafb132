/*
 * Runs the app's main screen: onCreate reads the package version, wires the toolbar, drawer and
 * bottom bar to one NavController, then checks the signed-in Firebase user and sends anyone not
 * signed in to Register. For a signed-in user with a network, updateNavHeader starts
 * fetchSubjects, fills the drawer header and schedules an exact alarm. fetchSubjects and
 * loadPremiumSubjects start two asynchronous Firestore queries that share the editor field: every
 * subject id is committed under "Subjects" and the user's subscribed subjects under "MySubjects".
 * The subscribed list is then handed to FirebaseDataManager, and once that sync reports back the
 * subjects become messaging topics. Navigation changes decide whether the bottom bar and help
 * button are shown.
 */
package com.cyvalin.koushik.ugcnetpractice.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.cyvalin.koushik.ugcnetpractice.AlarmReceiver;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.Register;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.quiz.AlarmScheduler;

public class IndexActivity extends AppCompatActivity implements com.google.android.play.core.listener.StateUpdatedListener {
    private NavController navController;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    private BottomNavigationView bottomNavView;
    /**
     * Set by the first back press on the start destination and cleared by a task posted 2000 ms
     * later, so only a second press inside that window exits.
     */
    private boolean backPressedOnce = false;

    private FirebaseFirestore firestore;
    private SharedPreferences prefs;
    /**
     * Created in fetchSubjects before either Firestore query starts; both query callbacks stage
     * values and commit through this one editor, so it must exist before either completes.
     */
    private SharedPreferences.Editor editor;
    private FirebaseUser user;
    /**
     * subjects gets every document id of the Subjects collection; mySubjects gets the ids of the
     * user's subscribedSubjects collection and is filled only in onPremiumSubjectsLoaded.
     */
    private Set<String> subjects, mySubjects;

    PendingIntent alarmIntent;
    Intent alarmReceiverIntent;

    /**
     * Parsed from the package versionName in onCreate and shown in the drawer; a name such as
     * "2.1" gives 2.1, and it stays 0.0 when the package lookup fails.
     */
    Double appVersion = 0.0;

    ExtendedFloatingActionButton needHelpFab;
    /**
     * Request code 9 and the same explicit intent give a matching PendingIntent on every call, so
     * each schedule targets the same alarm.
     */
    private void createAlarmIntent(){
        alarmReceiverIntent=new Intent(this,AlarmReceiver.class);
        // FLAG_IMMUTABLE is passed only from API 23, the level where it exists; older releases get
        // no flags.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            alarmIntent=PendingIntent.getBroadcast(this,9,alarmReceiverIntent,PendingIntent.FLAG_IMMUTABLE);
        else
            alarmIntent=PendingIntent.getBroadcast(this,9,alarmReceiverIntent,0);
    }
    /**
     * Sets one exact wake-up alarm at the time AlarmScheduler computes and records
     * NotificationsActive as true in MyPref. Because the PendingIntent matches the earlier one,
     * setExact replaces any alarm already set instead of adding a second.
     */
    private void scheduleNotifications(){
        createAlarmIntent();
        AlarmManager am=(AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        am.setExact(AlarmManager.RTC_WAKEUP,new AlarmScheduler().nextAlarmTime(),alarmIntent);
        Calendar c= Calendar.getInstance();
        c.setTimeInMillis(new AlarmScheduler().nextAlarmTime());
        SharedPreferences preferences= getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("NotificationsActive", true);
        editor.apply();
    }

    /**
     * Must run after setContentView, because every view and the nav host are looked up by id here.
     * It also initialises prefs and firestore, which the later login path uses, so onCreate calls
     * it before checkUserLogin.
     */
    private void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navController = Navigation.findNavController(this, R.id.fragNavHost);
        bottomNavView = findViewById(R.id.bottomNavView);
        navView = findViewById(R.id.nav_view);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        firestore = FirebaseFirestore.getInstance();
        Menu m=navView.getMenu();
        // Adds a drawer entry with id 1 and order 100 reading, for example, "Version: 2.1". The
        // group is made non-checkable, so tapping the entry never shows it as selected.
        m.add(R.id.version_group,1,100, "Version: "+appVersion);
        m.setGroupCheckable(R.id.version_group,false,false);
        m.setGroupVisible(R.id.version_group,true);
        setSupportActionBar(toolbar);

        // Each destination listed here counts as top-level, so the toolbar shows the drawer icon
        // on it rather than an Up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.homeFragment,R.id.demoFragment,R.id.aboutFragment,R.id.prevCutoffFragment, R.id.notesHomeFragment
                , R.id.nav_feedback,R.id.subjectFragment,R.id.syllabusFragment, R.id.myAccountFragment,R.id.faqFragment,R.id.contactUsFragment,R.id.privacyPolicyFragment,R.id.termsFragment, R.id.testMcqFragment, R.id.subscriptionFragment)
                .setOpenableLayout(drawerLayout)
                .build();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to whether the drawer is currently open or closed.
        toggle.syncState();

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavView, navController);
        NavigationUI.setupWithNavController(navView, navController);

        navController.addOnDestinationChangedListener(this::onDestinationChanged);
        // This replaces the item listener that setupWithNavController set on the drawer, so
        // onNavItemSelected must do the navigation itself.
        navView.setNavigationItemSelectedListener(this::onNavItemSelected);
    }

    /**
     * Subscribes the device to General, to one topic per subscribed subject, and to
     * nonPremiumUsers only when no CurrentPremiumUsers document exists for the email,
     * unsubscribing from it otherwise. It also stores the current instance token as instanceID in
     * the user's PremiumUsers document.
     */
    private void subscribeToTopics(){
        FirebaseMessaging.getInstance().subscribeToTopic("General")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribed to General";
                        if (!task.isSuccessful())
                            msg="Subscription to topic failed";
                        System.out.println(msg);
                    }
                });
        // Loops over a copy of mySubjects.
        for(String s:new ArrayList<>(mySubjects)){
            // Topic names lose spaces, commas, hyphens and ampersands, then everything up to the
            // first dot. For example "12. Computer Science, IT" becomes "12.ComputerScienceIT" and
            // then "ComputerScienceIT". With no dot, indexOf gives -1 and substring(0) keeps the
            // whole string.
            s=s.replaceAll(" ","")
                    .replaceAll(",","")
                    .replaceAll("-","")
                    .replaceAll("&","");
            s=s.substring(s.indexOf('.')+1);
            // Effectively final copy for the callback, because s is reassigned inside the loop.
            String topic=s;
            FirebaseMessaging.getInstance().subscribeToTopic(s)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = "Subscribed to "+topic;
                            if (!task.isSuccessful())
                                msg="Subscription to topic failed";
                            else
                                System.out.println(msg);
                        }
                    });
        }
        // A missing document still gives a successful task with a snapshot that does not exist,
        // and that case counts as non-premium.
        firestore.collection("CurrentPremiumUsers")
                .document(user.getEmail())
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot>
                                                   task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot current = task.getResult();
                            if (!current.exists()) {
                                FirebaseMessaging.getInstance().subscribeToTopic("nonPremiumUsers");
                                System.out.println("Subscribed to nonPremiumUsers");
                            }else{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("nonPremiumUsers");
                            }
                        }
                    }
                });
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if(task.isSuccessful()){
                    Map<String, Object> map=new HashMap<>();
                    map.put("instanceID",task.getResult().getToken());
                    // Firestore's update only changes an existing document, so this write fails
                    // when the user has no PremiumUsers document.
                    firestore.collection("PremiumUsers")
                            .document(user.getEmail())
                            .update(map);
                }

            }
        });

    }
    /**
     * Reads the subscribedSubjects subcollection under the user's PremiumUsers document;
     * onPremiumSubjectsLoaded handles the result.
     */
    private void loadPremiumSubjects() {
        firestore.collection("PremiumUsers/" + user.getEmail() + "/subscribedSubjects")
                .get()
                .addOnCompleteListener(this::onPremiumSubjectsLoaded);
    }

    /**
     * When no one is signed in, Register is opened with CLEAR_TOP and this activity finishes, so
     * Back does not return here. When signed in but offline, only a toast appears, and the
     * subjects, header and alarm are all skipped.
     */
    private void checkUserLogin() {
        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) /* Carry on with the activity */ {
            if (isNetworkAvailable()) {
               updateNavHeader();
            }else
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
// Since the user is not signed in go to register activity
            Intent i = new Intent(this, Register.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void saveSubjects() {
        editor.putStringSet("Subjects", subjects);
        // commit writes synchronously. Because the editor is shared, any MySubjects value still
        // pending from fetchSubjects is written in the same commit.
        editor.commit();
    }

    /**
     * fetchSubjects only starts queries and returns at once, so the header text and the alarm are
     * set before any subject data arrives.
     */
    private void updateNavHeader(){
        fetchSubjects();
        TextView name = navView.getHeaderView(0).findViewById(R.id.name);
        TextView email = navView.getHeaderView(0).findViewById(R.id.email);
        name.setText(user.getDisplayName());
        email.setText(user.getEmail());
        scheduleNotifications();
    }
    private void fetchSubjects() {

        mySubjects = new HashSet<>();
        editor = prefs.edit();
        // Stages an empty MySubjects set, so if the subscribed-subjects query fails, the next
        // commit saves no subscribed subjects.
        editor.putStringSet("MySubjects",new HashSet<>());
        loadPremiumSubjects();
        subjects = new HashSet<>();
        // Kept for the anonymous listeners, where this refers to the listener, not the activity.
        Activity activity = this;
        firestore.collection("Subjects").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        subjects.add(document.getId());
                    }
                    saveSubjects();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                    // On a first failure, a fresh IndexActivity is started and this one is finished;
                    // when that one fails too, the error is shown instead.
                    if (getIntent().getBooleanExtra("subjectsRetried", false)) {
                        Toast.makeText(activity, "Could not load the subjects, please try again later", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startActivity(new Intent(activity, IndexActivity.class).putExtra("subjectsRetried", true));
                finish();
            }
        });
    }

    private boolean isNetworkAvailable(){
        ConnectivityManager cm=(ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, and that counts as
        // offline.
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Topic subscription waits until FirebaseDataManager reports back, so it runs only after the
     * subscribed subjects have been synced.
     */
    private void onSubjectsSynced(Object data) {
        subscribeToTopics();
    }

    /**
     * The raw Task's result is cast to QuerySnapshot. On failure nothing is saved or synced, so
     * subscribeToTopics is never reached and no topics are subscribed.
     */
    private void onPremiumSubjectsLoaded(Task task) {
        if(task.isSuccessful()){
            for(QueryDocumentSnapshot s:(QuerySnapshot) task.getResult()
            ) {
                mySubjects.add(s.getId());
            }
            editor.putStringSet("MySubjects",mySubjects);
            editor.commit();
            new com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager()
                    .updateSubjects(new ArrayList<>(mySubjects), this::onSubjectsSynced);
        }

    }

    private void openWhatsapp(View view){
        // Opens the messaging link in whatever app handles the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+910000000000")));
    }

    /**
     * The bottom bar shows only on the six destinations checked here. The help button shows only
     * on homeFragment, which is why needHelpFab must be set before navigation starts.
     */
    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        int dest = destination.getId();
        if (dest == R.id.homeFragment ||
                dest == R.id.subjectFragment ||
                dest == R.id.prevCutoffFragment ||
                dest == R.id.aboutFragment ||
                dest == R.id.subscriptionFragment ||
                dest == R.id.notesHomeFragment) {
            bottomNavView.setVisibility(View.VISIBLE);
        } else
            bottomNavView.setVisibility(View.GONE);
        if (dest == R.id.homeFragment) {
            needHelpFab.setVisibility(View.VISIBLE);
        } else
            needHelpFab.setVisibility(View.GONE);
    }

    /**
     * Rate opens the store app through the market scheme and falls back to the web store page when
     * no app handles it. Share opens a chooser with a plain-text message. Every item, including
     * these two, is then passed to NavigationUI and the drawer is closed; returning true marks the
     * item as handled.
     */
    private boolean onNavItemSelected(MenuItem item) {
        {
            {
                int id = item.getItemId();
                if (id == R.id.nav_rate) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                } else if (id == R.id.nav_share) {
                    try {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra("android.intent.extra.SUBJECT", "UGC NET Mock Tests App");
                        String shareMessage = "\nLet me recommend you this application\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.cyvalin.example.ugcnetpractice" + "\n\n";
                        sendIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                        startActivity(Intent.createChooser(sendIntent, "choose one"));
                    } catch (Exception e) { }
                }
            }
            NavigationUI.onNavDestinationSelected(item, navController);
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        return true;
    }

    private void onUpdateDownloaded() {
    }

    /**
     * Only request code 121 is checked here; any result other than RESULT_OK for it shows an
     * update-failed toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Update failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back first closes an open drawer. On the graph's start destination it needs two presses
     * within 2000 ms to leave; anywhere else it navigates back normally.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (navController.getCurrentDestination().getId() == navController.getGraph().getStartDestination()) {
            if (this.backPressedOnce)
                super.onBackPressed();
            else {
                backPressedOnce = true;
                Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
                // A Handler created without a looper binds to the calling thread, here the main
                // thread, so the reset runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up before setupNavigation, because the destination listener it registers changes
        // this button's visibility.
        needHelpFab= findViewById(R.id.need_help_fab);
        try {
            // Parsed before setupNavigation, which adds the version entry to the drawer.
            appVersion=Double.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setupNavigation();
        checkUserLogin();
        needHelpFab.setOnClickListener(v->openWhatsapp(v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item whose title is not "Search" opens the messaging link, and every item is
        // still passed to the superclass.
        if(!item.getTitle().toString().equals("Search")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+910000000000")));
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStateUpdate(Object state) {
        final InstallState installState = (InstallState) state;
        // Only the DOWNLOADED status is acted on; every other install state is ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded();
        }
    }
}
