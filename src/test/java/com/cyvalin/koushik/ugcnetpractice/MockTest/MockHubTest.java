/*
 * Checks the mock hub, the leaderboard and the avatar chooser against seeded Firestore data. The
 * hub test seeds the user's bought mocks, then reads the top places, the history, the my-mocks
 * list and the cutoff comparison. It also follows the intents its clicks record. The avatar test
 * saves a new avatar through ChooseAvatar, then polls the hub until the centre pixel of its image
 * turns the expected colour.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.text;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvalin.koushik.ugcnetpractice.AppTestSupport;
import com.cyvalin.koushik.ugcnetpractice.ChooseAvatar;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MockHubTest {

    @Before
    public void signIn() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    @Test
    public void hubShowsRankHoldersListsAndCutoffComparison() {
        // the mock passes she has bought (the sample data holds none)
        FirebaseFirestore.getInstance().document("MockUsers/" + AppTestSupport.EMAIL)
                .set(Map.of("myMocks", List.of("MT-CS-01", "MT-ECO-01", "MT-CS-02")));
        LandingPage hub = Robolectric.buildActivity(LandingPage.class).setup().get();
        idle();
        // tab 1, Economics: the first three places of its mock's leaderboard
        assertEquals("Ravi Kumar", text(hub, R.id.name_1));
        assertEquals("184", text(hub, R.id.rank_1_marks));
        assertEquals("Asha Verma", text(hub, R.id.name_3));
        // the Economics mock is done: it is in the history, not in "my mocks"
        assertEquals("[Economics, 120 marks]", visibleTexts(hub.findViewById(R.id.history_rv)).toString());
        // Of the three seeded ids, MT-ECO-01 has a history entry, so only the other two appear as
        // startable mocks.
        assertEquals("[MT-CS-01, Start, MT-CS-02, Start]", visibleTexts(hub.findViewById(R.id.my_mocks_rv)).toString());

        // Economics (her 120 marks are 40%) against the unreserved cut-offs
        ((Spinner) hub.findViewById(R.id.category_spinner)).setSelection(24);
        // After position 24 of the category spinner is selected, the idle lets the comparison
        // below update for that category.
        idle();
        // 120 marks at 40% puts the total at 300, and 56.0 less 40.0 gives "Less by 16.0%".
        assertEquals("Your percentage is 40.0%", text(hub, R.id.perc_label));
        assertEquals("56.0%", text(hub, R.id.cutoff_jrf_tv));
        assertEquals("Less by 16.0%", text(hub, R.id.your_perc_jrf_tv));
        assertEquals("336", text(hub, R.id.total_ast_tv));

        RecyclerView myMocks = hub.findViewById(R.id.my_mocks_rv);
        // Tapping the first my-mocks row must open PreMock for MT-CS-01.
        myMocks.getChildAt(0).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(PreMock.class.getName(), started.getComponent().getClassName());
        assertEquals("MT-CS-01", started.getStringExtra("mock_id"));

        // The leaderboard button must send the subject and test id of the first tab's mock.
        hub.findViewById(R.id.leaderboard_btn).performClick();
        started = shadowOf(hub).getNextStartedActivity();
        assertEquals("Economics", started.getStringExtra("Subject"));
        assertEquals("MT-ECO-01", started.getStringExtra("TestID"));
    }

    @Test
    public void leaderboardListsPlacesInRankOrder() {
        // a place whose avatar picture is missing
        FirebaseFirestore.getInstance().document("Leaderboard/MT-ECO-01/Ranks/dev@example.com")
                .set(Map.of("name", "Dev Rao", "marks", 90L, "rank", 5L, "avatar", "m9"));
        // The seeded place for rank 5 points to an avatar with no picture, and the board must
        // still finish loading and hide its loading layout.
        Intent intent = new Intent().putExtra("Subject", "Economics").putExtra("TestID", "MT-ECO-01");
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        idle();
        assertEquals(View.GONE, board.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals("Ravi Kumar", text(board, R.id.name));
        assertEquals("184", text(board, R.id.score_tv));
        // the signed-in user's own place
        assertEquals("3", text(board, R.id.rank));
        assertEquals("120", text(board, R.id.marks));
        // Each place reads as #rank, name, marks, in rank order.
        assertEquals("[#1, Ravi Kumar, 184, #2, Meera Nair, 152, #3, Asha Verma, 120, #4, Kiran Das, 96]",
                visibleTexts(board.findViewById(R.id.leaderboard_rv)).toString());

        // a mock nobody is ranked in yet
        intent = new Intent().putExtra("Subject", "Computer Science and Applications").putExtra("TestID", "MT-CS-01");
        // A mock with no ranks yet must still end with the loading layout hidden.
        board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        idle();
        assertEquals(View.GONE, board.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenAvatarIsSavedAndShownOnHub() throws Exception {
        // Native graphics mode makes bitmaps hold real pixels, so the avatar colour can be read
        // back.
        ActivityController<LandingPage> hub = Robolectric.buildActivity(LandingPage.class).setup();
        idle();
        hub.get().findViewById(R.id.avatar).performClick();
        Intent started = shadowOf(hub.get()).getNextStartedActivity();
        ChooseAvatar choose = Robolectric.buildActivity(ChooseAvatar.class, started).setup().get();
        idle();
        // her saved avatar is a female one: that page is open; the switch takes her to the male page
        choose.findViewById(R.id.sticky_switch).performClick();
        idle();
        ViewPager pager = choose.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        LinearLayout male = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.avatar_grid);
        // Child 2 of the male grid is the third avatar, which is saved as m3.
        male.getChildAt(2).performClick();
        choose.findViewById(R.id.submit_btn).performClick();
        idle();
        assertTrue(choose.isFinishing());
        assertEquals("m3", FirebaseFirestore.getInstance().collection("CSVData")
                .document(AppTestSupport.EMAIL).get().getResult().getString("avatar"));

        // back on the hub, its avatar turns into the blue m3 picture
        hub.windowFocusChanged(true);
        ImageView avatar = hub.get().findViewById(R.id.avatar);
        // Up to 100 rounds, each sleeping 50 ms of real time for work done off the main thread,
        // then idling the looper 100 ms to run what that work posted back; the assert after the
        // loop fails if the colour never arrives.
        for (int i = 0; i < 100 && !shows(avatar, 0xFF3949AB); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(avatar, 0xFF3949AB));
    }

    /**
     * Returns false until the view holds a bitmap drawable, then compares only the centre pixel
     * with the colour.
     */
    private static boolean shows(ImageView view, int color) {
        if (!(view.getDrawable() instanceof BitmapDrawable))
            return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color;
    }
}
