/*
 * Binds a list of JianYingItem to cards in a RecyclerView. Each holder colours its card and texts
 * once, when it is created. onBindViewHolder fills the picture, title and time for a position and
 * sets the card's click listener. The adapter keeps the caller's list object itself, so changes to
 * it show only after the caller notifies the adapter.
 */
package com.pelbevia.fanjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.VideoActivity;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianYingItem;

import java.util.List;

/**
 * Adapter for the film grid: picture, title and time in each cell. A tap opens the film's page in
 * VideoActivity.
 */
public class JianYingAdapter extends RecyclerView.Adapter<JianYingAdapter.JianYingViewHolder> {

    private Context context;
    private List<JianYingItem> yingItemList;
    private BitmapUtils bitmapUtils;

    public JianYingAdapter(Context context, List<JianYingItem> yingItemList, BitmapUtils bitmapUtils) {
        this.context = context;
        this.yingItemList = yingItemList;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public JianYingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jianying, parent, false);
        return new JianYingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JianYingViewHolder holder, int position) {
        // Final so that the listener below can read it. Each bind installs a new listener for the
        // current item, so a recycled holder opens the film it now shows.
        final JianYingItem yingItem = yingItemList.get(position);
        // The picture loads through the BitmapUtils instance the caller passed in, with whatever
        // settings that instance carries.
        bitmapUtils.display(holder.yingPic, yingItem.getYingPic());
        holder.yingTitle.setText(yingItem.getYingTitle());
        holder.yingTime.setText(yingItem.getYingTime());

        //Set the click event for video
        holder.item_jianying_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's context starts VideoActivity. An Activity context can do this
                // without FLAG_ACTIVITY_NEW_TASK, which is not set here.
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("video_url", yingItem.getYingUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return yingItemList.size();
    }

    /**
     * Colors follow FJApplication.isNightTheme as read when the holder is built.
     */
    public class JianYingViewHolder extends RecyclerView.ViewHolder {

        private CardView item_jianying_cv;
        private ImageView yingPic;
        private TextView yingTitle;
        private TextView yingTime;

        public JianYingViewHolder(View itemView) {
            super(itemView);

            item_jianying_cv = (CardView) itemView.findViewById(R.id.cv_item_jianying);
            // Colours are read once per holder, so a recycled holder keeps the theme that was in
            // force when it was built. After a switch, cards change only when new holders are
            // created.
            item_jianying_cv.setCardBackgroundColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_view_color) :
                    context.getResources().getColor(R.color.day_view_color));
            yingPic = (ImageView) itemView.findViewById(R.id.iv_item_jianying_pic);
            yingTitle = (TextView) itemView.findViewById(R.id.tv_item_jianying_title);
            yingTime = (TextView) itemView.findViewById(R.id.tv_item_jianying_time);
            // The title and the time share one colour value, looked up once.
            int textColor = FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color);
            yingTitle.setTextColor(textColor);
            yingTime.setTextColor(textColor);
        }
    }
}
