/*
 * Presents Show items as cards inside the browse rows. onCreateViewHolder builds a focusable
 * MoviesCardView inflated from card_movie. onBindViewHolder casts the item to Show and lets the
 * card pick one of two layouts: a 'more' layout when the Show has a section id, or a poster,
 * title, rate and view-count layout otherwise. Poster images are loaded through the injected
 * RequestManager, which every card reaches through the inner class.
 */
package com.brirovio.smarttv.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class MoviePresenter extends Presenter {

    private final RequestManager requestManager;

    @Inject
    public MoviePresenter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        MoviesCardView view = new MoviesCardView(context);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        ((MoviesCardView) viewHolder.view).bind((Show) item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Inner rather than static, so bind can reach the presenter's requestManager. All child views
     * are looked up once in the constructor and reused on every bind.
     */
    class MoviesCardView extends BaseCardView {
        ImageView imageView;
        TextView titleTextView;
        TextView imdbRateTextView;
        TextView viewsTextView;
        RelativeLayout showRelativeLayout;
        RelativeLayout moreRelativeLayout;
        ImageView moreImageView;

        public MoviesCardView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.card_movie, this);
            imageView = findViewById(R.id.card_movie_image);
            titleTextView = findViewById(R.id.card_movie_title);
            imdbRateTextView = findViewById(R.id.card_movie_imdb_rate);
            viewsTextView = findViewById(R.id.card_movie_views);
            showRelativeLayout = findViewById(R.id.card_movie_show_layout);
            moreRelativeLayout = findViewById(R.id.card_movie_more_layout);
            moreImageView = findViewById(R.id.card_movie_more_imageView);
        }

        public void bind(Show show) {
            // The 'more' icon is loaded on every bind, whichever layout ends up visible.
            Glide.with(getContext()).load(R.drawable.ic_baseline_read_more_24).into(moreImageView);
            if (show.getSectionId() != null) {
                showRelativeLayout.setVisibility(GONE);
                moreRelativeLayout.setVisibility(VISIBLE);
            } else {
                showRelativeLayout.setVisibility(VISIBLE);
                moreRelativeLayout.setVisibility(GONE);
                // Posters are center-cropped and given rounded corners with a 10-pixel radius.
                requestManager.load(show.getPhotoUrl())
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(imageView);
                titleTextView.setText(show.getTitle());
                // The rate text is written only for a non-null rate other than "0", and is
                // cleared otherwise.
                if (show.getRate() != null && !show.getRate().equals("0")) {
                    imdbRateTextView.setText(show.getRate());
                } else {
                    imdbRateTextView.setText("");
                }
                viewsTextView.setText(getViewString(show.getViews()) + " Views");
            }
        }

        /**
         * 2,345,678 gives 2.35M, with up to two decimals and trailing zeros dropped, so 3,000,000
         * gives 3M. 1,500 gives 1K, because integer division drops the remainder. 999 gives 999.
         * Negative counts fall through unchanged.
         */
        private String getViewString(int views) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            if (views >= 1000000)
                return decimalFormat.format((double) views / 1000000) + "M";
            if (views >= 1000)
                return views / 1000 + "K";
            return views + "";
        }
    }
}
