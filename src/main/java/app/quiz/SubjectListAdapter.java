/*
 * Supplies subject names to an AdapterView, with each row showing the name and a Picasso image
 * whose URL is looked up by that name. Its filter matches names by case-insensitive substring
 * against a snapshot of the full list taken on first use. Publishing a result replaces the
 * displayed list and refreshes the view.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubjectListAdapter extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    /**
     * items is the list shown; filteredItems, despite its name, holds the unfiltered snapshot and
     * is never changed after it is taken.
     */
    List<String> items,filteredItems;
    private Map<String,String> imageUrls;
    Context context;
    private class SubjectViewHolder {
        TextView titleText;
        ImageView imageView;
    }
    public SubjectListAdapter(Context context, List<String> subjectList, Map<String,String> imageUrls) {
        items=subjectList;
        this.imageUrls=imageUrls;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
       return new Filter() {
           @Override
           protected FilterResults performFiltering(CharSequence constraint) {
               FilterResults results=new FilterResults();
               List<String> list=new ArrayList<>();
               // Keep a copy of the full list on first filtering
               if (filteredItems==null)
                   filteredItems=new ArrayList<>(items);

               // An empty or null query publishes the snapshot itself, so items then refers to
               // that same list object.
               if (constraint==null || constraint.length()==0){
                   results.count=filteredItems.size();
                   results.values=filteredItems;
               }

               else {
                   // For example, the query "Phy" becomes "phy" and matches "Physics" and
                   // "Biophysics".
                   String searchString=constraint.toString().toLowerCase();
                   for (int i=0;i<filteredItems.size();i++){
                       String s=filteredItems.get(i);

                       if (s.toLowerCase().contains(searchString.toString())){
                           list.add(s);
                       }
                   }

                   results.count=list.size();
                   results.values=list;
               }

               return results;
           }

           @Override
           protected void publishResults(CharSequence constraint, FilterResults results) {
               // Filter runs performFiltering on a worker thread and this method on the UI thread,
               // so items is only replaced here.
               items=(List<String>) results.values;

               notifyDataSetChanged();
           }
       };
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the subject string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, matching getViewTypeCount, so a convertView is
        // reused only for the same position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder;
        if (convertView==null){
            holder=new SubjectViewHolder();
            // With a null parent, the layout's root layout parameters are not applied.
            convertView=inflater.inflate(R.layout.subject_card,null);
            holder.titleText=convertView.findViewById(R.id.textSub);
            holder.imageView=convertView.findViewById(R.id.imageSub);
            convertView.setTag(holder);
        }
        else {
            holder=(SubjectViewHolder)convertView.getTag();
        }
        holder.titleText.setText(items.get(position));

        // When the map has no URL for a name, no image is loaded.
        String s=imageUrls.get(items.get(position));
        if (s!=null){
            Picasso.get().load(s).into(holder.imageView);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }
}
