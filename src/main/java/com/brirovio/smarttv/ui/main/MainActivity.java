/*
 * Main TV screen: a sliding side pane holds a navigation list, and picking an entry swaps the
 * matching fragment into the content container, with Home shown first. The list's entries and the
 * click mapping both depend on the injected isNetwork flag, which adds a Search entry. Focus
 * entering or leaving the list opens or closes the pane, and Back opens the pane before offering
 * an exit dialog. It also checks Google Play for an app update at creation, preferring a flexible
 * update, and finishes or resumes that update on each resume.
 */
package com.brirovio.smarttv.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.sas4.SasService;
import com.brirovio.smarttv.ui.Categories.CategoryFragment;
import com.brirovio.smarttv.ui.adapters.NavDrawerAdapter;
import com.brirovio.smarttv.ui.dialog.DialogExit;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky;
import com.brirovio.smarttv.ui.search.SearchFragment2;
import com.brirovio.smarttv.ui.tv.TvFragment;
import com.brirovio.smarttv.utils.CustomLayoutManager;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.DaggerFragmentActivity;
import com.brirovio.smarttv.utils.NavItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class MainActivity extends DaggerFragmentActivity implements DialogExit.OnExitClickListener {
    @Inject
    SasService sasService;
    /**
     * Decides both whether setNavItems adds a Search entry and which position switch the click
     * listener uses; both read this one field, so the list and the mapping stay in step.
     */
    @Inject
    @Named("isNetwork")
    boolean isNetwork;

    SlidingPaneLayout slidingPaneLayout;
    CustomTVRecyclerView recyclerView;
    NavDrawerAdapter navDrawerAdapter;

    /**
     * Only written, in the click listener, with the last clicked list position.
     */
    int focusedItem = 0;

    /**
     * One dialog instance is reused for every Back press that asks to exit, with this activity as
     * its exit listener.
     */
    DialogExit dialog = new DialogExit();
    FrameLayout mainContainerLayout;
    private AppUpdateManager appUpdateManager;
    /**
     * Passed to every startUpdateFlowForResult call so onActivityResult can pick out the update
     * flow's result.
     */
    private static final int REQUEST_CODE_UPDATE = 100;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateInfo mAppUpdateInfo;

    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // checkForAppUpdate, called at the end of onCreate, replaces this manager with one built
        // from the application context.
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
        mainContainerLayout = findViewById(R.id.content_container);
        slidingPaneLayout = findViewById(R.id.SlidingPane);
        slidingPaneLayout.setFocusableInTouchMode(false);
        recyclerView = findViewById(R.id.sideViewNavigationList);
        List<NavItem> list = new ArrayList<>();
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(getBaseContext());
        // The list is filled before the adapter is built, so the adapter starts with every entry
        // and with Home already selected.
        setNavItems(list);
        navDrawerAdapter = new NavDrawerAdapter(NavDrawerAdapter.VIEW_TYPE_LONG, getBaseContext(), list);
        recyclerView.setLayoutManager(customLayoutManager);
        dialog.setOnExitClickListener(this);
        // Home is shown at start, matching the Home entry that setNavItems marks as selected.
        replaceSelectedFragment(HomeFragmentSticky.getInstance(), HomeFragmentSticky.class.getName());
        // On a click, every selected entry is unselected first, the position picks a fragment, and
        // only then is the clicked entry selected. For example, position 2 opens Categories when
        // isNetwork is true but Favorites when it is false.
        navDrawerAdapter.setItemClickListener(position -> {
            focusedItem = position;
            for (NavItem item : list) {
                if (item.isSelected()) {
                    navDrawerAdapter.unSelectItem(list.indexOf(item));
                }
            }
            // The Search entry only exists with network, which shifts the later positions
            if (isNetwork) {
                switch (position) {
                    case 0:
                        replaceSelectedFragment(HomeFragmentSticky.getInstance(), HomeFragmentSticky.class.getName());
                        break;
                    case 1:
                        replaceSelectedFragment(SearchFragment2.getInstance(), SearchFragment2.class.getName());
                        break;
                    case 2:
                        replaceSelectedFragment(CategoryFragment.getInstance(), CategoryFragment.class.getName());
                        break;
                    case 3:
                        replaceSelectedFragment(FavoriteFragment.getInstance(), FavoriteFragment.class.getName());
                        break;
                    case 4:
                        replaceSelectedFragment(TvFragment.getInstance(), TvFragment.class.getName());
                        break;
                    case 5:
                        // Browse gets a new MainFragment on each click, unlike the other entries,
                        // which come from getInstance().
                        replaceSelectedFragment(new MainFragment(), MainFragment.class.getName());
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        replaceSelectedFragment(HomeFragmentSticky.getInstance(), HomeFragmentSticky.class.getName());
                        break;
                    case 1:
                        replaceSelectedFragment(CategoryFragment.getInstance(), CategoryFragment.class.getName());
                        break;
                    case 2:
                        replaceSelectedFragment(FavoriteFragment.getInstance(), FavoriteFragment.class.getName());
                        break;
                    case 3:
                        replaceSelectedFragment(TvFragment.getInstance(), TvFragment.class.getName());
                        break;
                    case 4:
                        replaceSelectedFragment(new MainFragment(), MainFragment.class.getName());
                        break;

                }
            }
            navDrawerAdapter.selectItem(position);
        });
        recyclerView.setAdapter(navDrawerAdapter);
        // Focus entering the nav list opens the pane; focus leaving it closes the pane and moves
        // focus to the view of the first fragment the manager holds, taken as the current content.
        // If that fragment has no view yet, focus is not moved.
        recyclerView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                slidingPaneLayout.openPane();
            } else {
                slidingPaneLayout.closePane();
                Fragment fragment = getSupportFragmentManager().getFragments().get(0);
                View view = fragment.getView();

                if (view != null) {
                    view.requestFocus();
                }
            }
        });
        checkForAppUpdate();
    }

    @Override
    public void onBackPressed() {
        // Back with the pane closed opens it and focuses the nav list; Back while it is open shows
        // the exit dialog, whose exit button finishes the activity.
        if (!slidingPaneLayout.isOpen()) {
            slidingPaneLayout.openPane();
            recyclerView.requestFocus();
        } else {
            dialog.show(getSupportFragmentManager(), "exitDialog");
        }
    }

    private void replaceSelectedFragment(Fragment fragment, String tag) {
        // commit() only schedules the replace, so the container's focus and old views are dropped
        // at once rather than when the transaction runs.
        mainContainerLayout.clearFocus();
        mainContainerLayout.removeAllViewsInLayout();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, fragment, tag);
        transaction.commit();
        mainContainerLayout.requestFocus();
    }

    /**
     * Fills the list in display order, so each entry's index is the position the click listener
     * switches on; Home starts selected, and the list holds six entries with network and five
     * without.
     */
    private void setNavItems(List<NavItem> list) {
        list.add(new NavItem() {
            {
                setSelected(true);
                setSelectedImage(R.drawable.home);
                setUnSelectedImage(R.drawable.home_false);
                setTitle("Home");
            }
        });

        // Search exists only with network and sits at position 1. This shifts Categories,
        // Favorites, Live TV and Browse by one in the click switch.
        if (isNetwork) {
            list.add(new NavItem() {
                {
                    setSelected(false);
                    setSelectedImage(R.drawable.search_true);
                    setUnSelectedImage(R.drawable.search_false);
                    setTitle("Search");
                }
            });
        }
        list.add(new NavItem() {
            {
                setSelected(false);
                setSelectedImage(R.drawable.departments);
                setUnSelectedImage(R.drawable.departments_false);
                setTitle("Categories");
            }
        });
        list.add(new NavItem() {
            {
                setSelected(false);
                setSelectedImage(R.drawable.favorite_true);
                setUnSelectedImage(R.drawable.favorite_false);
                setTitle("Favorites");
            }
        });
        list.add(new NavItem() {
            {
                setSelected(false);
                setSelectedImage(R.drawable.tv_true);
                setUnSelectedImage(R.drawable.tv_false);
                setTitle("Live TV");
            }
        });
        list.add(new NavItem() {
            {
                setSelected(false);
                setSelectedImage(R.drawable.browse_true);
                setUnSelectedImage(R.drawable.browse_false);
                setTitle("Browse");
            }
        });
        // SasService registration runs on each call, and onCreate calls this once per activity
        // creation.
        sasService.Register();
    }

    @Override
    public void onExitClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the update flow's request code, a result other than RESULT_OK drops the install
        // listener, so a later download no longer triggers completeUpdate through it.
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode != Activity.RESULT_OK) {
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
                unregisterInstallStateUpdListener();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before teardown so the manager no longer calls back into
        // this activity.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks Play for the update state again, so an update that was downloaded or
        // started while the app was in the background is picked up.
        checkNewAppVersionState();
    }

    private void unregisterInstallStateUpdListener() {
        // The null checks let this run before checkForAppUpdate has created a listener.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    private void checkForAppUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The listener is created on every check but registered only on the flexible path; on
        // DOWNLOADED it installs the update and unregisters itself.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                CompleteUpdateAndUnregister();
            }
        };
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Flexible is tried before immediate, so an update that allows both runs as flexible;
            // if neither type is allowed, nothing happens.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);

                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * A failed launch of the immediate flow is only logged, since no listener is registered on
     * this path.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }


    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // The listener registered just before this flow is dropped when the flow cannot start.
            unregisterInstallStateUpdListener();
        }
    }

    private void checkNewAppVersionState() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // The two checks are separate: a download that finished in the background is
            // installed, and a developer-triggered immediate update still in progress is shown
            // again.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                CompleteUpdateAndUnregister();
            }
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }

    private void CompleteUpdateAndUnregister() {
        // completeUpdate asks Play to install the downloaded update, and the listener is removed
        // afterwards.
        appUpdateManager.completeUpdate();
        unregisterInstallStateUpdListener();
    }
}
