/*
 * Leanback presenter that turns Channel items into focusable cards: onCreateViewHolder builds a
 * ChannelCardView, and onBindViewHolder hands each Channel to that card, which sets the title and
 * loads the image through the injected Glide RequestManager.
 */
package com.brirovio.smarttv.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Channel;

import javax.inject.Inject;

public class ChannelPresenter extends Presenter {
    RequestManager requestManager;

    @Inject
    public ChannelPresenter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        ChannelCardView view = new ChannelCardView(context);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every item given to this presenter must be a Channel; any other type throws a
        // ClassCastException here.
        Channel channel = (Channel) item;
        ((ChannelCardView) (viewHolder.view)).bind(channel);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * An inner, non-static class, so bind can reach the presenter's requestManager.
     */
    class ChannelCardView extends BaseCardView {
        private final TextView titleTextView;
        private final ImageView imageView;

        public ChannelCardView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.card_channel, this);
            titleTextView = findViewById(R.id.card_channel_title);
            imageView = findViewById(R.id.card_channel_image);
        }

        public void bind(Channel channel) {
            titleTextView.setText(channel.getTitle());
            // Glide loads the channel's getbImg() value into the image view, scaled with fitCenter
            // so the whole image fits inside the view.
            requestManager.load(channel.getbImg()).fitCenter().into(imageView);
        }
    }
}
