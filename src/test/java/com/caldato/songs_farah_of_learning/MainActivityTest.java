/*
 * Runs MainActivity under Robolectric against its real four-song resource and checks what the rows
 * show and how playback, repeat and the playlist behave. Each test gets a fresh activity from
 * setUp. Helpers find the RecyclerView, advance the main looper's clock so that players finish and
 * layout runs, and read views from the holder at a given position. The media info provider gives
 * every song a length of one simulated second.
 */
package com.caldato.songs_farah_of_learning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldato.songs_farah_of_learning.adapter.RingtoneCardRecyclerViewAdapter;
import com.caldato.songs_farah_of_learning.config.AppConfig;
import com.caldato.songs_farah_of_learning.model.Ringtone;
import com.caldato.songs_farah_of_learning.util.Setting_preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // The flag is static and would otherwise carry over from a test that turned the playlist
        // on.
        MainActivity.playlistActif = false;
        // Robolectric's player must be told how long a sound lasts: one second for every song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        // The activity set the RecyclerView itself as its content, so it is the only child of the
        // content frame.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void idle(long millis) {
        // Moves the looper's clock forward, running the messages that fall due, such as player
        // completions.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RecyclerView.ViewHolder holder(int position) {
        // Gives a pending layout pass time to run, so rows rebound after a change are found; a
        // position that is not laid out yields null.
        idle(50);
        return list().findViewHolderForAdapterPosition(position);
    }

    private View view(int position, int id) {
        return holder(position).itemView.findViewById(id);
    }

    /**
     * A stopped row shows the play icon and the plain title background; a playing row shows the
     * stop icon and the active background.
     */
    private void assertStopped(int position, boolean stopped) {
        ImageView player = (ImageView) view(position, R.id.ibPlayer);
        assertEquals(stopped ? R.drawable.ic_play_arrow_72dp : R.drawable.ic_stop_black_72dp,
                shadowOf(player.getDrawable()).getCreatedFromResId());
        int colour = stopped ? R.color.title_ringtone_background : R.color.title_ringtone_actif_background;
        assertEquals(activity.getColor(colour), ((ColorDrawable) view(position, R.id.tvTitle).getBackground()).getColor());
    }

    @Test
    public void startShowsSongsAsCards() {
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals(AppConfig.NUMBER_COLUMN, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        // View type 2 is the card row; type 1 is the playlist row, checked in the playlist test.
        assertEquals(2, holder(0).getItemViewType());
        assertEquals("Alphabet", ((TextView) view(0, R.id.tvTitle)).getText().toString());
        assertEquals("00:02", ((TextView) view(0, R.id.tvDuration)).getText().toString());
        assertEquals(View.GONE, view(0, R.id.ivRepeat).getVisibility());
        assertStopped(0, true);
        // The third song has no picture: its place is kept
        assertEquals(View.INVISIBLE, view(2, R.id.ivRingtone).getVisibility());

        // Minutes take two digits, and a duration of zero hides the label
        RingtoneCardRecyclerViewAdapter adapter = new RingtoneCardRecyclerViewAdapter(new ArrayList<>(Arrays.asList(
                new Ringtone("Long", "", "", 612000), new Ringtone("None", "", "", 0))), activity);
        RingtoneCardRecyclerViewAdapter.ViewHolder bound = adapter.createViewHolder(list(), 2);
        TextView duration = bound.itemView.findViewById(R.id.tvDuration);
        adapter.bindViewHolder(bound, 0);
        // 612000 ms is 612 seconds, which is 10 minutes and 12 seconds.
        assertEquals("10:12", duration.getText().toString());
        adapter.bindViewHolder(bound, 1);
        assertEquals(View.GONE, duration.getVisibility());
    }

    @Test
    public void playStopsTheOtherSongAndIsRemembered() throws InterruptedException {
        view(1, R.id.ibPlayer).performClick();
        assertTrue(activity.player.isPlaying());
        assertStopped(1, false);
        assertEquals(1, new Setting_preference(activity).getLastRingtone());
        // Picasso loads the picture on its own threads, then pops it in on the main looper
        for (int i = 0; i < 100 && shadowOf(view(1, R.id.ivRingtone)).getAnimations().isEmpty(); i++) {
            // Polls up to 100 times at 20 ms, about two seconds in all.
            Thread.sleep(20);
        }
        assertFalse(shadowOf(view(1, R.id.ivRingtone)).getAnimations().isEmpty());

        ShadowMediaPlayer first = shadowOf(activity.player);
        view(3, R.id.ibPlayer).performClick();
        // Starting song 3 released the first player.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertStopped(1, true);
        assertStopped(3, false);

        view(3, R.id.ibPlayer).performClick();
        assertNull(activity.player);
        assertStopped(3, true);

        // A song that ends by itself is stopped
        view(0, R.id.ibPlayer).performClick();
        // 1500 ms passes the one-second length, so the completion fires; with the playlist off,
        // nothing follows.
        idle(1500);
        assertNull(activity.player);
        assertStopped(0, true);
    }

    @Test
    public void optionTurnsRepeatOnAndOff() {
        view(0, R.id.ibOption).performClick();
        assertEquals(View.VISIBLE, view(0, R.id.ivRepeat).getVisibility());
        view(0, R.id.ibPlayer).performClick();
        // 3500 ms spans three full plays; a looping player never completes, so it is still
        // playing.
        idle(3500);
        assertTrue(activity.player.isLooping());
        assertTrue(activity.player.isPlaying());

        view(0, R.id.ibOption).performClick();
        assertEquals(View.GONE, view(0, R.id.ivRepeat).getVisibility());
        assertFalse(activity.player.isLooping());
    }

    @Test
    public void playlistShowsListRowsAndPlaysOnToTheEnd() {
        int playlist = shadowOf(activity).getOptionsMenu().getItem(0).getItemId();
        // The menu's only item is the playlist toggle.
        shadowOf(activity).clickMenuItem(playlist);
        assertEquals(1, holder(0).getItemViewType());
        assertEquals(1, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, view(0, R.id.ibOption).getVisibility());

        view(2, R.id.ibPlayer).performClick();
        // After 1100 ms song 2 has ended and song 3 has started; another 1100 ms ends song 3, the
        // last of four, so nothing plays.
        idle(1100);
        assertStopped(2, true);
        assertStopped(3, false);
        idle(1100);
        assertNull(activity.player);
        assertStopped(3, true);

        shadowOf(activity).clickMenuItem(playlist);
        assertEquals(2, holder(0).getItemViewType());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void theLastSongIsTheOneTheListOpensOn() {
        new Setting_preference(activity).updateLastRingtone(3);
        // A second activity reads the saved position, which outlives the first one.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());
    }
}
