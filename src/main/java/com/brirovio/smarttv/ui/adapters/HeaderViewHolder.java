/*
 * Holds a section row's title view and its nested content list, both looked up once when the
 * holder is created.
 */
package com.brirovio.smarttv.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    CustomTVRecyclerView content_list;
    TextView header_title;
    View view;
    public HeaderViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        content_list = itemView.findViewById(R.id.content_list);
        header_title = view.findViewById(R.id.header_title);

    }

}
