/*
 * Binds ShareItem rows to a list, showing each item's icon as a background plus its label and
 * package name. getView inflates item_share_row only when no recycled view is passed in. It caches
 * the three child views in a ViewHolder stored as the row's tag, and on recycled rows it reads
 * them back from that tag instead of searching again.
 */
package br.com.lanlelin.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanlelin.utils.R;
import br.com.lanlelin.utils.model.ShareItem;

import java.util.List;

public class ShareArrayAdapter extends ArrayAdapter<ShareItem> {

    /**
     * Kept so getView can obtain the LayoutInflater.
     */
    Context context;

    public ShareArrayAdapter(Context context, int resourceId, List<ShareItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private static class ViewHolder {
        ImageView icon;
        TextView appName;
        TextView packageName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ShareItem rowItem = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the XML root are not applied to
            // the row.
            convertView = inflater.inflate(R.layout.item_share_row, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.share_icon);
            holder.appName = convertView.findViewById(R.id.share_app_name);
            holder.packageName = convertView.findViewById(R.id.packageName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*Display Label icon*/
        try {
            // A failure while setting the icon is swallowed, so the two text fields below are
            // still filled.
            holder.icon.setBackground(rowItem.getIcon());
        } catch (Exception ignored) {

        }
        holder.appName.setText(rowItem.getLabel());
        holder.packageName.setText(rowItem.getPackageName());

        return convertView;
    }

}
