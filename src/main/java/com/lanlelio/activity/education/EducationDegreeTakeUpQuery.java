/*
 * Search form for degree occupancy: it reads a community name, a building and a number, and opens
 * EducationDegreeResultList with them as extras. It also records a start time in StatisticManager
 * on create and reports an event to it on destroy.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIBackView;

public class EducationDegreeTakeUpQuery extends BaseActivity implements View.OnClickListener {
    private UIBackView backView;
    private EditText communityNameEdit;
    private EditText communityBuildingEdit;
    private EditText communityNumberEdit;
    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_degree_take_query);
        backView = (UIBackView) findViewById(R.id.back);
        communityNameEdit = (EditText) findViewById(R.id.community_name_ed);
        communityBuildingEdit = (EditText) findViewById(R.id.community_building);
        communityNumberEdit = (EditText) findViewById(R.id.community_number_ed);
        searchButton = (Button) findViewById(R.id.community_serch);
        backView.setAddActivty(this);
        backView.setTitleText("房屋学位");
        searchButton.setOnClickListener(this);
        StatisticManager.getInstance(this);
        // Stores the time this screen opened in StatisticManager's shared static field.
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
        
    }
    
    @Override
    protected void onDestroy() {
    	// The event key joins three labels with '#' and is sent with event type 4 before the
    	// activity is torn down.
    	StatisticManager.getInstance(this).handleEvent(4, "iv_ggfw_normal" + "#" + "我要上学" + "#" + "房屋学位");
    	super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_serch:
                String communityName = communityNameEdit.getText().toString().trim();
                String communityBuilding = communityBuildingEdit.getText().toString().trim();
                String communityNumber = communityNumberEdit.getText().toString().trim();

                // Only the community name is required. The building and number are passed on
                // trimmed and may be empty, and the result screen searches as long as any one of
                // the three is non-empty.
                if(TextUtils.isEmpty(communityName)){
                    showToast("输入建筑/小区名称");
                    break;
                }

                // The extra keys here must match the ones EducationDegreeResultList reads,
                // including "commNumber" for the number.
                Intent intent = new Intent(this, EducationDegreeResultList.class);
                intent.putExtra("communityName", communityName);
                intent.putExtra("communityBuilding", communityBuilding);
                intent.putExtra("commNumber", communityNumber);
                startActivity(intent);


                break;

            default:
                break;
        }
    }
}
