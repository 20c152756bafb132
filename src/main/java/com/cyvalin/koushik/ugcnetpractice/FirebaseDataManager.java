/*
 * Wraps the app's Firestore, Cloud Functions, Storage and HTTP calls in callback-style methods, so
 * screens never handle Task objects. Each method starts an asynchronous request and reports
 * through a ResultCallback, BooleanCallback or PaperSettingsCallback once the request finishes;
 * several report nothing when the request fails. The signed-in FirebaseAuth user's email keys the
 * per-user documents and the premium checks, so these methods need a signed-in user.
 * getUnpurchasedSubjects shares completionCounter, completedCount and premiumStatus across the
 * checks it starts. The static avatarUrls cache is filled before the callbacks of getAvatar,
 * getRankHolders and fetchLeaderboard run.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.cyvalin.koushik.ugcnetpractice.MockTest.LandingPage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.storage.FirebaseStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callbacks.BooleanCallback;
import callbacks.CompletionCallback;
import callbacks.ResultCallback;
import callbacks.PaperSettingsCallback;
import adapter.HistoryAdapter;
import leaderboard.LeaderboardAdapter;
import models.CutoffModel;
import okhttp3.Response;

public class FirebaseDataManager {
    /**
     * Set by getUnpurchasedSubjects; each per-subject premium answer calls it, so it counts toward
     * the subject total.
     */
    CompletionCallback completionCounter;
    /**
     * Number of premium-check answers seen by completionCounter, compared with the subject count
     * to decide when to report.
     */
    int completedCount = 0;
    /**
     * Subject id to premium flag, filled by the checks in getUnpurchasedSubjects and read once all
     * of them have answered.
     */
    Map<String, Boolean> premiumStatus = new HashMap<String, Boolean>();
    /**
     * Writes the given fields to CSVData/{email}. It tries update first, because update fails when
     * the document does not exist yet, and falls back to set, which creates the document. The
     * callback gets the same fixed string whatever the outcome.
     */
    void saveCsvData(Map<String, Object> data, final ResultCallback callback)
    {
        FirebaseFirestore.getInstance().collection("CSVData").document(getUserEmail()).update(data).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful())
                {
                    callback.onResult("meows");
                }
                else
                {
                    // Update failed, so write the document with set instead
                    FirebaseFirestore.getInstance().collection("CSVData").document(getUserEmail()).set(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Runs after set whether it succeeded or failed, passing the same
                            // string as the update path.
                            callback.onResult("meows");
                        }
                    });
                }
            }
        });
    }
    /**
     * Asks the addSubjectToUser Cloud Function to link the subject to the signed-in email. Any
     * success becomes true and any failure false.
     */
    public void addSubjectToUser(String subject, final BooleanCallback callback)
    {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("email", getUserEmail());
        data.put("subject", subject);

        FirebaseFunctions.getInstance()
                .getHttpsCallable("addSubjectToUser").call(data)
                .addOnSuccessListener (result -> completeTrue(callback, result))
                .addOnFailureListener (error -> completeFalse(callback, error));
    }
    /**
     * Calls the emailExists endpoint and answers true only when the response body is exactly the
     * text true. Any other body, such as "false" or " true" with a space, gives false.
     */
    public void checkEmailExists(String email, final BooleanCallback callback)
    {
        // The parser factory is set globally on each call. This request reads the raw OkHttp
        // response, not parsed JSON.
        AndroidNetworking.setParserFactory(new GsonParserFactory());
        // Uri.encode escapes characters such as '@' and '+', so the whole address arrives as a
        // single query value.
        // The API's base URL is the setting "api.baseUrl" (a system property), so that a run can
        // point it at a stand-in server.
        AndroidNetworking.get(System.getProperty("api.baseUrl", "https://api.example") + "/emailExists?email=" + Uri.encode(email))
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP error is only printed; the callback is not called.
                        System.out.println(anError);
                    }

                    @Override
                    public void onResponse(Response okHttpResponse) {
                        try {
                            // string() reads the whole body once. A read error lands in the catch
                            // below, which also skips the callback.
                            if (okHttpResponse.body().string().equals("true"))
                            {
                                callback.onResult(true);
                            }
                            else
                            {
                                callback.onResult(false);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Passes every document of MockTests as a List of DocumentSnapshot; a failed query calls
     * nothing back.
     */
    public void getMockTests(ResultCallback callback)
    {
        FirebaseFirestore.getInstance()
                .collection("MockTests")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful())
                        {
                            QuerySnapshot retrieved = task.getResult();
                            List<DocumentSnapshot> tests = retrieved.getDocuments();
                            callback.onResult(tests);
                        }
                    }
                });
    }

    /**
     * Finds the subjects the user has not bought: it runs one isPremium check per Subjects
     * document, then collects the ids whose check answered false. For example, with three subjects
     * of which one is premium, the third answer triggers a callback with the other two ids.
     */
    void getUnpurchasedSubjects(final ResultCallback callback) {
        FirebaseFirestore.getInstance()
                .collection("Subjects")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Reports the result once every subject's premium check has answered
                            completionCounter = new CompletionCallback() {
                                @Override
                                public void onComplete() {
                                    completedCount++;
                                    if (completedCount == task.getResult().getDocuments().size()) {
                                        List<String> unsubscribedSubjects = new ArrayList<String>();
                                        // premiumStatus is a HashMap, so the ids come back in no
                                        // fixed order.
                                        for (String key : premiumStatus.keySet()) {
                                            if (!premiumStatus.get(key))
                                                unsubscribedSubjects.add(key);
                                        }
                                        callback.onResult(unsubscribedSubjects);
                                    }
                                }
                            };
                            QuerySnapshot snapshot = task.getResult();
                            final List<DocumentSnapshot> documents = snapshot.getDocuments();
                            for (final DocumentSnapshot doc : documents) {
                                // The checks run in parallel; each answer stores its flag before
                                // counting, so the map is complete when the count matches. Only
                                // successful checks answer. With an empty collection no check
                                // starts and no result is reported.
                                checkPremium(doc.getId(), new BooleanCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        premiumStatus.put(doc.getId(), result);
                                        completionCounter.onComplete();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Reads PrevCutoff/{year}/{paperType}. Each of the six fields is stored as its toString form.
     * An empty collection (no cut-offs for the pair) gives null. A failed query gives no callback
     * at all.
     */
    public void getCutoffsFor(String year, String paperType, final ResultCallback callback) {

        FirebaseFirestore.getInstance()
                .collection("PrevCutoff")
                .document(year)
                .collection(paperType)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            QuerySnapshot snapshot = task.getResult();
                            List<CutoffModel> cutoffModels = new ArrayList<CutoffModel>();
                            for (DocumentSnapshot doc : snapshot) {
                                CutoffModel model = new CutoffModel();
                                // A missing field makes doc.get return null and toString throw.
                                // That discards every model read so far and stops the loop, so one
                                // bad document turns the whole result into null.
                                try {
                                    model.year = doc.get("year").toString();
                                    model.month = doc.get("month").toString();
                                    model.jrf = doc.get("jrf").toString();
                                    model.jTotal = doc.get("jTotal").toString();
                                    model.asstProf = doc.get("asstProf").toString();
                                    model.aTotal = doc.get("aTotal").toString();
                                    cutoffModels.add(model);
                                } catch (Exception ex) {
                                    cutoffModels = null;
                                    break;
                                }
                            }
                            // Two good documents give a list of two models; an empty collection
                            // gives null.
                            callback.onResult(snapshot.isEmpty() ? null : cutoffModels);

                        }
                    }
                });
    }

    /**
     * Passes the ids of the PrevCutoff documents (the years used by getCutoffsFor), or null when
     * the query fails.
     */
    public void getCutoffs(final ResultCallback callback) {
        FirebaseFirestore.getInstance()
                .collection("PrevCutoff")
                .get()
                .addOnCompleteListener(task -> listDocumentIds(callback, task));
    }

    /**
     * Adapts the Cloud Function success listener to the BooleanCallback; the function's returned
     * data is ignored.
     */
    private static void completeTrue(final BooleanCallback callback, HttpsCallableResult result) {
        callback.onResult(true);
    }

    private static void completeFalse(final BooleanCallback callback, Exception error) {
        callback.onResult(false);
    }

    /**
     * Ids follow the snapshot's order; an empty collection yields an empty list, not null.
     */
    private static void listDocumentIds(final ResultCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<String> ids = new ArrayList<String>();
            QuerySnapshot snapshot = task.getResult();
            for (DocumentSnapshot doc : snapshot)
                ids.add(doc.getId());
            callback.onResult(ids);
        } else
            callback.onResult(null);

    }

    /**
     * Reads PremiumUsers/{email}/subscribedSubjects/{subject} and passes the remaining days as an
     * Integer.
     */
    public void getDaysLeft(String subject, final ResultCallback callback) {
        // One-element array that computeDaysLeft writes its result into.
        final int[] days = new int[1];
        FirebaseFirestore.getInstance()
                .collection("PremiumUsers")
                .document(FirebaseAuth.getInstance().getCurrentUser().getEmail())
                .collection("subscribedSubjects")
                .document(subject)
                .get()
                .addOnCompleteListener(task -> computeDaysLeft(days, callback, task));
        ;
    }

    /**
     * Prefers the subscribedUntil date; without it, falls back to the daysLeft string field, where
     * a missing or non-numeric value counts as 0. A failed read passes nothing.
     */
    private static void computeDaysLeft(int[] days, final ResultCallback callback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = task.getResult();
            if (snapshot.get("subscribedUntil") != null) {
                Date subscribedUntil = snapshot.getDate("subscribedUntil");
                Date curDate = new Date();
                long diff = subscribedUntil.getTime() - curDate.getTime();
                // Whole days, truncated toward zero: 36 hours left gives 1, and a date 36 hours
                // past gives -1.
                days[0] = (int) (diff / 1000 / 60 / 60 / 24);
            } else {
                try {
                    days[0] = Integer.parseInt(snapshot.getString("daysLeft"));
                } catch (NumberFormatException ex) {
                    days[0] = 0;
                }
            }
            callback.onResult(days[0]);
            System.out.println(days[0]);
        }
    }

    String getUserEmail() {
        return FirebaseAuth.getInstance().getCurrentUser().getEmail();
    }

    /**
     * Lists Subjects/{subject}/Papers and passes two lists of equal length: one tmcq value and one
     * lang value per paper document, in snapshot order.
     */
    public void getSubjectPapers(String subject, final PaperSettingsCallback callback) {
        FirebaseFirestore.getInstance()
                .collection("Subjects")
                .document(subject)
                .collection("Papers")
                .get()
                .addOnCompleteListener(task -> collectPaperSettings(callback, task))
                .addOnFailureListener(error -> failPaperSettings(callback, error));
    }

    private static void collectPaperSettings(final PaperSettingsCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            QuerySnapshot snapshot = task.getResult();
            List<String> tmcqSettings = new ArrayList<String>();
            List<String> langSettings = new ArrayList<String>();
            for (DocumentSnapshot doc : snapshot) {
                if (doc.exists()) {
                    // Missing fields fall back to "100" and "English", so both lists keep one
                    // entry per paper and stay index-aligned.
                    if (doc.contains("tmcq"))
                        tmcqSettings.add(doc.getString("tmcq"));
                    else
                        tmcqSettings.add("100");
                    if (doc.contains("lang"))
                        langSettings.add(doc.getString("lang"));
                    else
                        langSettings.add("English");
                }

            }
            callback.onResult(tmcqSettings, langSettings);
        }

    }

    /**
     * Reached only when the query fails. collectPaperSettings ignores unsuccessful tasks, so
     * callers get null lists exactly in that case.
     */
    private static void failPaperSettings(final PaperSettingsCallback callback, Exception e) {
        callback.onResult(null, null);
    }

    /**
     * Calls the isPremium Cloud Function with the user's email and the subject, and passes its
     * result as a boolean. A failed call, or data that is not a Boolean, makes the continuation
     * throw; the final task then fails and no callback is made.
     */
    void checkPremium(String subject, BooleanCallback callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("email", getUserEmail());
        data.put("subject", subject);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("isPremium").call(data)
                .continueWith(new Continuation<HttpsCallableResult, Boolean>() {
                    @Override
                    public Boolean then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        return (Boolean) task.getResult().getData();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful())
                            callback.onResult(task.getResult());
                    }
                });
    }

    /**
     * Replaces the subjects field of CSVData/{email} with the given list. update fails when that
     * document is missing, and the callback gets the same fixed string either way.
     */
    public void updateSubjects(List<String> subjects, final ResultCallback callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("subjects", subjects);
        System.out.println("Updating user details");
        FirebaseFirestore.getInstance()
                .collection("CSVData")
                .document(getUserEmail())
                .update(data)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        callback.onResult("Meows");
                    }
                });

    }

    // Mock tests. A user's bought mock ids are in MockUsers/{email}.myMocks, and each submitted
    // mock is a document MockUsers/{email}/History/{testId} (subject, marks, date). Ranks are worked
    // out on the server into Leaderboard/{testId}/Ranks/{email} (name, marks, rank, avatar). The
    // user's avatar id ("m1", "f3", ...) is CSVData/{email}.avatar; its picture is the Storage file
    // Avatars/{id}.png. A mock's papers are the Storage files MockTests/{testId}/{key}.json.

    static final String[] MOCK_PAPER_KEYS = {"paper1eng", "paper1hin", "paper2def", "paper2hin"};
    /** The avatar of a user who has not chosen one. */
    static final String DEFAULT_AVATAR = "m1";
    /**
     * Download URLs of avatar pictures by avatar id. They are looked up before a result that names
     * avatars is handed on, so that getAvatarUrl can answer at once.
     */
    static final Map<String, String> avatarUrls = new HashMap<String, String>();

    /** The signed-in user's submitted mocks. */
    private CollectionReference mockHistory() {
        return FirebaseFirestore.getInstance().collection("MockUsers").document(getUserEmail()).collection("History");
    }

    /** Passes Object[]{bought mock ids, submitted mock ids}; both lists are empty when there are none. */
    public void getMockLists(final ResultCallback callback) {
        // The history read is nested in the first read's listener, so both lists are passed
        // together. It runs even if the first read failed, which leaves the bought list empty.
        FirebaseFirestore.getInstance().collection("MockUsers").document(getUserEmail()).get()
                .addOnCompleteListener(task -> {
                    List<String> myMocks = new ArrayList<String>();
                    // A missing document or field leaves the bought list empty. The field is cast
                    // to a list of strings without checking its elements.
                    if (task.isSuccessful() && task.getResult().get("myMocks") != null)
                        myMocks.addAll((List<String>) task.getResult().get("myMocks"));
                    mockHistory().get()
                            .addOnCompleteListener(history -> {
                                List<String> done = new ArrayList<String>();
                                if (history.isSuccessful())
                                    for (DocumentSnapshot doc : history.getResult())
                                        done.add(doc.getId());
                                callback.onResult(new Object[]{myMocks, done});
                            });
                });
    }

    /** Passes the submitted mocks as history entries, or null when there are none. */
    public void getHistory(final ResultCallback callback) {
        mockHistory().get()
                .addOnCompleteListener(task -> {
                    List<HistoryAdapter.HistoryEntry> entries = null;
                    // A failed read counts as an empty history and gives null. marks is read as a
                    // string, the form submitScore stores.
                    if (task.isSuccessful() && !task.getResult().isEmpty()) {
                        entries = new ArrayList<HistoryAdapter.HistoryEntry>();
                        for (DocumentSnapshot doc : task.getResult())
                            entries.add(new HistoryAdapter.HistoryEntry(doc.getString("subject"), doc.getString("marks")));
                    }
                    callback.onResult(entries);
                });
    }

    /** Passes the user's avatar id, DEFAULT_AVATAR if none was saved. */
    public void getAvatar(final ResultCallback callback) {
        FirebaseFirestore.getInstance().collection("CSVData").document(getUserEmail()).get()
                .addOnCompleteListener(task -> {
                    // A failed read and an absent field both fall back to DEFAULT_AVATAR.
                    String avatar = task.isSuccessful() ? task.getResult().getString("avatar") : null;
                    final String avatarId = avatar == null ? DEFAULT_AVATAR : avatar;
                    // The picture URL is looked up before the id is passed on, so getAvatarUrl has
                    // it when the callback runs.
                    resolveAvatarUrls(Arrays.asList(avatarId), () -> callback.onResult(avatarId));
                });
    }

    public void saveAvatar(String avatar, final BooleanCallback callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("avatar", avatar);
        // saveCsvData calls back whatever the write outcome, so this always answers true.
        saveCsvData(data, result -> callback.onResult(true));
    }

    /**
     * The download URL of an avatar's picture, known once a result naming the avatar has arrived;
     * null before that.
     */
    public String getAvatarUrl(String avatarId) {
        return avatarUrls.get(avatarId);
    }

    /**
     * Looks up the download URL of each listed avatar not yet cached, then runs then once every
     * lookup has finished, successful or not. Null ids and cached ids are skipped, and with
     * nothing to look up, whenAllComplete over the empty list finishes at once. A failed lookup
     * leaves no entry, so getAvatarUrl keeps returning null for that id.
     */
    private static void resolveAvatarUrls(List<String> avatarIds, final Runnable then) {
        List<Task<Void>> lookups = new ArrayList<Task<Void>>();
        for (final String id : avatarIds) {
            if (id == null || avatarUrls.containsKey(id))
                continue;
            lookups.add(FirebaseStorage.getInstance().getReference().child("Avatars/" + id + ".png").getDownloadUrl()
                    .continueWith(task -> {
                        if (task.isSuccessful())
                            avatarUrls.put(id, task.getResult().toString());
                        return null;
                    }));
        }
        Tasks.whenAllComplete(lookups).addOnCompleteListener(task -> then.run());
    }

    /**
     * Passes ArrayList{score, has score}: the score is out of 150 questions, that is the submitted
     * marks (2 per correct answer) halved; 0 and false when the mock was not submitted.
     */
    public void getUserScore(String testId, final ResultCallback callback) {
        mockHistory().document(testId).get()
                .addOnCompleteListener(task -> {
                    ArrayList<Object> score = new ArrayList<Object>();
                    boolean hasScore = task.isSuccessful() && task.getResult().exists();
                    // Marks are stored as a string of doubled points: "240" parses to 240 and
                    // halves to 120. Long division drops the half point, so "241" also gives 120.
                    score.add(hasScore ? Long.parseLong(task.getResult().getString("marks")) / 2 : 0L);
                    score.add(hasScore);
                    callback.onResult(score);
                });
    }

    /** Passes the Cutoff/{code} document: category -> {CutoffPercJRF, CutoffPercAst, TotalJRF, TotalAst}. */
    public void getCutoffs(String code, final ResultCallback callback) {
        // getData gives null when the document does not exist; a failed read passes nothing.
        FirebaseFirestore.getInstance().collection("Cutoff").document(code).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful())
                        callback.onResult(task.getResult().getData());
                });
    }

    /**
     * Passes {subject: the first three places of the subject's mock leaderboard}. The subject is
     * mockId ("code.subject") without its code. Places nobody holds yet read "-".
     */
    public void getRankHolders(final String mockId, final ResultCallback callback) {
        // Keeps everything after the first dot: "p1.History" gives "History". With no dot, indexOf
        // gives -1 and the whole id is kept.
        final String subject = mockId.substring(mockId.indexOf('.') + 1);
        final LandingPage.RankHolderData[] holders = new LandingPage.RankHolderData[3];
        FirebaseFirestore.getInstance().collection("MockTests").document(mockId).get()
                .continueWithTask(task -> {
                    String testId = task.isSuccessful() ? task.getResult().getString("MockTestID") : null;
                    if (testId == null)
                        return Tasks.forResult((QuerySnapshot) null);
                    return FirebaseFirestore.getInstance().collection("Leaderboard").document(testId)
                            .collection("Ranks").orderBy("rank").limit(3).get();
                })
                .addOnCompleteListener(task -> {
                    List<String> avatars = new ArrayList<String>();
                    int place = 0;
                    if (task.isSuccessful() && task.getResult() != null)
                        for (DocumentSnapshot doc : task.getResult()) {
                            // limit(3) keeps place below 3. marks goes through toString, so it
                            // shows in whatever form it is stored.
                            holders[place++] = new LandingPage.RankHolderData(doc.getString("name"), doc.getString("avatar"), doc.get("marks").toString());
                            avatars.add(doc.getString("avatar"));
                        }
                    // Fills the places nobody holds; for example, one ranked user leaves places
                    // two and three as "-" with no avatar.
                    for (; place < 3; place++)
                        holders[place] = new LandingPage.RankHolderData("-", null, "-");
                    // The avatar URLs of the shown holders are cached before the result goes out;
                    // null avatars are skipped there.
                    resolveAvatarUrls(avatars, () -> {
                        Map<String, LandingPage.RankHolderData[]> bySubject = new HashMap<String, LandingPage.RankHolderData[]>();
                        bySubject.put(subject, holders);
                        callback.onResult(bySubject);
                    });
                });
    }

    /** Passes Object[]{the user's own place or null, every place in rank order}. */
    public void fetchLeaderboard(String testId, final ResultCallback callback) {
        // A failed read passes nothing. The user's own entry is the one whose document id equals
        // their email, and only that avatar is looked up before calling back.
        FirebaseFirestore.getInstance().collection("Leaderboard").document(testId).collection("Ranks")
                .orderBy("rank").get()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful())
                        return;
                    LeaderboardAdapter.Entry own = null;
                    List<LeaderboardAdapter.Entry> entries = new ArrayList<LeaderboardAdapter.Entry>();
                    for (DocumentSnapshot doc : task.getResult()) {
                        LeaderboardAdapter.Entry entry = new LeaderboardAdapter.Entry(doc.getString("name"),
                                doc.getLong("marks"), doc.getLong("rank"), doc.getString("avatar"));
                        entries.add(entry);
                        if (doc.getId().equals(getUserEmail()))
                            own = entry;
                    }
                    final Object[] result = {own, entries};
                    resolveAvatarUrls(own == null ? new ArrayList<String>() : Arrays.asList(own.avatarPath),
                            () -> callback.onResult(result));
                });
    }

    /** Passes {paper key: paper JSON} for each of MOCK_PAPER_KEYS that the mock has. */
    public void fetchMockTest(String testId, final ResultCallback callback) {
        final Map<String, String> papers = new HashMap<String, String>();
        List<Task<Void>> downloads = new ArrayList<Task<Void>>();
        // Downloads every paper key in parallel, with a limit of 1024 * 1024 bytes each; a missing
        // or failed file just leaves its key out.
        for (final String key : MOCK_PAPER_KEYS)
            downloads.add(FirebaseStorage.getInstance().getReference().child("MockTests/" + testId + "/" + key + ".json")
                    .getBytes(1024 * 1024)
                    .continueWith(task -> {
                        if (task.isSuccessful())
                            papers.put(key, new String(task.getResult(), "UTF-8"));
                        return null;
                    }));
        // whenAllComplete waits for every download, failed ones included, so the map is final when
        // passed.
        Tasks.whenAllComplete(downloads).addOnCompleteListener(task -> callback.onResult(papers));
    }

    /** Passes the "code.subject" id of the MockTests document of the exam; nothing if there is none. */
    public void fetchSubject(String examId, final ResultCallback callback) {
        // Only the first matching document is passed; a failed or empty query passes nothing.
        FirebaseFirestore.getInstance().collection("MockTests").whereEqualTo("MockTestID", examId).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && !task.getResult().isEmpty())
                        callback.onResult(task.getResult().getDocuments().get(0).getId());
                });
    }

    /** Answers whether the user's score for the exam has already been submitted for ranking. */
    public void checkRankStatus(String examId, final BooleanCallback callback) {
        mockHistory().document(examId).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful())
                        callback.onResult(task.getResult().exists());
                });
    }

    /**
     * Writes MockUsers/{email}/History/{examId}, replacing any earlier submission. marks stays a
     * string, which getUserScore parses. The callback gets whether the write succeeded.
     */
    public void submitScore(String examId, String subject, String marks, final BooleanCallback callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("subject", subject);
        data.put("marks", marks);
        data.put("date", new Date());
        mockHistory().document(examId).set(data)
                .addOnCompleteListener(task -> callback.onResult(task.isSuccessful()));
    }
}
