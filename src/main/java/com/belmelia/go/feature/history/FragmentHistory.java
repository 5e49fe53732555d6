/*
 * Shows the users saved in the local database as a history list with dividers. Every user is read
 * from the database once, at creation. Tapping a row opens that user's detail screen and closes
 * this activity. Swiping a row right deletes the user from both the database and the adapter.
 * refreshLayout runs after each change so the empty-state message shows only when no rows remain.
 */
package com.belmelia.go.feature.history;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.adapter.OnChildClickListener;
import com.massivedisaster.adal.analytics.AnalyticsManager;
import com.massivedisaster.adal.fragment.AbstractRequestFragment;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityDetail;
import com.belmelia.go.feature.detail.FragmentDetail;
import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;

import java.util.List;

/**
 * Content fragment, to show the list of recently accessed users.
 */
public class FragmentHistory extends AbstractRequestFragment {

    private AdapterUser mAdapter;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_history;
    }

    @Override
    protected void doOnCreated() {
        getActivity().setTitle(R.string.last_acesss);

        RecyclerView rclItems = (RecyclerView) findViewById(R.id.rclItems);
        rclItems.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rclItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // The DAO returns the list directly on this thread. Database changes made elsewhere appear
        // only when the fragment is created again.
        List<User> lstUsers = AppDatabase.getAppDatabase(getContext()).userDao().getAllUsers();
        mAdapter = new AdapterUser(lstUsers);
        rclItems.setAdapter(mAdapter);
        mAdapter.setOnChildClickListener(new OnChildClickListener<User>() {
            @Override
            public void onChildClick(View view, User item, int position) {
                openDetail(item);
            }
        });

        AnalyticsManager.with(getContext()).sendScreen(R.string.analytics_screen_history);

        // Zero drag flags turn off reordering, so only right swipes reach onSwiped.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                removeItemFromHistory(viewHolder.getAdapterPosition());
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rclItems);

        refreshLayout();
    }

    private void refreshLayout() {
        findViewById(R.id.txtMessage).setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void removeItemFromHistory(int adapterPosition) {
        // The user is looked up before mAdapter.remove shifts positions. With those two steps
        // reversed, removing row 2 would delete the user that moved up from row 3.
        AppDatabase.getAppDatabase(getContext()).userDao().remove(mAdapter.getItem(adapterPosition));
        mAdapter.remove(adapterPosition);
        mAdapter.notifyDataSetChanged();
        refreshLayout();
    }

    protected void openDetail(User user) {
        Bundle bundle = new Bundle();
        // FragmentDetail reads the user back under PARAM_USER, so User must stay Serializable.
        bundle.putSerializable(FragmentDetail.PARAM_USER, user);
        ActivityFragmentManager.open(this, ActivityDetail.class, FragmentDetail.class).setBundle(bundle).commit();
        // Finishing here means going back from the detail screen does not return to this history
        // screen.
        getActivity().finish();
    }
}
