/*
 * Binds a list of Ringtone objects to RecyclerView rows and forwards button taps to a registered
 * callback. A static flag on MainActivity picks the layout. getItemViewType reports it,
 * onCreateViewHolder inflates a list row or a card row from it, and onBindViewHolder also hides
 * the option button in list mode. Binding fills in the title, an optional asset image, the repeat
 * marker, play or stop styling and an mm:ss duration. Each ViewHolder sends clicks on its play and
 * option buttons to the callback, along with its adapter position.
 */
package com.caldato.songs_farah_of_learning.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldato.songs_farah_of_learning.MainActivity;
import com.caldato.songs_farah_of_learning.R;
import com.caldato.songs_farah_of_learning.model.Ringtone;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RingtoneCardRecyclerViewAdapter extends RecyclerView.Adapter<RingtoneCardRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy, and backs both getItemCount and
     * onBindViewHolder. Changes to that list show only after the matching notify call.
     */
    private List<Ringtone> ringtoneList;
    private ItemClickCallback itemClickCallback;
    /**
     * Every onBindViewHolder call overwrites this, so it points at the most recently bound item
     * rather than at any particular row.
     */
    private Ringtone ringtone;
    private Context context;

    public RingtoneCardRecyclerViewAdapter(ArrayList<Ringtone> objects, Context context) {
        ringtoneList = objects;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * At any given moment every position gets the same type. It is 1 while
     * MainActivity.playlistActif is true and 2 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (MainActivity.playlistActif) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return ringtoneList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 gets the list row layout. Any other value, including 2, gets the card layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.main_list_row, parent, false);
        } else {
            view = inflater.inflate(R.layout.main_card_row, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        this.ringtone = ringtoneList.get(position);
        // The image loads asynchronously, so keep the ringtone bound to this holder
        final Ringtone boundRingtone = ringtone;
        holder.tvTitle.setText(ringtone.getTitle());
        // A null or empty image name makes the image view INVISIBLE, which hides it but keeps its
        // space in the row.
        if (ringtone.getImage() != null && !ringtone.getImage().equals("")) {
            holder.ivRingtone.setVisibility(View.VISIBLE);
            // Image names are relative to the images folder in the app's assets. Picasso loads the
            // image asynchronously and calls back when it finishes.
            Picasso.with(context).load("file:///android_asset/images/" + ringtone.getImage()).into(holder.ivRingtone, new Callback() {
                @Override
                public void onSuccess() {
                    // This checks the bound ringtone when the image arrives, so the pop-in
                    // animation runs only if that ringtone is still playing then.
                    if (boundRingtone.isPlaying()) {
                        Animation pop_in = AnimationUtils.loadAnimation(context, R.anim.popin);
                        AnimationSet growShrink = new AnimationSet(true);
                        growShrink.addAnimation(pop_in);
                        holder.ivRingtone.startAnimation(growShrink);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            holder.ivRingtone.setVisibility(View.INVISIBLE);
        }
        // In list mode the option button is set to GONE, which removes it from the row's layout.
        if (MainActivity.playlistActif) {
            holder.ibOption.setVisibility(View.GONE);
        }
        // Both branches set the visibility, so a recycled holder never keeps the repeat marker
        // from the item it showed before.
        if (ringtone.isRepeated()) {
            holder.ivRepeat.setVisibility(View.VISIBLE);
        } else {
            holder.ivRepeat.setVisibility(View.GONE);
        }
        // A playing item gets the stop icon and the active title background, and any other item
        // gets the play icon and the normal background.
        if (ringtone.isPlaying()) {
            holder.ibPlayer.setImageResource(R.drawable.ic_stop_black_72dp);
            holder.tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.title_ringtone_actif_background));
        } else {
            holder.ibPlayer.setImageResource(R.drawable.ic_play_arrow_72dp);
            holder.tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.title_ringtone_background));
        }

        // Duration is in milliseconds. For 125000, seconds = 125 % 60 = 5 and minute = 2, shown as
        // 02:05. Minutes wrap at 60, and zero or a negative value hides the label.
        if (ringtone.getDuration() > 0) {
            int seconds = (ringtone.getDuration() / 1000) % 60;
            int minute = (ringtone.getDuration() / 60000) % 60;
            String zero = "0";
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText((minute < 10 ? zero + minute : String.valueOf(minute)) + ":" + (seconds < 10 ? zero + seconds : String.valueOf(seconds)));
        } else {
            holder.tvDuration.setVisibility(View.GONE);
        }
    }

    /**
     * This must be called before any button is tapped, because onClick calls the callback without
     * a null check.
     */
    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface ItemClickCallback {

        /**
         * Receives the adapter position and the tapped view. Implementers tell the play button
         * from the option button by the view's id.
         */
        void onItemClick(int p, View view);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageButton ibPlayer;
        private ImageButton ibOption;
        private ImageView ivRingtone;
        private ImageView ivRepeat;
        private TextView tvTitle;
        private TextView tvDuration;
        private View rootView;

        /**
         * Finds each child view once and registers this holder as the click listener for both
         * buttons.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivRepeat = itemView.findViewById(R.id.ivRepeat);
            ivRingtone = itemView.findViewById(R.id.ivRingtone);
            ibPlayer = itemView.findViewById(R.id.ibPlayer);
            ibOption = itemView.findViewById(R.id.ibOption);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ibPlayer.setOnClickListener(this);
            ibOption.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both buttons pass the same arguments. getAdapterPosition can return
            // RecyclerView.NO_POSITION if the item was removed before the tap was handled.
            if (v.getId() == R.id.ibPlayer) {
                itemClickCallback.onItemClick(getAdapterPosition(), v);
            } else if (v.getId() == R.id.ibOption) {
                itemClickCallback.onItemClick(getAdapterPosition(), v);
            }
        }

    }

}
