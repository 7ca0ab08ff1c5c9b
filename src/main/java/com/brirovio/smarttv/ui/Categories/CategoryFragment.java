/*
 * onCreate makes the CompositeDisposable before onViewCreated builds the grid and starts the
 * single request. onDestroy disposes it, which cancels a load still in flight. The request runs on
 * the io scheduler and its result arrives on the main thread to fill the adapter. A card click
 * reaches onCategoryClicked through the adapter's listener. Focus is sent back to the grid when
 * the root view or the drawer gives it up.
 */
package com.brirovio.smarttv.ui.Categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.owen.tvrecyclerview.TwoWayLayoutManager;
import com.owen.tvrecyclerview.widget.GridLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.CategoryApi;
import com.brirovio.smarttv.networks.response.Category;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Grid of the categories from CategoryApi. Choosing one opens FilterActivity with a filter on that
 * category.
 */
public class CategoryFragment extends CustomDaggerBrowseSupportFragment {
    private static final String TAG = "CategoryFragment";

    /**
     * Set by Dagger field injection. It must be in place before onViewCreated calls loadData.
     */
    @Inject
    CategoryApi categoryApi;

    CustomTVRecyclerView categoryList;
    CategoryAdapter categoryAdapter;
    /**
     * Holds the subscription from loadData until onDestroy.
     */
    private CompositeDisposable disposable;

    public CategoryFragment() {
    }

    public static Fragment getInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryList = view.findViewById(R.id.categoryList);
        // One column per 220dp of screen width, as in the search and filter grids.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, a 1920 px screen at density 2.0 is 960 dp wide, and 960 / 220 ≈ 4.36, which
        // Math.round turns into 4 columns.
        float dpWidth = (displayMetrics.widthPixels / displayMetrics.density) / 220;
        GridLayoutManager layoutManager = new GridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, Math.round(dpWidth), 4);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        categoryAdapter = new CategoryAdapter(requireContext());
        // A card click calls onCategoryClicked with that card's Category.
        categoryAdapter.setOnCategorySelected(this::onCategoryClicked);
        categoryList.setAdapter(categoryAdapter);

        // loadData runs after the adapter is attached, so onSuccess has an adapter to fill.
        loadData();
        view.requestFocus();
        // Focus that lands on the root, as when the drawer closes, goes on to the grid.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                categoryList.requestFocus();
            }
        });
    }

    private void loadData() {
        categoryApi.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Category>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the Disposable lets onDestroy cancel the request. If the
                        // composite is already disposed, add disposes d at once.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ClientResponse<List<Category>> response) {
                        // An error response only shows the server's message.
                        if (response.isError()) {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (response.getData() != null) {
                            categoryAdapter.setItems(response.getData());
                            // Moves the selection to the first card after the list is replaced.
                            categoryList.setSelection(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        // requireActivity throws once the fragment is detached.
                        try {
                            Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message),
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            Log.e(TAG, "onError: ", ex);
                        }
                    }
                });
    }

    /**
     * FilterActivity reads its Filter as Gson JSON from the FilterActivity.FilterString extra.
     */
    private void onCategoryClicked(Category category) {
        // Only the category id is set, so the other Filter fields keep their defaults. For
        // example, category 7 gives a Filter whose category id is 7 and nothing else.
        Filter filter = new Filter();
        filter.setCategoryId(category.getId());
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        // The Filter crosses to the activity as a JSON string.
        intent.putExtra(FilterActivity.FilterString, new Gson().toJson(filter, Filter.class));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending load, so its callbacks do not run against a destroyed
        // fragment.
        disposable.dispose();
    }

    @Override
    public void opened() {
    }

    @Override
    public void closed() {
        // When the drawer closes, focus returns to the grid.
        categoryList.requestFocus();
    }

    /**
     * One card per category: its picture with the title over it.
     */
    static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Used to inflate cards and to load images with Glide.
         */
        private final Context ctx;
        /**
         * Starts empty, so getItemCount is 0 before the first load. setItems swaps in the caller's
         * list reference.
         */
        private List<Category> items = new ArrayList<>();
        private OnCategorySelected onCategorySelected;

        interface OnCategorySelected {
            void categorySelected(Category category);
        }

        CategoryAdapter(Context context) {
            ctx = context;
        }

        void setOnCategorySelected(OnCategorySelected onCategorySelected) {
            this.onCategorySelected = onCategorySelected;
        }

        void setItems(List<Category> items) {
            this.items = items;
            // Rebinds every card, because the old and new lists are not compared.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.card_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            Category category = items.get(position);
            // Each card is made focusable so that the D-pad can move between cards and select one.
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.categoryTitle.setText(category.getTitle());
            Glide.with(ctx).load(category.getPhotoUrl()).placeholder(null).into(holder.categoryImage);
            // The lambda captures this position's Category, so a recycled holder gets a fresh
            // listener on each bind.
            holder.itemView.setOnClickListener(v -> {
                if (onCategorySelected != null) {
                    onCategorySelected.categorySelected(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against setItems(null), which would otherwise make size() throw.
            return items == null ? 0 : items.size();
        }

        static class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView categoryImage;
            TextView categoryTitle;

            CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                // The views are looked up once per holder instead of on every bind.
                categoryImage = itemView.findViewById(R.id.categoryImage);
                categoryTitle = itemView.findViewById(R.id.categoryTitle);
            }
        }
    }
}
