/*
 * Lists members in a RecyclerView and reports taps back to the caller. onBindViewHolder writes a
 * member's id, name, mobile, post, date and status into cached views and colors the status. Each
 * holder sends clicks on the row, or on its btnViewUpdate button, to the MemberClickListener with
 * the row's current adapter position. The caller then looks the member up in its own list.
 */
package com.v2s.v2s_dynamic.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.MemberListResponseModel;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> {

    private Context context;
    private List<MemberListResponseModel.MemberDetails> members;

    /**
     * Shared by every holder and called on each tap, so it must be non-null whenever rows can be
     * clicked.
     */
    private MemberClickListener listener;

    public MemberListAdapter(Context context, List<MemberListResponseModel.MemberDetails> members, MemberClickListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        MemberListResponseModel.MemberDetails member = members.get(position);

        holder.memberIdView.setText("" + member.getMemID());
        holder.nameView.setText(member.getName());
        holder.mobileView.setText(member.getMobile());
        holder.postView.setText("" + member.getPost());
        // The date column comes from the model's Column1 field.
        holder.dateView.setText(member.getColumn1());
        holder.statusView.setText(member.getStatus());

        // This is a case-sensitive substring test. A status containing Activate gets #31B404, and
        // any other status gets red. The status must be non-null.
        boolean isActive = member.getStatus().contains("Activate");
        holder.statusView.setTextColor(isActive ? Color.parseColor("#31B404") : Color.RED);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_member_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    public interface MemberClickListener {
        void onMemberClick(int position);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateView;
        private final TextView memberIdView;
        private final TextView nameView;
        private final TextView mobileView;
        private final TextView postView;
        private final TextView statusView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            memberIdView = (TextView) itemView.findViewById(R.id.tvMemberId);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            mobileView = (TextView) itemView.findViewById(R.id.tvMobile);
            postView = (TextView) itemView.findViewById(R.id.tvPost);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);

            // One listener serves both the whole row and the btnViewUpdate button, so either tap
            // reports the same position. getAdapterPosition is read at click time and is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMemberClick(getAdapterPosition());
                }
            };
            itemView.setOnClickListener(clickListener);
            itemView.findViewById(R.id.btnViewUpdate).setOnClickListener(clickListener);

        }


    }

}
