/*
 * Stores two users, opens the history screen from the search button, and checks its rows, a row
 * tap and swiping rows away. Swipes are delivered straight to the ItemTouchHelper callback, which
 * must remove each user from both the adapter and the database. Once both users are gone, the
 * empty message must become visible.
 */
package com.belmelia.go.feature.history;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityDetail;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.feature.search.FragmentSearch;
import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentHistoryTest extends AppTestSupport {

    @Test
    public void storedUsersAreListedOpenedAndSwipedAway() throws Exception {
        storedVoter();
        User other = new User();
        other.setId("B71450");
        other.setAssembly("Liceu 2");
        // Only the id and assembly are set, so this row shows the assembly in its name field and
        // the id in its second field.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao().insertUser(other);

        FragmentActivity search = open(ActivityFullScreen.class, FragmentSearch.class, new Bundle());
        search.findViewById(R.id.btnHistory).performClick();
        FragmentActivity history = start(nextStarted(search));
        assertEquals(history.getString(R.string.last_acesss), history.getTitle().toString());

        RecyclerView list = history.findViewById(R.id.rclItems);
        // Two children means both stored users are bound, with the storedVoter user first.
        assertEquals(2, list.getChildCount());
        assertEquals("Maria Teresa Neto", text(list.getChildAt(0), R.id.txtName));
        assertEquals("A1 203", text(list.getChildAt(0), R.id.txtBirthdate));
        assertEquals("Liceu 2", text(list.getChildAt(1), R.id.txtName));
        assertEquals("B71450", text(list.getChildAt(1), R.id.txtBirthdate));
        assertEquals(View.GONE, history.findViewById(R.id.txtMessage).getVisibility());

        // Tapping a row opens the detail activity and finishes the history activity.
        list.getChildAt(1).performClick();
        assertEquals(ActivityDetail.class.getName(), nextStarted(history).getComponent().getClassName());
        assertTrue(history.isFinishing());

        // Both swipes target position 0 because the first removal shifts the other user up to that
        // position.
        swipeRight(list, 0);
        swipeRight(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppDatabase.getAppDatabase(history).userDao().getAllUsers().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtMessage).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Hands the row to the swipe callback the screen attached, as ItemTouchHelper does when a
     * swipe ends.
     */
    private static void swipeRight(RecyclerView list, int position) throws Exception {
        // The cast holds only if the helper is the list's second item decoration, at index 1.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(1);
        // The callback is a private field, so it is read by reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Measuring and laying the list out at 480 by 800 creates its view holders. Without a
        // layout, findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.RIGHT);
    }
}
