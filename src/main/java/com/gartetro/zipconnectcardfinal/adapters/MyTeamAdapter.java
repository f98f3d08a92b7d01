/*
 * Binds a list of team members into a RecyclerView grid, one card per member showing full name,
 * designation, profile photo, a presence dot and punch-in and punch-out times with colored clock
 * icons. The constructor builds the image base address once from the session URL, and
 * onBindViewHolder prepends it to each member's image path. MyViewHolder looks up the card's views
 * and sets their typefaces once per inflated card, so binding only sets content. Punch times are
 * parsed with one shared HH:mm:ss formatter and compared against fixed time-of-day cutoffs.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.MyTeam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyViewHolder> {

    private List<MyTeam> teamList;
    private AppCompatActivity mActivity;
    private Utils utils;
    private ArrayList<String> repeated_colors;

    /**
     * Stays empty when the session URL is blank, so image paths are then loaded exactly as the
     * server gives them.
     */
    String imageBaseURL = "";

    /**
     * Parses HH:mm:ss strings into dates on the same fixed day, so before and after comparisons
     * compare only the time of day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    public MyTeamAdapter(AppCompatActivity mActivity, List<MyTeam> teamList) {
        this.mActivity = mActivity;
        this.teamList = teamList;
        utils = new Utils();

        //region  for get colors as per no of team members
        repeated_colors = utils.getRepeatedColors(repeated_colors, teamList.size());

        //endregion


        //region for image url
        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
            String url = SessionManager.getURL().trim();

            // Matches API/ literally, not as a regex, and ignores case, so every occurrence is
            // removed; quoteReplacement keeps the empty replacement from being read for group
            // references. For example base/api/ becomes base/, the root that image paths are
            // appended to.
            Pattern patt = Pattern.compile("API/", Pattern.CASE_INSENSITIVE | Pattern.LITERAL | Pattern.UNICODE_CASE);
            Matcher m = patt.matcher(url);
            imageBaseURL = m.replaceAll(Matcher.quoteReplacement(""));
        }
        //endregion
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserProfilePic, ivPresentStatus, ivPunchDataIn, ivPunchDataOut;
        TextView tvName, tvDesignation, tvPunchDataIn, tvPunchDataOut;
        View coloredVerticalLine;

        /**
         * Runs once per inflated card; finding views and setting typefaces here keeps
         * onBindViewHolder from repeating that work when cards are recycled.
         */
        MyViewHolder(View view) {
            super(view);

            ivUserProfilePic = (ImageView) view.findViewById(R.id.ivUserProfilePic);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
            tvPunchDataIn = (TextView) view.findViewById(R.id.tvPunchDataIn);
            tvPunchDataOut = (TextView) view.findViewById(R.id.tvPunchDataOut);

            coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);

            tvName.setTypeface(ZipConnect.tf_medium);
            tvDesignation.setTypeface(ZipConnect.tf_light);
            tvPunchDataIn.setTypeface(ZipConnect.tf_light);
            tvPunchDataOut.setTypeface(ZipConnect.tf_light);

            ivPresentStatus = (ImageView) view.findViewById(R.id.ivPresentStatus);
            ivPunchDataIn = (ImageView) view.findViewById(R.id.ivPunchDataIn);
            ivPunchDataOut = (ImageView) view.findViewById(R.id.ivPunchDataOut);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_myteam, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyTeam team = teamList.get(position);
        if (team != null) {
            holder.tvName.setText(team.getFirstName() + " " + team.getLastName());
            holder.tvDesignation.setText(team.getDesignationName());

            // Reset to the default picture first so a recycled card does not keep the previous
            // member's photo; Picasso shows the progress animation until the download finishes.
            holder.ivUserProfilePic.setImageResource(R.mipmap.profile_pic);
            if (team.getEmployeeImage() != null && !team.getEmployeeImage().equalsIgnoreCase("")) {
                Picasso.with(mActivity)
                        .load(imageBaseURL + team.getEmployeeImage().trim())
                        .placeholder(R.drawable.progress_animation)
                        .into(holder.ivUserProfilePic);

            } else {
                holder.ivUserProfilePic.setImageResource(R.mipmap.profile_pic);
            }


            // Mode IN gives a green dot, OUT a red one and any other value a black one; the
            // comparison ignores case.
            holder.ivPresentStatus.setImageResource(R.drawable.round_black);
            if (team.getMode().equalsIgnoreCase("IN")) {
                holder.ivPresentStatus.setImageResource(R.drawable.round_green);
            } else if (team.getMode().equalsIgnoreCase("OUT")) {
                holder.ivPresentStatus.setImageResource(R.drawable.round_red);
            } else {
                holder.ivPresentStatus.setImageResource(R.drawable.round_black);
            }


            //region for punch in color
            holder.ivPunchDataIn.setImageResource(R.mipmap.clock_black);
            // Defaults are set before the checks because cards are recycled; they remain when the
            // time is blank.
            holder.tvPunchDataIn.setText(ZipConnect.res.getString(R.string.lbl_no_data));
            if (team.getIn_out_PunchTime() != null && !team.getIn_out_PunchTime().trim().equalsIgnoreCase("")) {
                String strPunchInTime = team.getIn_out_PunchTime().trim();

                holder.tvPunchDataIn.setText(strPunchInTime);

                //region for change colors
                try {
                    String strCurrentTime = strPunchInTime;

                    // On a ParseException the raw time text stays shown and the clock keeps the
                    // black icon set above.
                    Date dateCurrentTime = sdf.parse(strCurrentTime);

                    Date date_till_eleven = sdf.parse("11:00:00");
                    Date date_till_ten_twenty = sdf.parse("10:20:00");

                    // Example: 09:45:00 is before 10:20:00 and gives green, 10:45:00 lies between
                    // the cutoffs and gives orange, and 11:30:00 is after 11:00:00 and gives red.
                    if (dateCurrentTime.before(date_till_ten_twenty))
                        holder.ivPunchDataIn.setImageResource(R.mipmap.clock_green);

                    if (dateCurrentTime.after(date_till_ten_twenty) && dateCurrentTime.before(date_till_eleven))
                        holder.ivPunchDataIn.setImageResource(R.mipmap.clock_orange);

                    if (dateCurrentTime.after(date_till_eleven))
                        holder.ivPunchDataIn.setImageResource(R.mipmap.clock_red);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //endregion

            } else {
                holder.ivPunchDataIn.setImageResource(R.mipmap.clock_black);
                holder.tvPunchDataIn.setText(ZipConnect.res.getString(R.string.lbl_no_data));
            }
            //endregion


            //region for punch out color
            holder.ivPunchDataOut.setImageResource(R.mipmap.clock_black);
            holder.tvPunchDataOut.setText(ZipConnect.res.getString(R.string.lbl_no_data));
            if (team.getLast_in_out_PunchTime() != null && !team.getLast_in_out_PunchTime().trim().equalsIgnoreCase("")) {
                String strPunchInTime = team.getLast_in_out_PunchTime().trim();

                holder.tvPunchDataOut.setText(strPunchInTime);

                //region for change colors
                try {
                    String strCurrentTime = strPunchInTime;

                    // Punch-out colors run the other way: 17:30:00 is before 18:15:00 and gives
                    // red, 18:30:00 gives orange, and 19:30:00 gives green, so a later last punch
                    // shows as green.
                    Date dateCurrentTime = sdf.parse(strCurrentTime);

                    Date date_till_seven = sdf.parse("19:00:00");
                    Date date_till_six_fifteen = sdf.parse("18:15:00");

                    if (dateCurrentTime.before(date_till_six_fifteen))
                        holder.ivPunchDataOut.setImageResource(R.mipmap.clock_red);

                    if (dateCurrentTime.after(date_till_six_fifteen) && dateCurrentTime.before(date_till_seven))
                        holder.ivPunchDataOut.setImageResource(R.mipmap.clock_orange);

                    if (dateCurrentTime.after(date_till_seven))
                        holder.ivPunchDataOut.setImageResource(R.mipmap.clock_green);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //endregion

            } else {
                holder.ivPunchDataOut.setImageResource(R.mipmap.clock_black);
                holder.tvPunchDataOut.setText(ZipConnect.res.getString(R.string.lbl_no_data));
            }
            //endregion

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list on every call, so a change to the list passed in shows only after the
        // adapter is notified.
        return teamList.size();
    }
}
