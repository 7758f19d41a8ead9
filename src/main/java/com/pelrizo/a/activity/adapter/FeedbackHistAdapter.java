/*
 * Shows feedback history entries with nickname, content, creation time and an optional row of
 * square thumbnails built from a comma-separated list of image URLs. addItems only appends, so the
 * list grows with each call and is never cleared here. Each bind rebuilds the image row from
 * scratch, because holders are reused between entries.
 */
package com.pelrizo.a.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tokawa.cjdwa.R;
import com.pelrizo.app.model.FeedbackModel;
import com.pelrizo.support.utils.utils.DisplayUtils;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackHistAdapter extends RecyclerView.Adapter<FeedbackHistAdapter.ItemViewHolder> {
    /**
     * Grows across addItems calls; nothing removes entries.
     */
    private final List<FeedbackModel> items = new ArrayList<>();

    /**
     * A null list is ignored. Entries are appended as given, with no check for duplicates.
     */
    public final void addItems(List<FeedbackModel> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_his, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FeedbackModel model = items.get(position);
        holder.getNickNameView().setText(model.getNickName());
        holder.getContentView().setText(model.getContent());
        holder.getCreateTimeView().setText(model.getCreate_time());
        // The image row is hidden and emptied first because the holder may still hold a previous
        // entry's thumbnails.
        holder.getImgLayout().setVisibility(View.GONE);
        holder.getImgLayout().removeAllViews();
        String imageUrl = model.getImageUrl();
        if (null != imageUrl && !imageUrl.isEmpty()) {
            // isBlank also catches whitespace-only strings that pass isEmpty. The split on "," has
            // no limit and keeps empty pieces, so "a,,b" gives three entries and each becomes an
            // image view.
            List<String> images = StringsKt.isBlank(imageUrl) ? null : StringsKt.split(imageUrl, new String[]{","},false, 0);
            if (images != null) {
                int i = 0;
                for (String img : images) {
                    // The row becomes visible as soon as there is at least one piece to show.
                    holder.getImgLayout().setVisibility(View.VISIBLE);
                    SimpleDraweeView imageView = new SimpleDraweeView(holder.itemView.getContext());
                    imageView.setImageURI(img);
                    // Fits four square thumbnails across: (screen width − 86dp) / 4. At 1080 px
                    // and density 3, 86dp is 258 px, giving (1080 − 258) / 4 = 205 px per side.
                    int width = (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(holder.itemView.getContext(), 86)) / 4;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    // The first thumbnail starts flush; each later one gets a 10dp start margin as
                    // a gap.
                    if (i != 0) {
                        params.setMarginStart(DisplayUtils.dp2px(holder.itemView.getContext(), 10));
                    }
                    holder.getImgLayout().addView(imageView, params);
                    i++;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nickNameView;
        private final TextView createTimeView;
        private final TextView contentView;
        private final LinearLayout imgLayout;

        /**
         * Looks up the four child views once per holder so binds do not repeat findViewById.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nickNameView = itemView.findViewById(R.id.nick_name);
            this.createTimeView = itemView.findViewById(R.id.create_time);
            this.contentView = itemView.findViewById(R.id.feedback_content);
            this.imgLayout = itemView.findViewById(R.id.img_layout);
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public LinearLayout getImgLayout() {
            return imgLayout;
        }

        public TextView getNickNameView() {
            return nickNameView;
        }
    }
}
