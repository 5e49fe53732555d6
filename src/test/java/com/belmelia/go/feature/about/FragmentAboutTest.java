/*
 * Opens the search screen, taps its about button and starts the activity that the tap asked for.
 * It then checks the about screen's title and that the about text is shown with its markup already
 * rendered.
 */
package com.belmelia.go.feature.about;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.feature.search.FragmentSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentAboutTest extends AppTestSupport {

    @Test
    public void aboutButtonShowsTheAboutText() throws Exception {
        FragmentActivity search = open(ActivityFullScreen.class, FragmentSearch.class, new Bundle());
        search.findViewById(R.id.btnAbout).performClick();
        FragmentActivity about = start(nextStarted(search));

        // The about screen's title comes from the more_information string resource.
        assertEquals(about.getString(R.string.more_information), about.getTitle().toString());
        String text = ((TextView) about.findViewById(R.id.txtAbout)).getText().toString();
        assertTrue(text.contains("Find your polling station by voter number and group"));
        // A raw tag would leave a '<' in the shown text, so its absence shows the text was
        // rendered rather than displayed as markup.
        assertFalse(text.contains("<"));
    }
}
