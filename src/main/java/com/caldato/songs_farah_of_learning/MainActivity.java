/*
 * Shows the songs from a string resource as a grid of cards and plays one at a time from the app's
 * assets. The adapter reports clicks to onItemClick, which either flips a song's repeat flag or
 * calls play or stop. Those two methods keep the player, the playing position and each Ringtone's
 * playing flag in step, then rebind the rows they change. The menu switches to a one-column
 * playlist, where a finished song starts the next one.
 */
package com.caldato.songs_farah_of_learning;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.caldato.songs_farah_of_learning.adapter.RingtoneCardRecyclerViewAdapter;
import com.caldato.songs_farah_of_learning.adapter.RingtoneGridLayoutManager;
import com.caldato.songs_farah_of_learning.config.AppConfig;
import com.caldato.songs_farah_of_learning.model.Ringtone;
import com.caldato.songs_farah_of_learning.util.Setting_preference;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity implements RingtoneCardRecyclerViewAdapter.ItemClickCallback,
        MediaPlayer.OnCompletionListener {

    /**
     * Static, so it outlives the activity and a new instance opens in the same mode; the tests
     * reset it before each run.
     */
    public static boolean playlistActif = false;

    private ArrayList<Ringtone> ringtones = new ArrayList<>();
    private RingtoneCardRecyclerViewAdapter adapter;
    private RingtoneGridLayoutManager layoutManager;
    private Setting_preference setting_preference;

    // The player of the song at position playing, or null when none plays
    MediaPlayer player;
    /**
     * Adapter position of the song held by player, or NO_POSITION; only that Ringtone has its
     * playing flag set.
     */
    private int playing = RecyclerView.NO_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry holds title, image, sound file and duration in milliseconds, split on the
        // pipe character; a missing field or a non-numeric duration throws here.
        for (String song : getResources().getStringArray(R.array.ringtones)) {
            String[] fields = song.split("\\|");
            ringtones.add(new Ringtone(fields[0], fields[1], fields[2], Integer.parseInt(fields[3])));
        }
        adapter = new RingtoneCardRecyclerViewAdapter(ringtones, this);
        adapter.setItemClickCallback(this);
        setting_preference = new Setting_preference(this);

        // Built in code, so the support library's own resources are not needed
        RecyclerView recyclerView = new RecyclerView(this);
        layoutManager = new RingtoneGridLayoutManager(this, AppConfig.NUMBER_COLUMN, ringtones);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Opens on the last song that was started, as saved by play.
        recyclerView.scrollToPosition(setting_preference.getLastRingtone());
        setContentView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.playlist).setCheckable(true).setChecked(playlistActif);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu holds one item, so any selection toggles playlist mode.
        playlistActif = !playlistActif;
        item.setChecked(playlistActif);
        // The columns are for cards; a list row takes the whole width
        layoutManager.setSpanCount(playlistActif ? 1 : AppConfig.NUMBER_COLUMN);
        // Every row must be built again in the other layout
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onItemClick(int p, View view) {
        if (p == RecyclerView.NO_POSITION) {
            return;
        }
        Ringtone ringtone = ringtones.get(p);
        if (view.getId() == R.id.ibOption) {
            ringtone.setRepeated(!ringtone.isRepeated());
            if (p == playing) {
                // The running player picks up the new flag at once, without restarting.
                player.setLooping(ringtone.isRepeated());
            }
            adapter.notifyItemChanged(p);
        } else if (ringtone.isPlaying()) {
            stop();
        } else {
            play(p);
        }
    }

    private void play(int p) {
        // Releases any current player first, so at most one MediaPlayer exists.
        stop();
        Ringtone ringtone = ringtones.get(p);
        player = new MediaPlayer();
        try (AssetFileDescriptor afd = getAssets().openFd("sounds/" + ringtone.getSound())) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
        } catch (IOException e) {
            // A sound that can't be read leaves the song stopped
            stop();
            return;
        }
        player.setLooping(ringtone.isRepeated());
        player.setOnCompletionListener(this);
        player.start();
        playing = p;
        ringtone.setPlaying(true);
        setting_preference.updateLastRingtone(p);
        // Binding the row again shows the stop icon and pops the picture in
        adapter.notifyItemChanged(p);
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != RecyclerView.NO_POSITION) {
            ringtones.get(playing).setPlaying(false);
            adapter.notifyItemChanged(playing);
            playing = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Read before stop, which resets playing to NO_POSITION: with four songs, after song 2
        // ends next is 3 and it plays, and after song 3 ends next is 4 and nothing follows. A
        // looping player does not report completion, so a repeated song keeps playing even in
        // playlist mode.
        int next = playing + 1;
        stop();
        if (playlistActif && next < ringtones.size()) {
            play(next);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so no sound goes on after the activity is gone.
        stop();
        super.onDestroy();
    }
}
