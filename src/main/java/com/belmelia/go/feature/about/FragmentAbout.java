/*
 * Shows the about screen by setting the activity title and rendering the about string resource as
 * HTML, so that markup in the resource appears as formatted text.
 */
package com.belmelia.go.feature.about;

import android.text.Html;
import android.widget.TextView;

import com.massivedisaster.adal.fragment.AbstractRequestFragment;
import com.belmelia.go.R;

public class FragmentAbout extends AbstractRequestFragment {

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_about;
    }

    @Override
    protected void doOnCreated() {
        getActivity().setTitle(R.string.more_information);

        TextView txtAbout = (TextView) findViewById(R.id.txtAbout);
        txtAbout.setText(Html.fromHtml(getString(R.string.about)));
    }
}
