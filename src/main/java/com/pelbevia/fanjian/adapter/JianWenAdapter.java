/*
 * Feeds a RecyclerView with text posts from a list of JianWenItem, placing a banner ad row at
 * every position that is a multiple of eight. getItemViewType chooses the row kind,
 * onCreateViewHolder inflates the post or ad layout, and onBindViewHolder fills only post rows,
 * using the same modulo test so its casts to ViewHolder hold. Vote clicks change counts on the
 * item itself and share clicks go through the hosting MainActivity. A single entry animation and
 * the highest animated position are shared by all rows.
 */
package com.pelbevia.fanjian.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianWenItem;
import com.pelbevia.fanjian.view.CircleImageView;

import java.util.List;

public class JianWenAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JianWenItem> wenItemList;
    private BitmapUtils bitmapUtils;

    /**
     * Replaced with a freshly loaded animation each time a holder is created; all rows play the
     * latest one.
     */
    private Animation animation;
    /**
     * Furthest position that has animated; -1 lets position 0 animate first.
     */
    private int lastPosition = -1;

    /**
     * Type codes for text rows and ad rows; anything other than TYPE_WEN is inflated with the ad
     * layout.
     */
    private int TYPE_WEN = 0;
    private int TYPE_AD = 1;

    public JianWenAdapter(Context context, List<JianWenItem> wenItemList, BitmapUtils bitmapUtils) {
        this.context = context;
        this.wenItemList = wenItemList;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16 and so on are ad rows; position 9 gives 9 % 8 = 1 and a text row.
        return position % 8 == 0 ? TYPE_AD : TYPE_WEN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Add Layout to View
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_WEN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jianwen, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jianwen_ad, parent, false);
            holder = new JianWenAdapter.AdViewHolder(view);
        }

        //Add And Save Animation
        animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_bottom_in);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType, so only holders built as ViewHolder reach the casts below;
        // ad rows are complete once their constructor runs.
        if (position % 8 != 0) {
            final JianWenItem wenItem = wenItemList.get(position);

            bitmapUtils.display(((ViewHolder) holder).authorHead, wenItem.authorHeadId);

            ((ViewHolder) holder).authorName.setText(wenItem.authorName);

            ((ViewHolder) holder).wenContent.setText(wenItem.jianwen_content);

            ((ViewHolder) holder).goodBtn.setText("" + wenItem.goodCount);
            ((ViewHolder) holder).badBtn.setText("" + wenItem.badCount);

            ((ViewHolder) holder).timeTv.setText(wenItem.pushTime);

            setAnimation(((ViewHolder) holder).item_jianwen_cv, position);

            //Click to Author Name
            ((ViewHolder) holder).author_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //Click to The Good Btn
            ((ViewHolder) holder).goodBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The hasEstimated flag is stored on the item, so the vote survives row
                    // recycling, and the bad button checks and sets the same flag, so each item
                    // takes at most one vote of either kind.
                    if (!wenItem.hasEstimated) {
                        ++wenItem.goodCount;

                        ((ViewHolder) holder).goodBtn.setText("" + wenItem.goodCount);

                        wenItem.hasEstimated = true;
                    }
                }
            });

            //Click to The Bad Btn
            ((ViewHolder) holder).badBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!wenItem.hasEstimated) {
                        ++wenItem.badCount;

                        ((ViewHolder) holder).badBtn.setText("" + wenItem.badCount);

                        wenItem.hasEstimated = true;
                    }
                }
            });

            //Click to The Share Iv
            ((ViewHolder) holder).shareIv.setOnClickListener(new View.OnClickListener() {
                // Casts the context to MainActivity, so this adapter must be created with that
                // activity; the shared text is the post content plus a fixed suffix, sent with a
                // fixed image URL.
                @Override
                public void onClick(View v) {

                    ((MainActivity) context).openShareBoard(wenItem.jianwen_content + "             来自贱App的分享",
                            "http://avatar.example/4/5/8/1_share.jpg");
                }
            });
        }
    }

    //Set the Animation
    private void setAnimation(View itemView, int i) {
        // Only positions past the furthest animated one animate, so scrolling back up shows rows
        // without animation; after rows 0 to 5, binding row 2 again skips it.
        if (i > lastPosition) {
            itemView.startAnimation(animation);
            lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        // Includes list entries whose positions show an ad row.
        return wenItemList.size();
    }

    /**
     * Inner class so the constructor can read the adapter's context for colors; night or day
     * colors follow FJApplication.isNightTheme at the moment the holder is built. In night mode
     * the content text uses its own color, separate from the other labels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView authorHead;
        private TextView authorName;
        private TextView wenContent;
        private Button goodBtn;
        private Button badBtn;
        private TextView timeTv;
        private ImageView shareIv;
        private CardView item_jianwen_cv;
        private LinearLayout author_ll;

        public ViewHolder(View itemView) {
            super(itemView);

            authorHead = (CircleImageView) itemView.findViewById(R.id.iv_item_jianwen_author);
            authorName = (TextView) itemView.findViewById(R.id.tv_item_jian_author);
            authorName.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            wenContent = (TextView) itemView.findViewById(R.id.tv_item_jianwen_content);
            wenContent.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_content_color) :
                    context.getResources().getColor(R.color.day_text_color));

            goodBtn = (Button) itemView.findViewById(R.id.btn_item_jianwen_good);
            badBtn = (Button) itemView.findViewById(R.id.btn_item_jianwen_bad);

            timeTv = (TextView) itemView.findViewById(R.id.tv_item_jianwen_time);
            timeTv.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            shareIv = (ImageView) itemView.findViewById(R.id.iv_item_jianwen_share);

            item_jianwen_cv = (CardView) itemView.findViewById(R.id.cv_item_jianwen);
            item_jianwen_cv.setCardBackgroundColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_view_color) :
                    context.getResources().getColor(R.color.day_view_color));

            author_ll = (LinearLayout) itemView.findViewById(R.id.ll_item_jianwen_author);
        }
    }

    /**
     * Shows a banner ad in adLayout from the constructor, so ad rows need nothing from
     * onBindViewHolder.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout adLayout;

        public AdViewHolder(View itemView) {
            super(itemView);

            adLayout = (LinearLayout) itemView.findViewById(R.id.AdLinearLayout);

            //显示条幅广告
            AppConnect.getInstance(context).showBannerAd(context, adLayout);
        }
    }
}
