/*
 * Shows each mock id on a mock_test_card and turns the whole card into a launcher. The mine flag
 * is set once in the constructor and decides the label and target activity for every row alike, so
 * owned and unowned mocks need separate adapters.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.MockTest.InformationActivity;
import com.cyvalin.koushik.ugcnetpractice.MockTest.PreMock;
import com.cyvalin.koushik.ugcnetpractice.R;

import java.util.List;

/**
 * A list of mock tests by id. A tap opens the instructions of a mock the user owns, or the exam
 * pass of one to buy, with the mock id as extra "mock_id".
 */
public class MockTestAdapter extends RecyclerView.Adapter<MockTestAdapter.Holder> {
    private final List<String> mockIds;
    private final Context context;
    /**
     * True gives each row "Start" and PreMock; false gives "Get pass" and InformationActivity.
     */
    private final boolean mine;

    public MockTestAdapter(List<String> mockIds, Context context, boolean mine) {
        this.mockIds = mockIds;
        this.context = context;
        this.mine = mine;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mock_test_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String mockId = mockIds.get(position);
        holder.id.setText(mockId);
        holder.action.setText(mine ? "Start" : "Get pass");
        // The listener is replaced on each bind and captures this row's id, so a recycled card
        // launches the mock it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, mine ? PreMock.class : InformationActivity.class).putExtra("mock_id", mockId)));
    }

    @Override
    public int getItemCount() {
        return mockIds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView id, action;

        Holder(View view) {
            super(view);
            id = view.findViewById(R.id.mock_id);
            action = view.findViewById(R.id.mock_action);
        }
    }
}
