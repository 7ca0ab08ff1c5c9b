/*
 * Presenter for the movie details card. It inflates the card layout, fills title, story, genres
 * and rate from a Show, and shows the cast in a horizontal RecyclerView. One injected ActorAdapter
 * serves every view holder: each bind submits that show's actors to it and attaches it to the
 * holder's list.
 */
package com.brirovio.smarttv.ui.details;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.utils.HorizontalSpacingItemDecoration;

import javax.inject.Inject;

/**
 * Movie properties {@link Presenter} implementation. Creates and binds movie properties to the
 * movie details card.
 *
 * Annotation constructor injection is used so Dagger knows how to create an instance of this class
 */
public class MovieDetailsDescriptionPresenter extends Presenter {

    private static final String TAG = "MovieDetailsDescription";

    /**
     * Shared by all cards this presenter binds, so the last bind decides the adapter's list.
     */
    private final ActorAdapter adapter;

    @Inject
    public MovieDetailsDescriptionPresenter(ActorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_movie_details, parent, false);
        return new MovieDetailsDescriptionViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items that are not a Show leave the card unchanged.
        if (item instanceof Show) {
            ((MovieDetailsDescriptionViewHolder) viewHolder).bind((Show) item, adapter);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * ViewHolder for the movie details card. It saves view elements for reuse.
     */
    static class MovieDetailsDescriptionViewHolder extends ViewHolder {

        private final TextView titleTextView;

        private final TextView storyTextView;

        private final TextView genreTextView;

        private final TextView ratingTextView;

        private final RatingBar ratingBar;

        private RecyclerView recyclerView;


        MovieDetailsDescriptionViewHolder(final View view) {
            super(view);

            this.titleTextView = view.findViewById(R.id.movie_details_title);
            this.storyTextView = view.findViewById(R.id.movie_details_story);
            this.genreTextView = view.findViewById(R.id.movie_details_genre);
            this.ratingTextView = view.findViewById(R.id.movie_details_rate);
            this.ratingBar = view.findViewById(R.id.movie_details_ratingBar);

            setupRecyclerView(view);

        }

        /**
         * Sets up a horizontal, non-reversed cast list with spacing between items.
         */
        private void setupRecyclerView(View view) {
            recyclerView = view.findViewById(R.id.movie_details_recyclerview);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(),
                    RecyclerView.HORIZONTAL,
                    false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new HorizontalSpacingItemDecoration(2));
        }

        /**
         * Set up the views using the provided Show
         * @param show the movie detail
         */
        void bind(Show show, ActorAdapter adapter) {
            // A null show leaves every view as it was.
            if (show != null) {
                titleTextView.setText(show.getTitle());
                storyTextView.setText(show.getDescription());

                genreTextView.setText(show.getGenresString());
                ratingTextView.setText(show.getRate());
                try {
                    // The rate is halved for the bar, so "8.4" gives 4.2 stars. A null or
                    // non-numeric rate throws, is logged, and the bar is set to 0.
                    ratingBar.setRating(Float.parseFloat(show.getRate()) / 2);
                } catch (Exception e) {
                    Log.e(TAG, "bind: ", e);
                    ratingBar.setRating(0);
                }

                // The list goes through ActorAdapter's diff callback, which matches actors by id
                // and compares their names.
                adapter.submitList(show.getActors());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
