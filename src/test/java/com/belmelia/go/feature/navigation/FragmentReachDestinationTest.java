/*
 * Opens the arrival screen for the stored voter and waits for the station picture to load from the
 * test server. It then checks that tapping the picture sends a media intent carrying the picture's
 * URL, and that the confirm button closes the screen.
 */
package com.belmelia.go.feature.navigation;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.base.activity.ActivityMedia;
import com.belmelia.go.feature.detail.FragmentPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentReachDestinationTest extends AppTestSupport {

    @Test
    public void arrivalShowsStationPictureOpensItAndCloses() throws Exception {
        FragmentActivity arrival = open(ActivityFullScreen.class, FragmentReachDestination.class, userBundle(storedVoter()));
        ImageView picture = arrival.findViewById(R.id.imgLocal);
        // The image is set from a network thread, so waitFor idles the main looper until the
        // drawable is present.
        waitFor(() -> picture.getDrawable() != null);

        picture.performClick();
        Intent media = nextStarted(arrival);
        assertEquals(ActivityMedia.class.getName(), media.getComponent().getClassName());
        assertEquals(FragmentPicture.class.getCanonicalName(), media.getStringExtra("activity_manager_fragment"));
        // The expected URL ends with the stored user's url value under the server's pictures path.
        assertEquals("http://127.0.0.1:8797/pictures/escola101.png", media.getStringExtra(FragmentPicture.PARAM_URL));

        // Confirm finishes the arrival activity itself.
        arrival.findViewById(R.id.btnConfirm).performClick();
        assertTrue(arrival.isFinishing());
    }
}
