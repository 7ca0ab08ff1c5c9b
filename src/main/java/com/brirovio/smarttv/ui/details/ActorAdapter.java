package com.brirovio.smarttv.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Actor;

import javax.inject.Inject;

/**
 * ListAdapter implementation. Manages the list of Actor items in the movie details screen.
 *
 * Annotation constructor injection is used so Dagger knows how to create an instance of this class
 */
public class ActorAdapter extends ListAdapter<Actor, ActorAdapter.ViewHolder> {

    /**
     * Items match by id. A matched item is redrawn only when its name differs, so a changed photo
     * link alone does not rebind it. Ids and names must be non-null.
     */
    private static final DiffUtil.ItemCallback<Actor> diffCallback =
            new DiffUtil.ItemCallback<Actor>() {

                @Override
                public boolean areItemsTheSame(Actor oldActor, Actor newActor) {
                    return oldActor.getId().equals(newActor.getId());
                }

                @Override
                public boolean areContentsTheSame(Actor oldActor, Actor newActor) {
                    return oldActor.getName().equals(newActor.getName()) ;
                }
            };

    private final RequestManager requestManager;

    @Inject
    protected ActorAdapter(RequestManager requestManager) {
        // ListAdapter uses diffCallback to work out item changes whenever a new list is submitted.
        super(diffCallback);
        this.requestManager = requestManager;
    }

    @Override
    public ActorAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_actor, viewGroup, false);
        return new ActorAdapter.ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ActorAdapter.ViewHolder viewHolder, int position) {
        Actor actor = getItem(position);
        // A null entry is skipped, so a recycled card keeps whatever image it showed before.
        if (actor != null) {
            viewHolder.bind(actor, requestManager);
        }
    }

    /**
     * ViewHolder for an actor card. It saves view elements for reuse.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.actor_image);
        }

        /**
         * Set up the Views sourced from the Actor object
         * @param actor
         * @param requestManager
         */
        void bind(Actor actor, RequestManager requestManager) {
            // Loads the actor photo with a cross-fade into the card's image view.
            requestManager.load(actor.getPhotoLink())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }
}
