/*
 * Arrival screen opened by FragmentMap once the user reaches the destination. It reads the same
 * User from the bundle and loads a picture whose URL is built from a string resource and the
 * user's URL. Tapping the picture opens it in a media activity with a shared-element transition,
 * and the confirm button closes the screen.
 */
package com.belmelia.go.feature.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.analytics.AnalyticsManager;
import com.massivedisaster.adal.fragment.AbstractRequestFragment;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityMedia;
import com.belmelia.go.feature.detail.FragmentPicture;
import com.belmelia.go.model.User;

public class FragmentReachDestination extends AbstractRequestFragment {

    public static final String PARAM_USER = "PARAM_USER";

    private User mUser;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_reach_destination;
    }

    @Override
    protected void getFromBundle(Bundle bundle) {
        mUser = (User) bundle.getSerializable(PARAM_USER);
    }

    @Override
    protected void doOnCreated() {
        super.doOnCreated();
        ImageView imgLocal = (ImageView) findViewById(R.id.imgLocal);
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);

        imgLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same URL as the Glide load below, so the viewer shows the picture
                // already displayed here.
                openPicture(view, getString(R.string.picture_base_url, mUser.getUrl()));
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity is the only way forward from this screen.
                getActivity().finish();
            }
        });

        Glide.with(getContext()).load(getString(R.string.picture_base_url, mUser.getUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgLocal);

        AnalyticsManager.with(getContext()).sendScreen(R.string.analytics_screen_reach);
    }

    private void openPicture(View v, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(FragmentPicture.PARAM_URL, url);
        ActivityFragmentManager.open(getActivity(),
                ActivityMedia.class, FragmentPicture.class).setBundle(bundle)
                .addSharedElement(v, "sharedElement")
                .commit();
    }
}
