/*
 * Binds TextHolder entries to cards that show each entry's text after its number prefix, with an
 * optional Picasso image whose URL is looked up by the full entry. A click on a card goes to the
 * ItemClickListener with the card's position and a false flag.
 */
package app.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SubCardAdapter extends RecyclerView.Adapter<SubCardAdapter.SubCardHolder> {

    private List<TextHolder> items;
    private ItemClickListener itemClickListener;
    /**
     * A raw map keyed by the full entry including its prefix, such as "3.Algebra"; each value's
     * toString() is used as an image URL.
     */
    private Map imageUrls;
    public class SubCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView subText;
        private ItemClickListener clickListener;
        ImageView imageView;
        public SubCardHolder(View itemView,ItemClickListener clickListener) {
            super(itemView);
            this.clickListener=clickListener;
            this.subText=itemView.findViewById(R.id.subText);
            imageView=itemView.findViewById(R.id.imageview);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v,getAdapterPosition(),false);
        }
    }

    public SubCardAdapter(List<TextHolder> items, ItemClickListener itemClickListener, Map images) {
        this.items = items;
        this.imageUrls=images;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(SubCardHolder subCardHolder, int i) {
        String s=items.get(i).getValue();
        // Show only the part after the leading number prefix
        subCardHolder.subText.setText(s.substring(s.indexOf('.')+1));
        // The map is looked up with the full string, so its keys must keep the number prefix.
        if (imageUrls.get(s)!=null)
            Picasso.get().load(imageUrls.get(s).toString()).into(subCardHolder.imageView);
    }

    @Override
    public SubCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li=LayoutInflater.from(parent.getContext());
        View v= li.inflate(R.layout.my_sub_card,parent,false);
        SubCardHolder subCardHolder=new SubCardHolder(v,itemClickListener);
        return subCardHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
