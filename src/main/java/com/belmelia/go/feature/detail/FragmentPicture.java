/*
 * Shows one image, fetched from a URL, in a shared-element image view. The URL arrives through
 * getFromBundle under PARAM_URL. doOnCreated then postpones the activity's enter transition and
 * starts a Glide load, and the listener resumes the transition once the load succeeds or fails.
 * onStart lets the device sensor drive the screen orientation.
 */
package com.belmelia.go.feature.detail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.massivedisaster.adal.fragment.AbstractRequestFragment;
import com.belmelia.go.R;

/**
 * Content fragment, to show a single picture loaded from a URL.
 */
public class FragmentPicture extends AbstractRequestFragment {

    /**
     * The caller must store the image URL under this bundle key.
     */
    public static String PARAM_URL = "PARAM_URL";

    private String mUrl;

    /**
     * {@inheritDoc}
     */
    @Override
    public int layoutToInflate() {
        return R.layout.fragment_picture;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getFromBundle(Bundle params) {
        mUrl = params.getString(PARAM_URL);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doOnCreated() {
        ImageView imgExample = (ImageView) findViewById(R.id.imgSharedElement);
        // The shared-element transition waits for the image. Both listener callbacks resume it, so
        // a failed load does not leave the screen stuck before its enter animation.
        getActivity().supportPostponeEnterTransition();
        // dontAnimate skips Glide's own fade-in, which would clash with the shared-element
        // animation. ALL keeps both the source and the resized image in the disk cache.
        Glide.with(getContext())
                .load(mUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        getActivity().supportStartPostponedEnterTransition();
                        // Returning false leaves the failure to Glide's default handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        getActivity().supportStartPostponedEnterTransition();
                        // Returning false lets Glide put the drawable into imgExample as usual.
                        return false;
                    }
                })
                .into(imgExample);
    }
}
