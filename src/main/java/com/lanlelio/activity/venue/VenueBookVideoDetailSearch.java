/*
 * Shows the title, author, publisher and call number of the book passed as the "book" extra, using
 * the shared text layout.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.reading.RtsBookInfo;
import com.lanlelio.view.UIBackView;

/** 图书详情: the book of a search ("book"). */
public class VenueBookVideoDetailSearch extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_text);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("图书详情");
        // The extra must be present; its fields are read without a check.
        RtsBookInfo book = (RtsBookInfo) getIntent().getSerializableExtra("book");
        ((TextView) findViewById(R.id.tv_title)).setText(book.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText("作者：" + book.getAuthor() + "\n出版社：" + book.getPublisher()
                + "\n索书号：" + book.getCallno());
    }
}
