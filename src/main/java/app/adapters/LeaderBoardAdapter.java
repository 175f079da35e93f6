/*
 * Lists leaderboard entries with rank, name, brand rank, score, an optional metric value and a
 * round profile photo loaded through Glide. The full list is kept in allBoards and the shown list
 * in leaderBoards, which are the same list at construction. getFilter builds a single
 * LeaderBoardFilter over the full list, with a reference to this adapter. The label given to
 * setMetricLabel decides on each bind whether the metric column is shown.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.LeaderBoards.LeaderBoard;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> implements Filterable {


    private final Context context;
    /**
     * Full list handed to the filter; it is never reassigned here.
     */
    private final List<LeaderBoard> allBoards;
    private LeaderBoardFilter filter;
    /**
     * Rows currently shown. Unlike the other fields it is package-private, so code in this package
     * can replace it.
     */
    List<LeaderBoard> leaderBoards;
    private String metricLabel;

    public LeaderBoardAdapter(Context context, List<LeaderBoard> leaderBoards) {
        this.context = context;
        this.leaderBoards = leaderBoards;
        allBoards = leaderBoards;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LeaderBoardViewHolder holder, int position) {
        LeaderBoard leaderBoard = leaderBoards.get(position);
        // Rank is the row's place in the shown list, so the first row shows 1 whatever its brand
        // ranking.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.nameView.setText(leaderBoard.getEmployee().getFirstName() + " " + leaderBoard.getEmployee().getLastName());
        holder.brandRankView.setText(String.valueOf(leaderBoard.getBrandRanking()));
        holder.scoreView.setText(String.valueOf(leaderBoard.getScore()));
        // The metric label must be set before any row binds. The label "Total Score", in any
        // letter case, hides the metric column; any other label is shown with the entry's count.
        if (getMetricLabel().equalsIgnoreCase("Total Score")) {
            holder.assetsLayout.setVisibility(View.GONE);
        } else {
            holder.assetsLayout.setVisibility(View.VISIBLE);
            holder.metricLabelView.setText(getMetricLabel());
            holder.metricValueView.setText(String.valueOf(leaderBoard.getCount()));
        }
        // Circle-cropped photo, with the profile image as both placeholder and error image, no
        // animation, and all forms kept in the disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profile)
                .error(R.mipmap.profile)
                .dontAnimate()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Without a photo URL, the profile image resource itself is loaded with the same options.
        if (leaderBoard.getEmployee().getProfilePhotoUrl() != null) {
            Glide.with(context).load(leaderBoard.getEmployee().getProfilePhotoUrl()).apply(options).into(holder.photoView);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.mipmap.profile);
            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(options)
                    .into(holder.photoView);

        }

    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused for every later one.
        if (filter == null) {
            filter = new LeaderBoardFilter(allBoards, this);
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return leaderBoards.size();
    }

    @Override
    public LeaderBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        return new LeaderBoardViewHolder(view);
    }

    private String getMetricLabel() {
        return metricLabel;
    }

    public void setMetricLabel(String metricLabel) {
        this.metricLabel = metricLabel;
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
        private final TextView rankView;
        private final TextView nameView;
        private final ImageView photoView;
        private final TextView metricLabelView;
        private final TextView metricValueView;
        private final LinearLayout assetsLayout;
        private final TextView brandRankView;
        private final TextView scoreView;

        private LeaderBoardViewHolder(View itemView) {
            super(itemView);

            rankView = itemView.findViewById(R.id.tv_rank);
            nameView = itemView.findViewById(R.id.tv_person_name);
            photoView = itemView.findViewById(R.id.ivPerson);
            metricLabelView = itemView.findViewById(R.id.tv_ranking_metric_label);
            metricValueView = itemView.findViewById(R.id.tv_ranking_metric_value);
            assetsLayout = itemView.findViewById(R.id.lt_person_assets_details);
            brandRankView = itemView.findViewById(R.id.tv_brand_rank_value);
            scoreView = itemView.findViewById(R.id.tv_score_value);
        }
    }
}
