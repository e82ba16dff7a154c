/*
 * Displays a read-only list of label and value pairs handed over as two parallel string arrays.
 * actionStart packs both arrays into the intent and initWidget reads them back. initData then
 * builds one JSONObject per index holding a title and a content, and the adapter renders each one
 * as a row. If either array is missing, a toast is shown and no adapter is set, leaving the list
 * empty.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageName : com.bratetra.NViews.AgentN.Home
 * 代理商
 * 点击列表item的详情Activity
 */
public class DetailInfoOfListItemActivity extends BaseActivity implements View.OnClickListener {

  /** 控件相关 */
  @BindView(R.id.Layout_Nav_Title_ivGoBack)
  ImageView ivGoBack;

  @BindView(R.id.Layout_Nav_Title_tvTitle)
  TextView tvTitle;

  @BindView(R.id.DetailInfoOfListItem_rViewData)
  RecyclerView rViewData;

  /** 数据相关 */
  // 需要传递获取的数据
  private String[] arrayTitle;
  /**
   * Must hold at least as many entries as arrayTitle, because rows are built by index up to
   * arrayTitle's length.
   */
  private String[] arrayContent;

  /**
   * Scratch reference reused while building the rows and again while binding each one.
   */
  private JSONObject dataBean;
  private List<JSONObject> dataList;
  private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

  private Context mContext;

  public static void actionStart(Context mContext, String[] arrayTitle, String[] arrayContent) {
    Intent intent = new Intent(mContext, DetailInfoOfListItemActivity.class);
    intent.putExtra("arrayTitle", arrayTitle);
    intent.putExtra("arrayContent", arrayContent);
    mContext.startActivity(intent);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    mContext = DetailInfoOfListItemActivity.this;

    // getData
    arrayTitle = getIntent().getStringArrayExtra("arrayTitle");
    arrayContent = getIntent().getStringArrayExtra("arrayContent");

    ivGoBack.setOnClickListener(this);

    rViewData.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  protected void initData() {
    super.initData();
    tvTitle.setText("信息详情");
    // Both arrays are needed to pair titles with contents; without them only the title bar and a
    // toast appear.
    if (arrayTitle != null && arrayContent != null) {
      dataListSetAdapter();
    } else {
      App.showToast("无相关详情信息");
    }
  }

  @Override
  protected int getContextLayoutId() {
    // On API 21 and up the content extends under a transparent status bar with dark icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow()
          .getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
    }
    return R.layout.activity_detail_info_of_list_item;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.Layout_Nav_Title_ivGoBack:
        finish();
        break;
    }
  }

  private void dataListSetAdapter() {
    dataList = new ArrayList<>();
    // Builds one row per title. For example, four titles produce four rows pairing arrayTitle[i]
    // with arrayContent[i], and any extra contents are ignored.
    for(int index = 0; index < arrayTitle.length; index++) {
      dataBean = new JSONObject();
      dataBean.put("title", arrayTitle[index]);
      dataBean.put("content", arrayContent[index]);
      dataList.add(dataBean);
    }
    dataListAdapter =
        new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_detail_info) {
          @Override
          public void bindView(ViewHolder holder, int position) {
            dataBean = dataList.get(position);
            holder.setText(R.id.Layout_Item_Detail_Info_tvTitle, dataBean.getString("title"));
            holder.setText(R.id.Layout_Item_Detail_Info_tvContent, dataBean.getString("content"));
          }
        };
    rViewData.setAdapter(dataListAdapter);
  }
}
