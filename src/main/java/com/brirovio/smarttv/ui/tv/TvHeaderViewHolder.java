/*
 * Holds the views of one category row, its title and its nested channel list, looking them up once
 * when the row is created so each later bind reuses them.
 */
package com.brirovio.smarttv.ui.tv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.brirovio.smarttv.R;

class TvHeaderViewHolder extends RecyclerView.ViewHolder {
    View view;
    TvRecyclerView content_list;
    TextView header_title;
    public TvHeaderViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        content_list = view.findViewById(R.id.content_list);
        header_title = view.findViewById(R.id.header_title);
    }
}
