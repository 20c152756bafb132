/*
 * Checks, for the subject, unit, topic and syllabus DAOs, that a bookmark or completed flag set
 * for one user leaves another user's row with the same names untouched. Each test inserts one row
 * per user, updates only ASHA's, and reads both rows back. Every call goes through
 * AppTestSupport.io, which passes the lambda two arguments; the second is handed to the DAO
 * methods that take one, and inserts that take none return null from the lambda themselves.
 */
package com.cyvalin.koushik.ugcnetpractice.db;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.io;
import static org.junit.Assert.assertEquals;

import com.cyvalin.koushik.ugcnetpractice.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.db.dao.NoteSubjectDao;
import app.db.dao.NoteTopicDao;
import app.db.dao.NoteUnitDao;
import app.db.dao.SyllabusDao;
import notes.NoteSubject;
import notes.NoteTopic;
import notes.NoteUnit;
import syllabus.SavedNote;

/** Each DAO keeps one user's marks apart from another user's rows of the same names. */
@RunWith(RobolectricTestRunner.class)
public class UgcDatabaseTest {
    /**
     * Two users whose rows differ only by owner, so an update not keyed by user would also show on
     * RAVI's row.
     */
    private static final String ASHA = "asha@example.com", RAVI = "ravi@example.com";
    /**
     * Names shaped like the app's stored keys, with a numeric prefix on the subject and the topic.
     */
    private static final String CS = "87.Computer Science", UNIT = "Unit 1", TOPIC = "1.Sorting";

    /**
     * Taken from AppTestSupport when JUnit creates the instance for each test method.
     */
    private final UgcDatabase db = AppTestSupport.db();

    @Test
    public void subjectBookmark() throws Exception {
        NoteSubjectDao dao = db.getSubjectDao();
        for (String user : Arrays.asList(ASHA, RAVI))
            io((s, c) -> { dao.insert(new NoteSubject(null, user, CS, false, false)); return null; });
        io((s, c) -> dao.updateBookmarked(ASHA, CS, true, c));
        List<NoteSubject> mine = io((s, c) -> dao.getSubjects(ASHA, c));
        List<NoteSubject> other = io((s, c) -> dao.getSubjects(RAVI, c));
        // Index 0 is enough because each user holds exactly one row.
        assertEquals(Arrays.asList(CS, true), Arrays.asList(mine.get(0).getSubjectName(), mine.get(0).getSubjectBookmarked()));
        assertEquals(false, other.get(0).getSubjectBookmarked());
    }

    @Test
    public void unitBookmarkAndCompleted() throws Exception {
        NoteUnitDao dao = db.getUnitDao();
        for (String user : Arrays.asList(ASHA, RAVI))
            io((s, c) -> dao.insert(new NoteUnit(0, user, CS, UNIT, false, false), c));
        io((s, c) -> dao.updateBookmarked(ASHA, CS, UNIT, true, c));
        io((s, c) -> dao.updateCompleted(ASHA, CS, UNIT, true, c));
        List<NoteUnit> mine = io((s, c) -> dao.getUnits(ASHA, CS, c));
        List<NoteUnit> other = io((s, c) -> dao.getUnits(RAVI, CS, c));
        assertEquals(Arrays.asList(UNIT, true, true), Arrays.asList(mine.get(0).getUnitName(),
                mine.get(0).getUnitBookmarked(), mine.get(0).getUnitCompleted()));
        assertEquals(Arrays.asList(false, false), Arrays.asList(other.get(0).getUnitBookmarked(), other.get(0).getUnitCompleted()));
    }

    @Test
    public void topicBookmarkAndCompleted() throws Exception {
        NoteTopicDao dao = db.getTopicDao();
        for (String user : Arrays.asList(ASHA, RAVI))
            io((s, c) -> dao.insert(new NoteTopic(null, user, CS, UNIT, TOPIC, false, false), c));
        io((s, c) -> dao.updateBookmarked(ASHA, CS, UNIT, TOPIC, true, c));
        io((s, c) -> dao.updateCompleted(ASHA, CS, UNIT, TOPIC, true, c));
        // getTopic reads the single row for the full key; the other user's row is read through the
        // list query instead.
        NoteTopic mine = io((s, c) -> dao.getTopic(ASHA, CS, UNIT, TOPIC, c));
        List<NoteTopic> other = io((s, c) -> dao.getTopics(RAVI, CS, UNIT, c));
        assertEquals(Arrays.asList(true, true), Arrays.asList(mine.getTopicBookmarked(), mine.getTopicCompleted()));
        assertEquals(Arrays.asList(false, false), Arrays.asList(other.get(0).getTopicBookmarked(), other.get(0).getTopicCompleted()));
    }

    @Test
    public void syllabusBookmark() throws Exception {
        SyllabusDao dao = db.getSyllabusDao();
        for (String user : Arrays.asList(ASHA, RAVI))
            io((s, c) -> { dao.insert(new SavedNote(null, user, CS, false)); return null; });
        io((s, c) -> dao.updateBookmarked(ASHA, CS, true, c));
        List<SavedNote> mine = io((s, c) -> dao.getSyllabi(ASHA, c));
        List<SavedNote> other = io((s, c) -> dao.getSyllabi(RAVI, c));
        assertEquals(Arrays.asList(CS, true), Arrays.asList(mine.get(0).getSyllabusName(), mine.get(0).getSyllabusBookmarked()));
        assertEquals(false, other.get(0).getSyllabusBookmarked());
    }
}
