/*
 * Pager adapter that shows one page per hospital, with its name, its address and the current
 * location given at construction. instantiateItem inflates a fresh page, wires its buttons and
 * adds it to the pager. The inflated view itself serves as the page key, so isViewFromObject
 * compares the view with that key and destroyItem removes it. The detail button opens
 * MedicineHospitalDetail with the hospital at that page's position.
 */
package com.lanlelio.activity.medicine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.MedicineHospitalDetail;
import com.lanlelio.imp.model.medical.RstHospital;

import java.io.Serializable;
import java.util.List;

/**
 * 医院的viewpage的适配器
 */
public class HospitalPageAdapter extends PagerAdapter {

    private Activity context;
    private List<RstHospital> hospitals;
    /**
     * These two fields hold the most recently instantiated page and its location text; each call
     * to instantiateItem overwrites them.
     */
    private View currentView;
    private LayoutInflater inflater;
    private TextView locationText;
    /**
     * Fixed at construction, so every page shows the same location, including pages created later.
     */
    private String currentLocation;

    public HospitalPageAdapter(Activity context, List<RstHospital> hospitals, String currentLoc) {
        this.context = context;
        this.hospitals = hospitals;
        inflater = LayoutInflater.from(context);
        currentLocation = currentLoc;
    }

    public int getCount() {
        return hospitals.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * position is final so that the detail listener can look up the hospital when it is clicked.
     */
    public Object instantiateItem(ViewGroup container, final int position) {

        currentView = inflater.inflate(R.layout.viewpager_medicine_menu, container, false);
        ImageButton image = (ImageButton) currentView.findViewById(R.id.detail);
        TextView name_text = (TextView) currentView.findViewById(R.id.name);
        TextView address_text = (TextView) currentView.findViewById(R.id.address);
        locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
        locationText.setText("当前位置："+currentLocation);
        RstHospital hospital = hospitals.get(position);
        name_text.setText(hospital.getName());
        address_text.setText(hospital.getAddress());
        LinearLayout gotoLayout = (LinearLayout) currentView.findViewById(R.id.ll_goto);
        LinearLayout calltoLayout = (LinearLayout) currentView.findViewById(R.id.ll_callto);
        gotoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context,"goto",Toast.LENGTH_SHORT).show();
            }
        });
        calltoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context,"callto",Toast.LENGTH_SHORT).show();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MedicineHospitalDetail.class);
                // The cast requires RstHospital to be Serializable. The hospital is looked up by
                // position when the click happens, so the list must not be reordered while pages
                // are shown.
                intent.putExtra("mHospital", (Serializable) hospitals.get(position));
                context.startActivity(intent);
            }
        });
        ((ViewPager) container).addView(currentView, 0);
        return currentView;
    }

}
