/*
 * Shows a chapter's home page: a cover image with the description wrapped to its right and
 * continued below it, plus a list of sub-chapters. The chapter arrives whole in the "bean" extra.
 * Its cover, name and description fill the header, and its id goes to listChapters, whose result
 * becomes menuItems behind HomeMenuAdapter. A one-shot pre-draw listener on the image splits
 * fullText between rightText, beside the image, and bottomText, under it. A second one-shot
 * listener on bottomText records its height and calls toggleMore once to collapse the lower part.
 * After that, taps on the more row animate the lower part open or shut, and row taps route
 * sub-chapters the same way as the catalog screen.
 */
package com.lanlelio.activity.civicculture;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化馆首页
 *
 */
public class CultureHomeActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    private ImageView backImage;
    private TextView titleText;
    private TextView itemTitle;
    private ImageView coverImage;
    TextView rightText;
    TextView bottomText;
    ImageView arrowImage;
    TextView moreText;
    private RelativeLayout bottomLayout;
    private RelativeLayout moreLayout;
    ListView menuList;
    /**
     * Starts as an empty list so the adapter count is 0 before the request returns. The fetched
     * list replaces it.
     */
    List<RstManualChapters> menuItems = new ArrayList<RstManualChapters>();
    private RstManualChapters chapter;
    /**
     * Makes the text split in the image pre-draw listener run only once. From then on the listener
     * returns true and drawing goes on.
     */
    boolean preDrawDone = false;
    /**
     * False while bottomLayout is collapsed. toggleMore flips it on each call after the first.
     */
    private boolean expanded = false;
    /**
     * True until the first toggleMore call. That call only collapses, without animation, and does
     * not toggle.
     */
    private boolean firstToggle = true;
    /**
     * Measured height of bottomText, used as the target height when expanding bottomLayout.
     */
    int expandedHeight;
    /**
     * The last two characters of the side text. They are removed while "……" is shown and put back
     * on expand.
     */
    private String collapsedSuffix;
    String fullText;
    /**
     * True when fullText is longer than fits beside the image. This shows the more text and arrow
     * and makes toggleMore add the "……".
     */
    boolean truncated = false;
    boolean bottomMeasured = false;
    int screenWidth = 0;
    /**
     * Number of characters of fullText placed beside the image.
     */
    int charCount = 0;
    /**
     * Width budget in pixels for the side text: charCount times charWidth.
     */
    float textWidth = 0;
    float charWidth = 0;
    Paint textPaint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cul_home);
        backImage = (ImageView) this.findViewById(R.id.back_image);
        coverImage = (ImageView) this.findViewById(R.id.iv_image);
        arrowImage = (ImageView) this.findViewById(R.id.iv_right_arrow);
        titleText = (TextView) this.findViewById(R.id.title_txt);
        rightText = (TextView) this.findViewById(R.id.tv_right);
        bottomText = (TextView) this.findViewById(R.id.tv_bottom);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom);
        moreLayout = (RelativeLayout) this.findViewById(R.id.rl_more);
        moreText = (TextView) this.findViewById(R.id.tv_more);
        itemTitle = (TextView) this.findViewById(R.id.tv_item_title);
        menuList = (ListView) this.findViewById(R.id.lv_menus);
        final ImageView imageView = (ImageView) this.findViewById(R.id.iv_image);
        // Display width in pixels. The text column beside the image is this width minus the image
        // width and rightText's left and right padding.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // The text size serves as the width of one character. textPaint gets the same size so its
        // measured widths match rightText.
        charWidth = rightText.getTextSize();
        textPaint.setTextSize(charWidth);

        // The split depends on the image's measured size, which is known by the time it is first
        // drawn, not in onCreate.
        imageView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!preDrawDone) {
                    preDrawDone = true;
                    int imageHeight = imageView.getMeasuredHeight();
                    int imageWidth = imageView.getMeasuredWidth();
                    // For example, a 300px image with 40px lines gives lineCount = ceil(7.5) = 8
                    // lines of text beside it.
                    int lineHeight = rightText.getLineHeight();
                    //计算imageheight占用多少行
                    int lineCount = (int) Math.ceil(imageHeight / (double) lineHeight);
                    //估算图像右侧一行能容纳多少字符
                    charCount = (int) ((screenWidth - imageWidth - rightText.getPaddingLeft() - rightText.getPaddingRight()) / charWidth);
                    // The total number of characters beside the image. For example, a 1080px
                    // screen, a 400px image, 40px of padding and 40px text give (1080-400-40)/40 =
                    // 16 per line, times 8 lines = 128.
                    charCount = charCount * lineCount;
                    textWidth = charCount * charWidth;
                    // A null fullText takes the else branch, where setText(null) leaves rightText
                    // empty and the more row is hidden.
                    if (fullText != null && fullText.length() > charCount) {
                        truncated = true;
                        moreText.setVisibility(View.VISIBLE);
                        arrowImage.setVisibility(View.VISIBLE);
                        // Grows charCount while the measured width of the prefix leaves room for
                        // at least one more character. For example, if 128 characters measure
                        // 4800px against a 5120px budget, (5120-4800)/40 = 8 more are added and
                        // the prefix is measured again. The loop stops when no whole character
                        // fits or the text is used up.
                        while (true) {
                            String leftText = fullText.substring(0, charCount);
                            float lineWidth = textPaint.measureText(leftText);
                            int charCount2 = (int) ((textWidth - lineWidth) / charWidth);
                            if (charCount2 > 0 && charCount < fullText.length()) charCount = Math.min(charCount + charCount2, fullText.length());
                            else break;
                        }
                        rightText.setText(fullText.substring(0, charCount));
                        // The top padding equals how far the text lines run past the bottom of the
                        // image. For example, 8 lines of 40px is 320px against a 300px image,
                        // giving 20px.
                        bottomText.setPadding(0, lineHeight * lineCount - imageHeight, 0, 0);
                        // The estimate can still wrap past lineCount lines, so characters are
                        // dropped one at a time until rightText fits beside the image.
                        while (rightText.getLineCount() > lineCount) {
                            charCount--;
                            rightText.setText(fullText.substring(0, charCount));
                        }
                        // The rest of fullText, from the first character not shown beside the
                        // image, continues below it.
                        bottomText.setText(fullText.substring(charCount));
                    } else {
                        truncated = false;
                        moreText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                        rightText.setText(fullText);
                    }
                    // Registered only after bottomText has its text, so the measured height covers
                    // the whole remainder. Its first call stores that height and collapses the
                    // lower part through toggleMore.
                    bottomText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (!bottomMeasured) {
                                bottomMeasured = true;
                                expandedHeight = bottomText.getMeasuredHeight();
                                toggleMore();
                            }
                            return bottomMeasured;
                        }
                    });
                }
                return preDrawDone;
            }
        });

        // If the bean is missing, the header stays empty, the list request is skipped and fullText
        // stays null.
        chapter = (RstManualChapters) this.getIntent().getSerializableExtra("bean");
        if (chapter != null) {
            ImageLoader.loadImage(this, chapter.getCover(), coverImage);
            titleText.setText(chapter.getName());
            itemTitle.setText(chapter.getName());
            fullText = chapter.getDescription();
            String menuid = chapter.getId();
            ManualApi.getInstance().listChapters(0, menuid, new HttpCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object t) {
                    MstJsonResp respData = (MstJsonResp) t;
                    if (respData != null) {
                        // The fetched list replaces menuItems. The adapter reads the field, so
                        // getCount, getView and onItemClick all see the same list.
                        menuItems = (List<RstManualChapters>) respData.getData();
                        menuList.setAdapter(new HomeMenuAdapter());
                        // Calling onFinish here dismisses the loading dialog right after the list
                        // is bound.
                        onFinish();
                    }
                }

                @Override
                public void onStart() {
                    loadingView.show();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    loadingView.dismiss();
                }

                @Override
                public void onFinish() {
                    loadingView.dismiss();
                }
            });
        }

        backImage.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        menuList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_more:
                toggleMore();
                break;
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    final void toggleMore() {
        if (firstToggle) {
            if (truncated) {
                collapsedSuffix = rightText.getText().toString().substring(rightText.getText().toString().length() - 2, rightText.getText().toString().length());
                String newText = rightText.getText().toString().substring(0, rightText.getText().toString().length() - 2);
                rightText.setText(newText + "……");
            }
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            params.height = 0;
            bottomLayout.setLayoutParams(params);
            firstToggle = false;
        } else {
            if (!expanded) {
                moreText.setText("收起");
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.new_arrow_up));
                // Drops the trailing "……", which is two characters, and restores the saved suffix
                // so the side text reads on into bottomText.
                String newText = rightText.getText().toString().substring(0, rightText.getText().toString().length() - 2);
                rightText.setText(newText + collapsedSuffix);
                // Each animation frame writes the animated height into bottomLayout's params, so
                // the bottom text is revealed gradually.
                ValueAnimator anim = ValueAnimator.ofInt(0, expandedHeight);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                        params.height = value;
                        bottomLayout.setLayoutParams(params);
                    }
                });
                anim.start();
            } else {
                moreText.setText("展开");
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.new_arrow_down));
                String newText = rightText.getText().toString().substring(0, rightText.getText().toString().length() - 2);
                rightText.setText(newText + "……");
                // Collapsing runs the same per-frame update from expandedHeight down to 0.
                ValueAnimator anim = ValueAnimator.ofInt(expandedHeight, 0);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                        params.height = value;
                        bottomLayout.setLayoutParams(params);

                    }
                });
                anim.start();
            }
            // This only flips after the first toggle. The first call leaves expanded false, which
            // matches the collapsed state.
            expanded = !expanded;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Routing matches the catalog screen, but indexes menuItems, the children loaded for this
        // chapter.
        RstManualChapters bean = this.menuItems.get(position);
        if (bean.isLeaf()) {
            //跳转文章详情
            Intent intent = new Intent(this, CultureDetailActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("name", bean.getName());
            this.startActivity(intent);

        } else {
            String listType = bean.getListType();
            // A null or empty type defaults to "1", which opens another home screen for that
            // sub-chapter.
            listType = listType == null || listType.equals("") ? "1" : listType;
            switch (Integer.parseInt(listType)) {
                case 1:
                    //显示首页
                    Intent intent = new Intent(this, CultureHomeActivity.class);
                    intent.putExtra("bean", bean);
                    this.startActivity(intent);
                    break;
                case 2:
                    //跳转文章目录
                    Intent m = new Intent(this, CultureCatalogActivity.class);
                    m.putExtra("id", bean.getId());
                    m.putExtra("name", bean.getName());
                    this.startActivity(m);
                    break;
                case 3:
                    //图文目录模式
                    Intent k = new Intent(this, ImageThumbnail.class);
                    k.putExtra("id", bean.getId());
                    k.putExtra("name", bean.getName());
                    this.startActivity(k);
                    break;
                case 4:
                    //跳转导读
                    Intent j = new Intent(this, TabIntroduceActivity.class);
                    j.putExtra("id", bean.getId());
                    j.putExtra("name", bean.getName());
                    this.startActivity(j);
                    break;
                // Any unlisted type number opens a catalog for the sub-chapter, the same as type
                // 2.
                default://默认单列表
                    Intent l = new Intent(this, CultureCatalogActivity.class);
                    l.putExtra("id", bean.getId());
                    l.putExtra("name", bean.getName());
                    this.startActivity(l);
                    break;
            }
        }
    }

    /**
     * Reads the menuItems field directly, so it serves the list that onSuccess stored before
     * creating this adapter. Each row shows the item's name.
     */
    final class HomeMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            //返回的adapter中数据的个数
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            //返回在集合指定位置的数据
            return menuItems.get(position);
        }

        /**
         * Row ids are list positions, not chapter ids.
         */
        @Override
        public long getItemId(int position) {
            // 返回指定位置的id
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = View.inflate(getApplicationContext(), R.layout.item_menus, null);
            TextView menuText = (TextView) view.findViewById(R.id.names);
            // Appending "" turns a null name into the text "null".
            menuText.setText(menuItems.get(position).getName() + "");
            return view;
        }
    }

}
