/*
 * A grid layout manager that gives every item a single span, so each row fills with spanCount
 * items as set in the constructor.
 */
package com.caldato.songs_farah_of_learning.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.caldato.songs_farah_of_learning.model.Ringtone;

import java.util.List;

public class RingtoneGridLayoutManager extends GridLayoutManager {

    private List<Ringtone> objects;
    private int spanCount;

    /**
     * This returns 1 for any position, so with a span count of 2, items 0 and 1 share the first
     * row.
     */
    public GridLayoutManager.SpanSizeLookup mySpanSizeLookup = new SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public RingtoneGridLayoutManager(Context context, int spanCount, List<Ringtone> objects) {
        super(context, spanCount);
        this.spanCount = spanCount;
        this.objects = objects;
        setSpanSizeLookup(this.mySpanSizeLookup);
    }


}
