/*
 * The lists run in parallel: index i of each describes the same paper.
 */
package callbacks;

import java.util.List;

/** Receives each paper's question count and languages, in paper order. */
public interface PaperSettingsCallback {
    void onResult(List<String> mcqCounts, List<String> languages);
}
