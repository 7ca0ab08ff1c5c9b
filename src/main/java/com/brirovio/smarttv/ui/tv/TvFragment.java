/*
 * Shows TV categories as a vertical list of rows, each row holding a horizontal list of its
 * channels, and opens the player when a channel is chosen. onViewCreated attaches the header
 * adapter, then asks the injected tvApi for the categories. On success the list goes to the header
 * adapter together with a binder that builds each row's channel adapter. Choosing a channel sends
 * that row's category as JSON plus the channel index to ActivityTvPlayer. The request is held in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.brirovio.smarttv.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.networks.response.TvCategory;
import com.brirovio.smarttv.ui.adapters.TvContentAdapter;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class TvFragment extends CustomDaggerBrowseSupportFragment {
    public static final String TAG = "TvFragment";

    TvHeaderAdapter headerAdapter;
    TvRecyclerView headers_list;

    @Inject
    TvApi tvApi;
    /**
     * clear(), unlike dispose(), leaves the container usable, so a recreated view can subscribe
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public TvFragment() {
    }
    public static Fragment getInstance() {
        return new TvFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headers_list = view.findViewById(R.id.headers_list);
        // The adapter starts without items and shows no rows until the request succeeds.
        headerAdapter = new TvHeaderAdapter(TvHeaderAdapter.VIEW_TYPE_ITEM,requireContext());
        setUpHeaders();
        loadTvList();
        // Focus goes to the root so D-pad input reaches the fragment once the lists exist.
        view.requestFocus();
    }
    private void loadTvList(){
        Log.d(TAG, "loadTvList: loading");
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // adapters may be changed. An error leaves the list empty and shows a message.
        tvApi.getChannels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<TvCategory>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }
            @Override
            public void onSuccess(@NonNull List<TvCategory> tvCategories) {
                Log.d(TAG, "onSuccess: tvCategories size "+tvCategories.size());
                AddTvListToHeader(tvCategories);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "onError: "+e.getMessage());
                Toast.makeText(getContext(), R.string.error_message, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * setItems only schedules a refresh, and binding happens in a later layout pass, so the binder
     * set next is already in place when rows bind.
     */
    private void AddTvListToHeader(List<TvCategory> items){
        headerAdapter.setItems(items);
        // Runs for each bound category row and creates a fresh content adapter holding that row's
        // category.
        headerAdapter.setSectionDetailsBinder((category, sectionList) -> {
            V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.supportsPredictiveItemAnimations();
            sectionList.setLayoutManager(layoutManager);
            TvContentAdapter contentAdapter = new TvContentAdapter(TvContentAdapter.VIEW_TYPE_ITEM,getContext());
            sectionList.setItemAnimator(new DefaultItemAnimator());
            sectionList.setAdapter(contentAdapter);
            contentAdapter.setCategory(category);
            // The item passed on is the row's category, so the player receives the whole category
            // and the index within it.
            contentAdapter.setOnItemSelected((index, item) -> onChannelClicked(index,item));
        });
    }
    private void onChannelClicked(int index, TvCategory item) {
        Intent intent = new Intent(getActivity(),ActivityTvPlayer.class);
        intent.putExtra(ActivityTvPlayer.POSITION,index);
        // ActivityTvPlayer turns this string back into a TvCategory with Gson.
        intent.putExtra(ActivityTvPlayer.TV_CATEGORY,new Gson().toJson(item,TvCategory.class));
        startActivity(intent);
    }
    private void setUpHeaders(){
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.supportsPredictiveItemAnimations();
        headers_list.setLayoutManager(layoutManager);
        headers_list.setItemAnimator(new DefaultItemAnimator());
        headers_list.setAdapter(headerAdapter);
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes away keeps a late result from touching adapters of a
        // destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void closed() {
        // Focus returns to the category list.
        headers_list.requestFocus();
    }

    @Override
    public void opened() {

    }
}
