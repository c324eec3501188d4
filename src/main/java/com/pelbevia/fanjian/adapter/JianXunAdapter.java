/*
 * Feeds a RecyclerView with video entries from a list of JianXunItem, one card per item with a
 * title and a picture loaded through BitmapUtils. Tapping a card starts VideoActivity with the
 * item's content as the "video_url" extra. All rows share an entry animation, the furthest
 * animated position and the single Intent used for every click.
 */
package com.pelbevia.fanjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.VideoActivity;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianXunItem;

import java.util.List;

public class JianXunAdapter extends RecyclerView.Adapter<JianXunAdapter.JianXunViewHolder> {

    private Context context;
    private List<JianXunItem> xunItemList;
    private BitmapUtils bitmapUtils;
    /**
     * Rebuilt each time onCreateViewHolder runs and reused by every click; putExtra on the same
     * key replaces the previous URL, so each launch carries the tapped item's value.
     */
    private Intent intent;

    private Animation animation;
    private int lastPosition = -1;

    public JianXunAdapter(Context context, List<JianXunItem> xunItemList, BitmapUtils bitmapUtils) {
        this.context = context;
        this.xunItemList = xunItemList;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public JianXunViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //Add Layout to View
        final View view = LayoutInflater.from(context).inflate(R.layout.item_jianxun, parent, false);

        //Add And Save Animation
        animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_bottom_in);

        //Create Intent
        intent = new Intent(context, VideoActivity.class);

        return new JianXunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JianXunViewHolder holder, final int position) {
        // There is a single view type here, so every position is bound from the list.
        final JianXunItem xunItem = xunItemList.get(position);
        holder.xunTitle.setText(xunItem.jianxun_title);
        bitmapUtils.display(holder.xunPic, xunItem.jianxun_path);

        setAnimation(holder.item_jianxun_cv, position);

        //Set the click event for video
        holder.item_jianxun_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's item, so after a row is recycled and rebound
                // the click carries the new item's content.
                intent.putExtra("video_url", xunItem.jianxun_content);
                context.startActivity(intent);
            }
        });

    }

    //Set the Animation
    private void setAnimation(View itemView, int i) {
        // Only positions past the furthest animated one animate; after rows 0 to 4, scrolling back
        // to row 1 shows it without animation.
        if (i > lastPosition) {
            itemView.startAnimation(animation);
            lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        return xunItemList.size();
    }

    public class JianXunViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_jianxun_rl;
        private TextView xunTitle;
        private ImageView xunPic;
        private CardView item_jianxun_cv;

        /**
         * Card background and title color follow FJApplication.isNightTheme when the holder is
         * built; binding later does not change them.
         */
        public JianXunViewHolder(View itemView) {
            super(itemView);

            item_jianxun_rl = (RelativeLayout) itemView.findViewById(R.id.rl_item_jianxun);
            xunTitle = (TextView) itemView.findViewById(R.id.tv_item_jianxun_title);
            xunPic = (ImageView) itemView.findViewById(R.id.iv_item_jianxun_img);

            item_jianxun_cv = (CardView) itemView.findViewById(R.id.cv_item_jianxun);
            item_jianxun_cv.setCardBackgroundColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_view_color) :
                    context.getResources().getColor(R.color.day_view_color));

            xunTitle.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));
        }
    }
}
