/*
 * Takes a search keyword and opens BookSearchResult with it. The screen reuses the form layout,
 * with the name field repurposed for the keyword and the phone field hidden.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/** 馆藏检索: a keyword for BookSearchResult. */
public class VenueLibrarySearch extends BaseActivity implements View.OnClickListener {
    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_form);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("馆藏检索");
        // The name field of the shared form layout serves as the keyword box.
        keywordEdit = (EditText) findViewById(R.id.et_name);
        keywordEdit.setHint("书名、作者或关键字");
        // GONE rather than INVISIBLE, so the hidden phone field takes no space.
        findViewById(R.id.et_phone).setVisibility(View.GONE);
        Button search = (Button) findViewById(R.id.btn_submit);
        search.setText("检索");
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String keyword = keywordEdit.getText().toString().trim();
        // A keyword that is blank after trimming only shows a prompt.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入检索词");
            return;
        }
        // The keyword is sent both as the search term and as "name", with type "all"; this screen
        // stays open underneath.
        startActivity(new Intent(this, BookSearchResult.class).putExtra("keyword", keyword).putExtra("type", "all")
                .putExtra("name", keyword));
    }
}
