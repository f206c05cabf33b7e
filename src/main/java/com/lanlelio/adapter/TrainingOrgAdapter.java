/*
 * List adapter that shows each training organisation in the item_training_org layout with its
 * name, address, distance text and cover picture. It reads the caller's list directly, so changes
 * to that list show after notifyDataSetChanged. The list must not be null, since getCount calls
 * size on it.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.train.TrainingOrganizationEntity;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/** Rows of training organisations: cover, name, address and distance. */
public class TrainingOrgAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held as given, not copied; the caller keeps ownership.
     */
    private final List<TrainingOrganizationEntity> organizations;

    public TrainingOrgAdapter(Activity activity, List<TrainingOrganizationEntity> organizations) {
        this.activity = activity;
        this.organizations = organizations;
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Object getItem(int position) {
        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row can be reused; all four views are set on every bind, so a
            // reused row shows nothing from its last organisation.
            convertView = View.inflate(activity, R.layout.item_training_org, null);
        }
        TrainingOrganizationEntity organization = organizations.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(organization.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(organization.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(organization.getDistance());
        // On a recycled row, ImageLoader is given the same ImageView with the new cover URL.
        ImageLoader.loadImage(activity, organization.getPicCover(), (ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }
}
