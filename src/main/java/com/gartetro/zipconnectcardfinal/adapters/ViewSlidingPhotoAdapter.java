/*
 * Pages through a list of image strings in a ViewPager, one page per string. The from value picks
 * how each string becomes a picture: "view" loads it with Picasso as an address, "offline" passes
 * it to utils.decodeToBase64, and any other value passes it to utils.stringToBitMap. A null string
 * shows the no_image drawable instead. Each page's root view is both added to the container and
 * returned as its key, which isViewFromObject and destroyItem depend on.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.extras.Utils;

import java.util.ArrayList;

public class ViewSlidingPhotoAdapter extends PagerAdapter {
    private ArrayList<String> imgUrl;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * from is compared with equalsIgnoreCase in instantiateItem, so it must not be null.
     */
    private String from;
    private Utils utils;
    public ViewSlidingPhotoAdapter(Context mContext,ArrayList<String> imgUrl,String from){
        this.mContext=mContext;
        this.imgUrl=imgUrl;
        utils = new Utils();
        this.from=from;
        layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgUrl.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the inflated page view itself as the key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView=layoutInflater.inflate(R.layout.slide_image,container,false);
        ImageView imageView=(ImageView) itemView.findViewById(R.id.image_display);
        ProgressBar progressBar=(ProgressBar) itemView.findViewById(R.id.loading);
        // The progress bar is hidden again in both branches before the image is set.
        progressBar.setVisibility(View.VISIBLE);
        if(imgUrl.get(position)!=null){
            progressBar.setVisibility(View.GONE);
            // Example: from "OFFLINE" matches the second branch because the comparison ignores
            // case.
            if(!from.equalsIgnoreCase("") && from.equalsIgnoreCase("view"))
                Picasso.with(mContext).load(imgUrl.get(position)).placeholder(R.drawable.progress_animation).into(imageView);
            else if(!from.equalsIgnoreCase("") && from.equalsIgnoreCase("offline"))
                imageView.setImageBitmap(utils.decodeToBase64(imgUrl.get(position)));
            else
                imageView.setImageBitmap(utils.stringToBitMap(imgUrl.get(position)));
        }else{
            progressBar.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.no_image);
        }
        // The page must be added to the container here; the pager does not add it itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of slide_image to be a RelativeLayout, or removal throws
        // ClassCastException.
        container.removeView((RelativeLayout)object);
    }
}
