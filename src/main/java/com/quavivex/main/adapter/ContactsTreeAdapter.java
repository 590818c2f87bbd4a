/*
 * Renders the rows of a contacts tree for TreeListViewAdapter, turning every visible Node into an
 * item_main_contacts row. Group nodes show their name, a bracketed member count and the ivHead
 * icon, with the info block hidden. People nodes show the person icon, plus a job and phone read
 * from the User stored in node.bean. Views are reused through a ViewHolder kept in the row's tag,
 * and each branch sets every visibility it depends on, so a recycled row can switch between group
 * and person.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.common.treelist.Node;
import com.quavivex.common.treelist.TreeListViewAdapter;
import com.quavivex.mine.user.model.User;

import java.util.HashSet;
import java.util.List;

public class ContactsTreeAdapter extends TreeListViewAdapter {

    /**
     * Kept for getSystemService when rows are inflated.
     */
    private Context context;
    /**
     * Stored by the second constructor; null with the first.
     */
    private CallbackMulit callbackMulit;

    /**
     * mTree, datas, the default expand level and the two icon ids are passed straight to
     * TreeListViewAdapter.
     */
    public ContactsTreeAdapter(ListView mTree, Context context, List<Node> datas,
                               int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.context = context;
    }

    public ContactsTreeAdapter(ListView mTree, Context context, List<Node> datas,
                               int defaultExpandLevel, int iconExpand, int iconNoExpand, CallbackMulit callbackMulit) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.context = context;
        this.callbackMulit = callbackMulit;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On a row's first use, inflate it, look each view up once and keep the holder in the tag;
        // later binds read the holder back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_main_contacts, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.tvJob = (TextView) convertView.findViewById(R.id.tvJob);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            viewHolder.ivHeadPeople = (ImageView) convertView.findViewById(R.id.ivHeadPeople);
            viewHolder.layoutInfo = (LinearLayout) convertView.findViewById(R.id.layout_Info);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(node.getName());
        // Group row. Example: a node with count 12 shows "(12)" after its name.
        if (!node.isPeople()) {
            viewHolder.tvCount.setVisibility(View.VISIBLE);
            viewHolder.tvCount.setText("(" + node.getCount() + ")");
            viewHolder.layoutInfo.setVisibility(View.GONE);
            viewHolder.ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.ivHeadPeople.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.ivHead.setVisibility(View.VISIBLE);
            viewHolder.ivHeadPeople.setVisibility(View.GONE);

        } else {
            // Person row, the mirror image of the group branch: it shows ivHeadPeople and the info
            // block and hides ivHead and the count.
            viewHolder.ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.ivHeadPeople.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.ivHead.setVisibility(View.GONE);
            viewHolder.ivHeadPeople.setVisibility(View.VISIBLE);
            viewHolder.tvCount.setVisibility(View.GONE);
            viewHolder.layoutInfo.setVisibility(View.VISIBLE);
            // For people nodes, bean must be a User or the cast fails. A user without a position
            // shows an empty job, not a recycled row's.
            if (((User) node.bean).getPosition() != null) {
                viewHolder.tvJob.setText(((User) node.bean).getPosition().getName());
            } else {
                viewHolder.tvJob.setText("");
            }
            // The phone is written on every bind, so a recycled row does not keep another user's
            // number.
            viewHolder.tvPhone.setText(((User) node.bean).getPhone());
        }

        return convertView;
    }

    public interface CallbackMulit {

        void click(HashSet<User> users);
    }

    /**
     * Filled once per inflated row and reused through the row's tag.
     */
    class ViewHolder {
        ImageView ivHead;
        ImageView ivHeadPeople;
        TextView tvName;
        TextView tvCount;
        TextView tvJob;
        TextView tvPhone;
        LinearLayout layoutInfo;
    }

}
