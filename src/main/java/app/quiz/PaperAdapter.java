/*
 * Binds papers to rows showing the title, MCQ count, language and a take or retake status, and
 * hands clicks to a PaperClickListener. The mcqCounts and languages lists are read by the same
 * index as papers. Completion state comes from the shared "MyPref" preferences through
 * PreferenceUtil, under a key built from the signed-in user's email, the subject and the paper
 * name. Practice mode uses the persistent key and other modes use the temporary key. When
 * unlockedCount is not positive, every row shows only a lock icon.
 */
package app.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import app.listeners.PaperClickListener;
import app.utils.FileHelper;
import app.utils.PreferenceUtil;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.PaperHolder> {
    public class PaperHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView paperTitle,mcqCountText,languageText,actionText,attemptText;
        public RelativeLayout topLayout;
        public ImageView lockIcon;
        private PaperClickListener clickListener;

        public PaperHolder(View itemView, PaperClickListener paperClickListener) {
            super(itemView);
            clickListener=paperClickListener;
            paperTitle = itemView.findViewById(R.id.paperTexr);
            mcqCountText = itemView.findViewById(R.id.tMcqSet);
            languageText = itemView.findViewById(R.id.setLang);
            actionText = itemView.findViewById(R.id.takeRetake);
            lockIcon=itemView.findViewById(R.id.lock);
            attemptText=itemView.findViewById(R.id.setAttempt);
            topLayout=itemView.findViewById(R.id.top);
            itemView.setOnClickListener(this);
            // The attempt link shares the row's listener; onClick tells the two apart by view id.
            attemptText.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The language sent is the displayed text, lowered and trimmed, so a row bound with
            // language "English" sends "available in : english". getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
            clickListener.onPaperClick(v,getAdapterPosition(),languageText.getText().toString().trim().toLowerCase(),v.getId()==attemptText.getId());
        }
    }

    private List<Paper> papers;
    private PaperClickListener paperClickListener;
    private String subject;
    private List<String> mcqCounts,languages;
    private int unlockedCount,completedCount=0;
    private Context context;
    /**
     * completed is rewritten on every bind and reflects only the most recently bound row.
     */
    private boolean completed,isPractice;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public PaperAdapter(Context context,List<Paper> papers, PaperClickListener paperClickListener, int unlockedCount, String subject,List<String> mcqCounts,List<String> languages,boolean isPractice) {
        this.context = context;
        this.papers = papers;
        this.paperClickListener = paperClickListener;
        this.unlockedCount=unlockedCount;
        this.subject=subject;
        this.mcqCounts=mcqCounts;
        this.languages=languages;
        this.isPractice=isPractice;
        // This is the same "MyPref" file that RateDialog and RatePrompter use.
        prefs = context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    @Override
    public void onBindViewHolder(PaperHolder holder, int i) {
        Paper paper = papers.get(i);
        String s=paper.getName();
        // Subject and paper name are joined with no separator, so subject "Maths" and paper "Set
        // 1" give the key "MathsSet 1".
        String subjectSet=subject+paper.getName();

        // The attempt link is visible only when a saved file for this subject and paper exists.
        if (FileHelper.attemptFileExists(context,subjectSet)){
            holder.attemptText.setPaintFlags(holder.attemptText.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            holder.attemptText.setVisibility(View.VISIBLE);
        }
        else holder.attemptText.setVisibility(View.GONE);
        holder.paperTitle.setText(s);

        // A non-null list must have an entry at every position papers has, or get(i) throws; a
        // null list leaves the layout's text.
        if (mcqCounts!=null)
            holder.mcqCountText.setText(mcqCounts.get(i)+" MCQs");

        if (languages!=null)
            holder.languageText.setText("Available in : "+languages.get(i));
        boolean ret = false;
        // Only the sign of unlockedCount matters here; it is not compared with the position, so
        // all rows are unlocked or all are locked.
        if (unlockedCount > 0) {

            if (isPractice){
                // This needs a signed-in Firebase user, since getCurrentUser() returns null
                // otherwise and getEmail() would throw.
                ret = PreferenceUtil.getOrInitBoolean(prefs,prefsEditor,PreferenceUtil.buildPersistentKey(FirebaseAuth.getInstance().getCurrentUser().getEmail(),subject,s));
            }
            else {
                ret = PreferenceUtil.getOrInitBoolean(prefs,prefsEditor,PreferenceUtil.buildTemporaryKey(FirebaseAuth.getInstance().getCurrentUser().getEmail(),subject,s));
            }
            if (ret) completed = true;
            else completed = false;

            // Both branches set the icon, tint, label and colour, so a recycled holder keeps
            // nothing from its previous row.
            if (completed){
                completedCount++;
                holder.lockIcon.setImageResource(R.drawable.ic_completedset);
                ImageViewCompat.setImageTintList(holder.lockIcon,ColorStateList.valueOf(context.getResources().getColor(R.color.completed)));
                holder.actionText.setText("Retake Test");
                holder.actionText.setTextColor(Color.parseColor("#2D9307"));
            }else {
                holder.actionText.setText("Take Test");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.lockIcon.setImageResource(R.drawable.ic_baseline_double_arrow_24);
                ImageViewCompat.setImageTintList(holder.lockIcon,ColorStateList.valueOf(context.getResources().getColor(R.color.black)));
            }
        } else {
            holder.lockIcon.setImageResource(R.drawable.ic_lock_black_24dp);
            ImageViewCompat.setImageTintList(holder.lockIcon,ColorStateList.valueOf(context.getResources().getColor(R.color.black)));
        }
    }

    @Override
    public PaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li=LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v= li.inflate(R.layout.paper_layout,parent,false);
        PaperHolder paperHolder=new PaperHolder(v, paperClickListener);
        return paperHolder;
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }


}
