/*
 * Leanback presenter that builds focusable, transparent episode cards in code and fills each with
 * its episode's number. Dagger can create it through the empty injected constructor.
 */
package com.brirovio.smarttv.ui.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Episode;

import javax.inject.Inject;

/**
 * Episode {@link Presenter} implementation. Creates and binds Episode cards.
 */
public class EpisodePresenter extends Presenter {

    @Inject
    public EpisodePresenter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();

        // The card is built in code, and focusability lets it be selected with the remote.
        EpisodeCardView cardView = new EpisodeCardView(context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        return new Presenter.ViewHolder(cardView);
    }

    /**
     * The item is cast straight to Episode, so any other type throws a ClassCastException here.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((EpisodeCardView) viewHolder.view).bind((Episode) item);
    }

    /**
     * Nothing is reset, so a card keeps its old text until it is bound again.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Defines an Episode android view
     */
    static class EpisodeCardView extends BaseCardView {

        private final TextView titleTextView;

        EpisodeCardView(Context context) {
            super(context);

            LayoutInflater.from(getContext()).inflate(R.layout.card_episode, this);

            titleTextView = findViewById(R.id.episode_title);
        }

        /**
         * Set up views using the provided Episode item
         * @param episode an episode
         */
        void bind(Episode episode) {
            if (episode != null) {
                // The card's text is the episode number, not its title.
                titleTextView.setText(String.valueOf(episode.getEpisodeNumber()));
            }
        }
    }
}
