// Stand-in for the affairs-hall module (com.lanviza.webhall), absent from the first commit except its entities and R:
// the hall's screen, with a personal and an enterprise tab and no matters of its own.
package com.lanviza.webhall;

import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanviza.webhall.ui.wsbs.GRBSFragment;
import com.lanviza.webhall.ui.wsbs.QYBSFragment;

/**
 * The affairs hall (办事大厅): a personal and an enterprise tab. The extras of the caller (see
 * NextAcitivityUtils) go to the personal tab, which is shown first.
 */
public class WSBSMainActivity extends BaseActivity implements View.OnClickListener {

    private GRBSFragment personalFragment;
    private QYBSFragment enterpriseFragment;
    private GRBSFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wsbs_main_v2);
        findViewById(R.id.liner_back).setOnClickListener(this);
        findViewById(R.id.registered_presonal).setOnClickListener(this);
        findViewById(R.id.registered_enterprise).setOnClickListener(this);
        personalFragment = new GRBSFragment();
        personalFragment.setArguments(getIntent().getExtras());
        addFragment(getSupportFragmentManager(), personalFragment);
        currentFragment = personalFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_back:
                finish();
                break;
            case R.id.registered_presonal:
                showTab(personalFragment);
                break;
            case R.id.registered_enterprise:
                if (enterpriseFragment == null) {
                    enterpriseFragment = new QYBSFragment();
                }
                showTab(enterpriseFragment);
                break;
        }
    }

    private void showTab(GRBSFragment fragment) {
        if (fragment != currentFragment) {
            switchFragment(getSupportFragmentManager(), currentFragment, fragment);
            currentFragment = fragment;
        }
    }
}
