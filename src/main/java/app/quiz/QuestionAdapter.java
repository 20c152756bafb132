/*
 * Displays question and answer pairs from one JSON object, where "Total" gives the row count and
 * each entry holds HTML strings under "Q" and "A". Both strings are rendered through Html.fromHtml
 * and bound into a view-binding row.
 */
package app.quiz;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentItemFaqBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private final JSONObject questionsJson;

    public QuestionAdapter(JSONObject questionsJson) {
        this.questionsJson=questionsJson;
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        JSONObject jsonObject;
        try {
            // Entries are keyed "1", "2", ...
            jsonObject=questionsJson.getJSONObject(String.valueOf(position+1));

            // The flags overload of fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                holder.questionText.setText(Html.fromHtml(jsonObject.getString("Q"),Html.FROM_HTML_MODE_COMPACT));
                holder.answerText.setText(Html.fromHtml(jsonObject.getString("A"),Html.FROM_HTML_MODE_COMPACT));
            }
            else {
                holder.questionText.setText(Html.fromHtml(jsonObject.getString("Q")));
                holder.answerText.setText(Html.fromHtml(jsonObject.getString("A")));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new QuestionHolder(FragmentItemFaqBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        try {
            // A missing or non-numeric "Total" gives an empty list instead of an exception.
            return questionsJson.getInt("Total");
        }catch (JSONException e){
            return 0;
        }
    }

    public class QuestionHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;
        public final TextView answerText;

        public QuestionHolder(FragmentItemFaqBinding binding) {
            super(binding.getRoot());
            questionText = binding.questionText;
            answerText=binding.answerText;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + answerText.getText() + "'";
        }
    }
}
