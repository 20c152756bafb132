package app.db.dao;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the notes_unit table, which UgcDatabase_Impl names for its type converters. It has
 * no queries (see NoteUnitDao).
 */
public final class NoteUnitDaoImpl implements NoteUnitDao {
  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
